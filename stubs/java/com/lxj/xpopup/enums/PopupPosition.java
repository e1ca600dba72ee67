// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup, not served here).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
