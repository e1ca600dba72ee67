/*
 * Binds the red-packet-arrived dialog. userMoney is formatted through chat_group_top_money and
 * parsed as HTML into the balance text, and getMoney fills the received-amount text. The second
 * tagged view forwards clicks to a WithdrawClickHandler. The two strings mark separate bits, but
 * both texts are rewritten on every bind, while container, lottieView and frameLayout are exposed
 * for the dialog to animate and position.
 */
package com.garrilix.feed.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.feed.R;
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog;
import unnamed.ClickActionListener;

/**
 * chat_group_dialog_red_arrived: its top row repeats the page's money region (userMoney and a withdraw
 * button), padded by the dialog to lie over it; the animation shows the amount received (getMoney).
 */
public class ChatGroupDialogRedArrivedBinding extends BaseLayoutBinding implements ClickActionListener.ClickActionCallback {
  // slots 1 to 3 are the tagged balance, withdraw button and amount
  private static final SparseIntArray IDS = new SparseIntArray();
  static {
    // These two lookups fill slots 4 and 5; mapBindings is asked for six slots, so slot 5 is the
    // last.
    IDS.put(R.id.lottieView, 4);
    IDS.put(R.id.frameLayout, 5);
  }
  public final LinearLayout container;
  public final LottieAnimationView lottieView;
  public final FrameLayout frameLayout;
  /**
   * The balance and amount texts are private, so only the setters and bind change them.
   */
  private final TextView userMoneyText;
  private final TextView getMoneyText;
  private ChatGroupRedArrivedDialog.WithdrawClickHandler withdrawClickHandler;
  private String userMoney;
  private String getMoney;

  public ChatGroupDialogRedArrivedBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, IDS));
  }

  private ChatGroupDialogRedArrivedBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    container = (LinearLayout) views[0];
    userMoneyText = (TextView) views[1];
    ((View) views[2]).setOnClickListener(new ClickActionListener(this, 1));
    getMoneyText = (TextView) views[3];
    lottieView = (LottieAnimationView) views[4];
    frameLayout = (FrameLayout) views[5];
  }

  public ChatGroupRedArrivedDialog.WithdrawClickHandler getWithdrawClickHandler() {
    return withdrawClickHandler;
  }

  public void setWithdrawClickHandler(ChatGroupRedArrivedDialog.WithdrawClickHandler withdrawClickHandler) {
    this.withdrawClickHandler = withdrawClickHandler;
  }

  public String getUserMoney() {
    return userMoney;
  }

  public void setUserMoney(String userMoney) {
    this.userMoney = userMoney;
    mark(1);
  }

  public String getGetMoney() {
    return getMoney;
  }

  public void setGetMoney(String getMoney) {
    this.getMoney = getMoney;
    mark(2);
  }

  @Override
  protected void bind(long dirty) {
    // The formatted string is parsed as HTML in compact mode, so tags in chat_group_top_money
    // style the balance text.
    userMoneyText.setText(Html.fromHtml(userMoneyText.getResources().getString(R.string.chat_group_top_money, userMoney), Html.FROM_HTML_MODE_COMPACT));
    getMoneyText.setText(getMoneyText.getResources().getString(R.string.chat_group_red_arrived_money, getMoney));
  }

  @Override
  public void _internalCallbackOnClick(int sourceId, View view) {
    // The handler is read at click time; clicks before setWithdrawClickHandler do nothing.
    if (withdrawClickHandler != null) {
      withdrawClickHandler.onWithdrawClick();
    }
  }
}
