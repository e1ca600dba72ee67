/*
 * Wraps one nullable page count, which defaults to zero when omitted but accepts an explicit null.
 */
package unnamed

class PageCount(val count: Int?=0)
