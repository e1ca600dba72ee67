package com.garrilix.common.bean

/**
 * One cell of the nine-grid lottery. type: 1 cash (money is the amount), 2 coins (gold), 3 red
 * packet. select marks the cell the draw landed on.
 */
class LotteryData {
    var id: Int? = null
    var type: Int? = null
    var title: String? = null
    var money: String? = null
    var gold: Int? = null
    var icon: String? = null
    /**
     * The only non-null field. It starts false for every cell.
     */
    var select: Boolean = false
}
