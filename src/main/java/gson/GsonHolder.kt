/*
 * Shares one Gson instance across the app instead of creating one per use.
 */
package gson

import com.google.gson.Gson

object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
