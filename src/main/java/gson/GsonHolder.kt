package gson

import com.google.gson.Gson
import com.google.gson.internal.Excluder
import com.google.gson.o_2
import java.util.Collections

/**
 * Single shared Gson instance, built once on first access to this object.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson(
        Excluder.g, Gson.n, Collections.emptyMap(), false, o_2.DEFAULT,
        Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Gson.o, Gson.p,
        Collections.emptyList()
    )
}
