/*
 * Wraps one shared Gson instance for converting objects to and from JSON.
 */
package unnamed

import com.google.gson.Gson

object GsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // A null or empty string returns null without calling Gson.
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, clazz)
    }
}
