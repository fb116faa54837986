package datastore

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import app.AppContext
import kotlinx.coroutines.flow.first

/**
 * The app's one preferences file ("JRDataStore"), opened on first use for the running application.
 */
open class BaseDataStore {
    private var owner: Context? = null
    private var dataStore: androidx.datastore.core.DataStore<Preferences>? = null

    @Synchronized
    fun store(): androidx.datastore.core.DataStore<Preferences> {
        val application = AppContext.application
        if (owner !== application) {
            owner = application
            dataStore = PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("JRDataStore") }
        }
        return dataStore!!
    }
}

/**
 * One typed key of the store: read gives null while the key is unset.
 */
class PreferenceOperation<T>(
    private val store: androidx.datastore.core.DataStore<Preferences>,
    private val key: Preferences.Key<T>,
    @Suppress("UNUSED_PARAMETER") defaultValue: T
) {
    suspend fun read(): T? = store.data.first()[key]

    suspend fun write(value: T) {
        store.edit { it[key] = value }
    }
}
