package com.garrilix.common.bean.qcjb

/**
 * What the feed ad at the bottom of a popup is loaded with: whether it shows inside a dialog, the
 * module name it is reported under, and the work-order id.
 */
class BottomADParam(
    val isDialog: Boolean = true,
    val moduleType: String = "",
    val did: String = "",
)
