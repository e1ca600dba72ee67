package com.garrilix.feed;

/** The BR ids that the chat-group bindings use under these names ("bean" serves two row bindings). */
public final class BindingIds {
  public static final int message = BR.message;
  public static final int money = BR.money;
  public static final int clickListener = BR.clickListener;
  public static final int bean = BR.bean;

  private BindingIds() {
  }
}
