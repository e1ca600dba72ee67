// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup, not served here): the options an XPopup.Builder collects.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** When false a back press is swallowed while the popup shows. */
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** Runs onDestroy after every dismiss (else only when the activity is destroyed). */
    public boolean isDestroyOnDismiss = false;
    public boolean autoFocusEditText = true;
    public boolean autoOpenSoftInput = false;
    public boolean isRequestFocus = true;
    // Kept only: they style the library's own popups and its dialog window, which do not exist here.
    public boolean isDarkTheme = false;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    /** px; 0: the layout's own width. */
    public int popupWidth;
    public int offsetY;
    public PopupPosition popupPosition = null;
}
