package com.garrilix.feed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's binding mapper: which binding class belongs to each binding layout, and which layout a
 * root tag "layout/&lt;name&gt;_0" names. It covers the layouts of every package whose R class the
 * bindings use (the app, com.common.withdraw, com.example.library_mvvm, com.garrilix.common_ui);
 * one aapt run gives all those R classes the same ids, which are not compile-time constants, so the
 * table is filled at class load rather than switched over.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /** Creates the binding of an inflated layout from its root view. */
  private interface BindingFactory {
    ViewDataBinding create(DataBindingComponent component, View root);
  }

  private static final Map<Integer, String> LAYOUT_TAGS = new HashMap<>();

  private static final Map<Integer, BindingFactory> FACTORIES = new HashMap<>();

  private static final Map<String, Integer> TAG_LAYOUTS = new HashMap<>();

  static {
    put(com.garrilix.feed.R.layout.chat_group_left_red_envelope, "chat_group_left_red_envelope", com.garrilix.feed.databinding.ChatGroupLeftRedEnvelopeBindingImpl::new);
    put(com.garrilix.feed.R.layout.chat_group_left_text_view, "chat_group_left_text_view", com.garrilix.feed.databinding.ChatGroupLeftTextViewBindingImpl::new);
    put(com.garrilix.feed.R.layout.chat_group_money, "chat_group_money", com.garrilix.feed.databinding.ChatGroupMoneyBindingImpl::new);
    put(com.garrilix.feed.R.layout.chat_group_money_withdraw, "chat_group_money_withdraw", com.garrilix.feed.databinding.ChatGroupMoneyWithdrawBindingImpl::new);
    put(com.garrilix.feed.R.layout.chat_group_result_item, "chat_group_result_item", com.garrilix.feed.databinding.ChatGroupResultItemBindingImpl::new);
    put(com.garrilix.feed.R.layout.chat_group_right_text_view, "chat_group_right_text_view", com.garrilix.feed.databinding.ChatGroupRightTextViewBindingImpl::new);
    put(com.garrilix.feed.R.layout.fragment_user_setting, "fragment_user_setting", com.garrilix.feed.databinding.FragmentUserSettingBindingImpl::new);
    put(com.garrilix.feed.R.layout.fragment_withdraw_feed, "fragment_withdraw_feed", com.garrilix.feed.databinding.FragmentWithdrawFeedBindingImpl::new);
    put(com.garrilix.feed.R.layout.item_nine_lottery_grid, "item_nine_lottery_grid", com.garrilix.feed.databinding.ItemNineLotteryGridBindingImpl::new);
    put(com.garrilix.feed.R.layout.dialog_nine_lottery_random_gold_result, "dialog_nine_lottery_random_gold_result", com.garrilix.feed.databinding.DialogNineLotteryRandomGoldResultBindingImpl::new);
    put(com.garrilix.feed.R.layout.red_anim_layout, "red_anim_layout", com.garrilix.feed.databinding.RedAnimLayoutBinding::new);
    put(com.garrilix.feed.R.layout.withdraw_pay_type, "withdraw_pay_type", com.garrilix.feed.databinding.WithdrawPayTypeBinding::new);
    put(com.garrilix.feed.R.layout.dialog_withdraw_red_result, "dialog_withdraw_red_result", com.garrilix.feed.databinding.DialogWithdrawRedResultBinding::new);
    put(com.garrilix.feed.R.layout.dialog_nine_lottery_result, "dialog_nine_lottery_result", com.garrilix.feed.databinding.DialogNineLotteryResultBinding::new);
    put(com.garrilix.feed.R.layout.fragment_feed_home, "fragment_feed_home", com.garrilix.feed.databinding.FragmentFeedHomeBinding::new);
    put(com.garrilix.feed.R.layout.tool_about_us_fragment, "tool_about_us_fragment", com.garrilix.feed.databinding.ToolAboutUsFragmentBinding::new);
    put(com.garrilix.feed.R.layout.fragment_nine_lottery, "fragment_nine_lottery", com.garrilix.feed.databinding.FragmentNineLotteryBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_dialog_input, "chat_group_dialog_input", com.garrilix.feed.databinding.ChatGroupDialogInputBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_dialog_money_withdraw_tip, "chat_group_dialog_money_withdraw_tip", com.garrilix.feed.databinding.ChatGroupDialogMoneyWithdrawTipBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_dialog_red_arrived, "chat_group_dialog_red_arrived", com.garrilix.feed.databinding.ChatGroupDialogRedArrivedBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_dialog_shake_hands, "chat_group_dialog_shake_hands", com.garrilix.feed.databinding.ChatGroupDialogShakeHandsBinding::new);
    put(com.garrilix.feed.R.layout.fragment_chat_group, "fragment_chat_group", com.garrilix.feed.databinding.FragmentChatGroupBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_bottom, "chat_group_bottom", com.garrilix.feed.databinding.ChatGroupBottomBinding::new);
    put(com.garrilix.feed.R.layout.fragment_chat_group_result, "fragment_chat_group_result", com.garrilix.feed.databinding.FragmentChatGroupResultBinding::new);
    put(com.garrilix.feed.R.layout.chat_group_left_ad_view, "chat_group_left_ad_view", com.garrilix.feed.databinding.ChatGroupLeftAdViewBinding::new);

    put(com.common.withdraw.R.layout.dialog_withdraw_bind_pay, "dialog_withdraw_bind_pay", com.common.withdraw.databinding.DialogWithdrawBindPayBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_success_new, "dialog_withdraw_success_new", com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_tip, "dialog_withdraw_tip", com.common.withdraw.databinding.DialogWithdrawTipBinding::new);
    put(com.common.withdraw.R.layout.dialog_withdraw_select_pay_type_common, "dialog_withdraw_select_pay_type_common", com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBinding::new);

    put(com.example.library_mvvm.R.layout.title_bar_white, "title_bar_white", com.example.library_mvvm.databinding.TitleBarWhiteBinding::new);

    put(com.garrilix.common_ui.R.layout.layer_guide_finger, "layer_guide_finger", com.garrilix.common_ui.databinding.LayerGuideFingerBinding::new);
  }

  private static void put(int layoutId, String layoutName, BindingFactory factory) {
    String tag = "layout/" + layoutName + "_0";
    LAYOUT_TAGS.put(layoutId, tag);
    FACTORIES.put(layoutId, factory);
    TAG_LAYOUTS.put(tag, layoutId);
  }

  /**
   * The binding for a layout of this app, or null for a layout it does not know. The root must
   * carry the layout's tag; a root tagged for another layout is refused.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    BindingFactory factory = FACTORIES.get(layoutId);
    if (factory == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    String expected = LAYOUT_TAGS.get(layoutId);
    if (expected.equals(tag)) {
      return factory.create(component, view);
    }
    throw new IllegalArgumentException("The tag for " + expected.substring(7, expected.length() - 2)
        + " is invalid. Received: " + tag);
  }

  /**
   * No layout of this app has a merge root, so there is no binding over several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = TAG_LAYOUTS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    if (localId < 0 || localId >= BR_NAMES.length) {
      return null;
    }
    return BR_NAMES[localId];
  }

  /** The variable names, indexed by their BR id. */
  private static final String[] BR_NAMES = {
        "_all",
        "amount",
        "bean",
        "click",
        "clickHandler",
        "clickListener",
        "content",
        "controller",
        "count",
        "getMoney",
        "item",
        "listener",
        "mainResult",
        "message",
        "messageRight",
        "money",
        "proxyClick",
        "response",
        "userMoney",
        "userRedBean",
        "viewModel",
        "vm",
        "withdrawClickHandler"
  };
}
