// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup): the options an XPopup.Builder collects for one popup.
// A popup reads them when it is shown, dismissed, touched outside or sent a back press.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** A back press closes the popup; when false the back press is swallowed while it shows. */
    public boolean isDismissOnBackPressed = true;
    /** A tap outside the popup's content closes it. */
    public boolean isDismissOnTouchOutside = true;
    /** Draws shadowBgColor behind the content. */
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** Runs onDestroy right after every dismiss (else only when the activity is destroyed). */
    public boolean isDestroyOnDismiss = false;
    /** On show, focuses the first EditText of the content. */
    public boolean autoFocusEditText = true;
    /** With autoFocusEditText, also opens the soft keyboard for it. */
    public boolean autoOpenSoftInput = false;
    /** On show, the popup takes focus (when no EditText was focused). */
    public boolean isRequestFocus = true;
    /** Colour scheme of the library's built-in popups; custom popups draw their own layouts. */
    public boolean isDarkTheme = false;
    /** Whether the popup's window keeps the status bar / navigation bar; popups here live in the activity's window. */
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    /** Size limits and fixed sizes of the content in px; 0 means none. */
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    /** Shift of the content in px. */
    public int offsetX;
    public int offsetY;
    public PopupPosition popupPosition = null;
    public boolean isCenterHorizontal = false;
}
