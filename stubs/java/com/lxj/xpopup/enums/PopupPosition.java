// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup, not served by any registry here): the side of the
// screen a positioned popup keeps to.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
