package datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Each typed getter falls back to defaultValue when read() gives null. get returns Any, so callers
 * cast the result to the type of the default they passed. Types other than the eight listed throw
 * IllegalArgumentException.
 */
object DataStore : BaseDataStore() {

    /**
     * Get an item from DataStore
     *
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Int | Long | String | Boolean | Float | Double | ByteArray | Set<String>
     * oder it will invoke exception - "This value cannot be get form the Data Store"
     */
    suspend fun <V : Any> get(
        key: String,
        defaultValue: V
    ): Any = when (defaultValue) {
        is Int -> getIntData(key, defaultValue)
        is Long -> getLongData(key, defaultValue)
        is String -> getStringData(key, defaultValue)
        is Boolean -> getBooleanData(key, defaultValue)
        is Float -> getFloatData(key, defaultValue)
        is Double -> getDoubleData(key, defaultValue)
        is ByteArray -> getByteArrayData(key, defaultValue)
        is Set<*> -> {
            // Only the first element is examined, so an empty set of any element type counts as a
            // Set<String> and is read through a string-set key.
            if (defaultValue.isEmpty() || defaultValue.first() is String) {
                // Generic element types are erased at runtime, so this cast does not check the
                // elements; only the first-element test above guards it.
                @Suppress("UNCHECKED_CAST")
                getStringSetData(key, defaultValue as Set<String>)
            } else throw IllegalArgumentException(
                "This value cannot be get form the Data Store"
            )
        }
        else -> throw IllegalArgumentException("This value cannot be get form the Data Store")
    }

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Set<String>
     */
    private suspend fun getStringSetData(key: String, defaultValue: Set<String>) =
        PreferenceOperation(
            store(), stringSetPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Int
     */
    private suspend fun getIntData(key: String, defaultValue: Int) =
        PreferenceOperation(
            store(), intPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Long
     */
    private suspend fun getLongData(key: String, defaultValue: Long) =
        PreferenceOperation(
            store(), longPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: String
     */
    private suspend fun getStringData(key: String, defaultValue: String) =
        PreferenceOperation(
            store(), stringPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Boolean
     */
    private suspend fun getBooleanData(key: String, defaultValue: Boolean) =
        PreferenceOperation(
            store(), booleanPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Float
     */
    private suspend fun getFloatData(key: String, defaultValue: Float) =
        PreferenceOperation(
            store(), floatPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: Double
     */
    private suspend fun getDoubleData(key: String, defaultValue: Double) =
        PreferenceOperation(
            store(), doublePreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Get an item from DataStore
     * @param key: item key name
     * @param defaultValue: default value if there is no value assigned to key given
     * return type: ByteArray
     */
    private suspend fun getByteArrayData(key: String, defaultValue: ByteArray) =
        PreferenceOperation(
            store(), byteArrayPreferencesKey(key), defaultValue
        ).read() ?: defaultValue

    /**
     * Save an item into DataStore
     *
     * @param key: item key name
     * @param value: The value need to be save
     * @param <V>: value's type must be Int | Long | String | Boolean | Float | Double | ByteArray | Set<String>
     * otherwise an exception will be invoked "This type can't be saved into DataStore"
     */
    suspend fun <V : Any> put(key: String, value: V) {
        // The runtime type of value picks the typed key, so put(key, 5) uses an Int key and
        // put(key, 5L) uses a Long key. Later reads must pass a default of that same type to get
        // the same kind of key.
        when (value) {
            is Int -> PreferenceOperation(store(), intPreferencesKey(key), value).write(value)
            is Long -> PreferenceOperation(store(), longPreferencesKey(key), value).write(value)
            is String -> PreferenceOperation(store(), stringPreferencesKey(key), value).write(value)
            is Boolean -> PreferenceOperation(store(), booleanPreferencesKey(key), value).write(value)
            is Float -> PreferenceOperation(store(), floatPreferencesKey(key), value).write(value)
            is Double -> PreferenceOperation(store(), doublePreferencesKey(key), value).write(value)
            is ByteArray -> PreferenceOperation(
                store(), byteArrayPreferencesKey(key), value
            ).write(value)
            is Set<*> -> {
                // Only the first element is examined, so an empty set is always written through a
                // string-set key, whatever its declared element type.
                if (value.isEmpty() || value.first() is String) {
                    // Generic element types are erased at runtime, so this cast does not check the
                    // elements; only the first-element test above guards it.
                    @Suppress("UNCHECKED_CAST")
                    val stringSet = value as Set<String>
                    // The set is passed both when building the operation and to write, just as the
                    // single-value branches pass value twice.
                    PreferenceOperation(
                        store(), stringSetPreferencesKey(key), stringSet
                    ).write(stringSet)
                } else throw IllegalArgumentException("This type can't be saved into DataStore")
            }
            else -> throw IllegalArgumentException("This type can't be saved into DataStore")
        }
    }
}
