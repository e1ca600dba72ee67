package com.garrilix.feed;

/**
 * The variable ids that the chat-group bindings look up under their own names. They are the BR ids
 * of the same names, so setVariable(BR.money, ...) and setVariable(BindingIds.money, ...) reach the
 * same setter. "bean" is shared: the result row takes its UserRedBean under it, the right-hand text
 * row its MessageRightTextBean.
 */
public final class BindingIds {
  public static final int message = BR.message;

  public static final int money = BR.money;

  public static final int clickListener = BR.clickListener;

  public static final int bean = BR.bean;

  private BindingIds() {
  }
}
