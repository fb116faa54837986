/*
 * Holds one process-wide mutable integer, starting at zero, for any caller.
 */
package app.util

object Constants {
    @JvmField
    var flag = 0
}
