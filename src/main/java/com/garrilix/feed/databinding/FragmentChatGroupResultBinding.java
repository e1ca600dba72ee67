/*
 * Binds the red-packet result page. A single view model supplies the sender avatar, sender name,
 * packet title, amount and the user's new balance. bind reads these through plain getters rather
 * than LiveData, so new values show only after a rebind. The first tagged view is the back button,
 * routed to a BackClickHandler, and the ad, splash and list containers are exposed for the
 * fragment.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupResultFragment;
import com.garrilix.feed.viewmodel.ChatGroupResultViewModel;
import unnamed.ClickActionListener;
import unnamed.ImageBindingAdapters;

/**
 * fragment_chat_group_result: the sender, title, amount and new balance come from vm's fields, read
 * when the pass runs (after the page has filled them); back calls click.onBackClick().
 */
public class FragmentChatGroupResultBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // slots 1 to 6 are the tagged views
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // These four lookups fill slots 7 to 10, giving eleven slots with the root and the six tagged
    // views.
    IDS.put(R.id.flStatusBar, 7);
    IDS.put(R.id.recyclerView, 8);
    IDS.put(R.id.flAdContainer, 9);
    IDS.put(R.id.splashContainer, 10);
  }
  public final TextView tvAmount;
  public final View flStatusBar;
  public final RecyclerView recyclerView;
  public final FrameLayout flAdContainer;
  public final FrameLayout splashContainer;
  /**
   * Kept private because only bind writes them; of the bound texts, tvAmount alone is public.
   */
  private final ImageView avatar;
  private final TextView masterName;
  private final TextView hbTitle;
  private final TextView userMoney;
  private ChatGroupResultFragment.BackClickHandler click;
  private ChatGroupResultViewModel vm;

  public FragmentChatGroupResultBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 11, null, IDS));
  }

  private FragmentChatGroupResultBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    ((View) views[1]).setOnClickListener(new ClickActionListener(this, 1));
    avatar = (ImageView) views[2];
    masterName = (TextView) views[3];
    hbTitle = (TextView) views[4];
    tvAmount = (TextView) views[5];
    userMoney = (TextView) views[6];
    flStatusBar = (View) views[7];
    recyclerView = (RecyclerView) views[8];
    flAdContainer = (FrameLayout) views[9];
    splashContainer = (FrameLayout) views[10];
  }

  public ChatGroupResultFragment.BackClickHandler getClick() {
    return click;
  }

  public void setClick(ChatGroupResultFragment.BackClickHandler click) {
    this.click = click;
  }

  public ChatGroupResultViewModel getVm() {
    return vm;
  }

  public void setVm(ChatGroupResultViewModel vm) {
    this.vm = vm;
    // setVm marks a bit, but bind ignores dirty and rewrites every view on each pass.
    mark(1);
  }

  @Override
  protected void bind(long dirty) {
    ChatGroupResultViewModel m = vm;
    // With no view model the avatar source is null; the default head drawable is loaded and handed
    // to the adapter on every pass.
    ImageBindingAdapters.setCircleImage(avatar, m == null ? null : m.getMasterAvatar(),
        AppCompatResources.getDrawable(avatar.getContext(), R.drawable.chat_group_default_head_img));
    masterName.setText(m == null ? null : m.getMasterName());
    hbTitle.setText(m == null ? null : m.getHbTitle());
    tvAmount.setText(m == null ? null : m.getHongbaoMoney());
    // The balance goes through chat_group_result_user_money, so its wording lives in the resource;
    // with no view model, null is passed to the format.
    userMoney.setText(userMoney.getResources().getString(R.string.chat_group_result_user_money, m == null ? null : m.getUserMoney()));
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    // Only one clickable view exists, so sourceId is ignored; clicks before setClick do nothing.
    if (click != null) {
      click.onBackClick();
    }
  }
}
