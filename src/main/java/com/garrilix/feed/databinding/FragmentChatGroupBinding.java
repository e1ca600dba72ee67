/*
 * Binds the main group-chat page: three included layouts (money region, withdraw progress and
 * bottom input bar) sit beside a refresh layout and a list. setViewModel marks a bit, and bind
 * then observes the view model's userMoney and inputText LiveData and hands their values to the
 * money and bottom includes. A change in either LiveData marks only its own bit, so only that
 * include is updated. Four click sources, the back button and one per include, are routed to the
 * Controller by source id.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.network.ApiResult;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment;
import com.garrilix.feed.chat_group.widget.ChatGroupRefreshLayout;
import com.garrilix.feed.viewmodel.ChatGroupViewModel;
import unnamed.ClickActionListener;

/**
 * fragment_chat_group: the buttons call the controller (back, withdraw, the payout progress, send), the
 * money region shows viewModel.userMoney and the input bar viewModel.inputText.
 */
public class FragmentChatGroupBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // local fields 0-2 are the includes, 3 and 4 the LiveData
  private static final long MONEY = 1 << 3, INPUT = 1 << 4, VIEW_MODEL = 1 << 5;
  /**
   * The includes take slots 2 to 4 of a nine-slot array, and the id lookups take slots 5 to 8.
   */
  private static final IncludedLayouts INCLUDES = new IncludedLayouts(9);
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // slot 1 is the tagged back button; the includes sit directly under the root, in this order
    INCLUDES.setIncludes(0, new String[] {"chat_group_money", "chat_group_money_withdraw", "chat_group_bottom"},
        new int[] {2, 3, 4}, new int[] {R.layout.chat_group_money, R.layout.chat_group_money_withdraw, R.layout.chat_group_bottom});
    IDS.put(R.id.flStatusBar, 5);
    IDS.put(R.id.tvTitle, 6);
    IDS.put(R.id.refreshLayout, 7);
    IDS.put(R.id.recyclerView, 8);
  }
  public final ChatGroupMoneyBinding includeMoneyRegion;
  public final ChatGroupMoneyWithdrawBinding includeMoneyWithdrawProgress;
  public final ChatGroupBottomBinding includeBottom;
  public final View flStatusBar;
  public final TextView tvTitle;
  public final ChatGroupRefreshLayout refreshLayout;
  public final RecyclerView recyclerView;
  private ChatGroupFragment.Controller controller;
  private ChatGroupViewModel viewModel;
  private ApiResult<ChatGroupPageBean> response;

  public FragmentChatGroupBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 9, INCLUDES, IDS));
  }

  private FragmentChatGroupBinding(DataBindingComponent component, View root, Object[] views) {
    // The 5 passed to super is the count of local fields: three includes plus two LiveData.
    super(component, root, 5, (ChatGroupMoneyBinding) views[2], (ChatGroupMoneyWithdrawBinding) views[3], (ChatGroupBottomBinding) views[4]);
    includeMoneyRegion = (ChatGroupMoneyBinding) views[2];
    includeMoneyWithdrawProgress = (ChatGroupMoneyWithdrawBinding) views[3];
    includeBottom = (ChatGroupBottomBinding) views[4];
    flStatusBar = (View) views[5];
    tvTitle = (TextView) views[6];
    refreshLayout = (ChatGroupRefreshLayout) views[7];
    recyclerView = (RecyclerView) views[8];
    ((View) views[1]).setOnClickListener(new ClickActionListener(this, 1));
    // Each include gets its own listener with a distinct source id, so one callback can tell back
    // (1), withdraw (2), progress (3) and send (4) apart.
    includeMoneyRegion.setClickListener(new ClickActionListener(this, 2));
    includeMoneyWithdrawProgress.setClickListener(new ClickActionListener(this, 3));
    includeBottom.setClickListener(new ClickActionListener(this, 4));
  }

  public ChatGroupFragment.Controller getController() {
    return controller;
  }

  public void setController(ChatGroupFragment.Controller controller) {
    this.controller = controller;
  }

  public ChatGroupViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(ChatGroupViewModel viewModel) {
    this.viewModel = viewModel;
    mark(VIEW_MODEL);
  }

  public ApiResult<ChatGroupPageBean> getResponse() {
    return response;
  }

  public void setResponse(ApiResult<ChatGroupPageBean> response) {
    // Only stored: nothing is marked, and bind never reads response.
    this.response = response;
  }

  @Override
  protected void bind(long dirty) {
    ChatGroupViewModel vm = viewModel;
    // MONEY is the bit of local field 3, observed just below, so a change of that LiveData reruns
    // only this step; a new view model or a full rebind also runs it. For dirty = 1<<3, the money
    // include is updated and the input bar is left alone.
    if ((dirty & (MONEY | VIEW_MODEL | FULL)) != 0) {
      // observe registers the LiveData under local field 3 and yields its value; with no view
      // model it is given null, so the include's money is set to null.
      includeMoneyRegion.setMoney(observe(3, vm == null ? null : vm.getUserMoney()));
    }
    if ((dirty & (INPUT | VIEW_MODEL | FULL)) != 0) {
      // Uses the same pattern for field 4, so an inputText change rewrites only the bottom
      // include's content.
      includeBottom.setContent(observe(4, vm == null ? null : vm.getInputText()));
    }
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    ChatGroupFragment.Controller c = controller;
    // Clicks before setController are ignored.
    if (c == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        c.onClickBack();
        break;
      case 2:
        c.withdraw();
        break;
      case 3:
        c.onClickWithdrawProgress();
        break;
      // Source id 4 from the bottom include lands here, and so would any id not listed above.
      default:
        // 1 marks a send from the input bar; the input dialog sends with 2
        c.onClickSend(1);
    }
  }
}
