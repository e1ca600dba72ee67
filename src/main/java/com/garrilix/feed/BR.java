package com.garrilix.feed;

/**
 * Ids of the data-binding variables declared by the app's layouts, in the form the data-binding
 * compiler gives them: 0 stands for "every property" (what BaseObservable.notifyChange reports),
 * and each variable name gets its own id, in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  /**
   * The same id as _all, under the name the binding classes compare include changes against.
   */
  public static final int all = _all;

  public static final int amount = 1;

  public static final int bean = 2;

  public static final int click = 3;

  public static final int clickHandler = 4;

  public static final int clickListener = 5;

  public static final int content = 6;

  public static final int controller = 7;

  public static final int count = 8;

  public static final int getMoney = 9;

  public static final int item = 10;

  public static final int listener = 11;

  public static final int mainResult = 12;

  public static final int message = 13;

  public static final int messageRight = 14;

  public static final int money = 15;

  public static final int proxyClick = 16;

  public static final int response = 17;

  public static final int userMoney = 18;

  public static final int userRedBean = 19;

  public static final int viewModel = 20;

  public static final int vm = 21;

  public static final int withdrawClickHandler = 22;
}
