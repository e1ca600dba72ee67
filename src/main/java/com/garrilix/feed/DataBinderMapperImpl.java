/*
 * Tells the data-binding library which binding class to build for a layout and which layout a root
 * view's tag belongs to. The static block registers each layout through put, which fills three
 * tables from one entry: layout id to expected tag, layout id to factory, and tag back to layout
 * id. getDataBinder checks the view's tag against the expected tag before calling the factory,
 * getLayoutId reverses the tag lookup, and convertBrIdToString names variable ids in BR order.
 * Layouts from the withdraw, mvvm and common_ui modules are registered here under their own R
 * classes.
 */
package com.garrilix.feed;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.feed.databinding.*;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's binding mapper: the binding class of each binding layout and the layout a root tag
 * "layout/<name>_0" names. The R ids of the app's packages come from one aapt run and are not
 * constants, so the tables are filled at class load.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each entry is a constructor reference that takes the component and the inflated root and
   * returns that layout's binding.
   */
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View root);
  }

  private static final Map<Integer, String> TAGS = new HashMap<>();
  private static final Map<Integer, Factory> FACTORIES = new HashMap<>();
  private static final Map<String, Integer> LAYOUTS = new HashMap<>();
  /**
   * Indexed by variable id, so the order must match the BR constants 0 to 6; the all alias shares
   * id 0 with _all.
   */
  private static final String[] BR_NAMES = {"_all", "bean", "clickListener", "message", "money", "proxyClick", "viewModel"};

  static {
    // Each name must be the layout's file name, because it forms the tag "layout/<name>_0" that
    // the inflated root has to carry.
    put(R.layout.chat_group_left_red_envelope, "chat_group_left_red_envelope", ChatGroupLeftRedEnvelopeBindingImpl::new);
    put(R.layout.chat_group_left_text_view, "chat_group_left_text_view", ChatGroupLeftTextViewBindingImpl::new);
    put(R.layout.chat_group_money, "chat_group_money", ChatGroupMoneyBindingImpl::new);
    put(R.layout.chat_group_money_withdraw, "chat_group_money_withdraw", ChatGroupMoneyWithdrawBindingImpl::new);
    put(R.layout.chat_group_result_item, "chat_group_result_item", ChatGroupResultItemBindingImpl::new);
    put(R.layout.chat_group_right_text_view, "chat_group_right_text_view", ChatGroupRightTextViewBindingImpl::new);
    put(R.layout.fragment_user_setting, "fragment_user_setting", FragmentUserSettingBindingImpl::new);
    put(R.layout.fragment_withdraw_feed, "fragment_withdraw_feed", FragmentWithdrawFeedBindingImpl::new);
    put(R.layout.item_nine_lottery_grid, "item_nine_lottery_grid", ItemNineLotteryGridBindingImpl::new);
    put(R.layout.dialog_nine_lottery_random_gold_result, "dialog_nine_lottery_random_gold_result", DialogNineLotteryRandomGoldResultBindingImpl::new);
    put(R.layout.red_anim_layout, "red_anim_layout", RedAnimLayoutBinding::new);
    put(R.layout.withdraw_pay_type, "withdraw_pay_type", WithdrawPayTypeBinding::new);
    put(R.layout.dialog_withdraw_red_result, "dialog_withdraw_red_result", DialogWithdrawRedResultBinding::new);
    put(R.layout.dialog_nine_lottery_result, "dialog_nine_lottery_result", DialogNineLotteryResultBinding::new);
    put(R.layout.fragment_feed_home, "fragment_feed_home", FragmentFeedHomeBinding::new);
    put(R.layout.tool_about_us_fragment, "tool_about_us_fragment", ToolAboutUsFragmentBinding::new);
    put(R.layout.fragment_nine_lottery, "fragment_nine_lottery", FragmentNineLotteryBinding::new);
    put(R.layout.chat_group_dialog_input, "chat_group_dialog_input", ChatGroupDialogInputBinding::new);
    put(R.layout.chat_group_dialog_money_withdraw_tip, "chat_group_dialog_money_withdraw_tip", ChatGroupDialogMoneyWithdrawTipBinding::new);
    put(R.layout.chat_group_dialog_red_arrived, "chat_group_dialog_red_arrived", ChatGroupDialogRedArrivedBinding::new);
    put(R.layout.chat_group_dialog_shake_hands, "chat_group_dialog_shake_hands", ChatGroupDialogShakeHandsBinding::new);
    put(R.layout.fragment_chat_group, "fragment_chat_group", FragmentChatGroupBinding::new);
    put(R.layout.chat_group_bottom, "chat_group_bottom", ChatGroupBottomBinding::new);
    put(R.layout.fragment_chat_group_result, "fragment_chat_group_result", FragmentChatGroupResultBinding::new);
    put(R.layout.chat_group_left_ad_view, "chat_group_left_ad_view", ChatGroupLeftAdViewBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_bind_pay, "dialog_withdraw_bind_pay", com.common.withdraw.databinding.DialogWithdrawBindPayBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_success_new, "dialog_withdraw_success_new", com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_tip, "dialog_withdraw_tip", com.common.withdraw.databinding.DialogWithdrawTipBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_select_pay_type_common, "dialog_withdraw_select_pay_type_common", com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding::new);
    put(com.example.library_mvvm.R.layout.title_bar_white, "title_bar_white", com.example.library_mvvm.databinding.TitleBarWhiteBinding::new);
    put(com.garrilix.common_ui.R.layout.layer_guide_finger, "layer_guide_finger", com.garrilix.common_ui.databinding.LayerGuideFingerBinding::new);
  }

  private static void put(int layoutId, String name, Factory factory) {
    // For example, "item_nine_lottery_grid" gives "layout/item_nine_lottery_grid_0". A repeated id
    // or name replaces the earlier entry in whichever map it keys.
    String tag = "layout/" + name + "_0";
    TAGS.put(layoutId, tag);
    FACTORIES.put(layoutId, factory);
    LAYOUTS.put(tag, layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Factory factory = FACTORIES.get(layoutId);
    // An unregistered layout id yields no binding.
    if (factory == null) {
      return null;
    }
    Object tag = view.getTag();
    // A root whose tag differs, or has no tag at all, fails loudly instead of binding views that
    // may not match this class; TAGS always holds the id once FACTORIES does.
    if (!TAGS.get(layoutId).equals(tag)) {
      throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + tag);
    }
    return factory.create(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are never bound here; this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id of 2 gives "clickListener"; negative ids and ids of 7 or more give null.
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
