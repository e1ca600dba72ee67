package com.garrilix.feed;

/** Ids of the data-binding variables that the binding classes look up by id; 0 means every property. */
public class BR {
  /**
   * These ids index BR_NAMES in DataBinderMapperImpl, so both lists must keep the same order.
   */
  public static final int _all = 0;
  public static final int all = _all;
  public static final int bean = 1;
  public static final int clickListener = 2;
  public static final int message = 3;
  public static final int money = 4;
  public static final int proxyClick = 5;
  public static final int viewModel = 6;
}
