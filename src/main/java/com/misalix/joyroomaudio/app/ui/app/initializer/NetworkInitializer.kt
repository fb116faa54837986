/*
 * Looks up the ConnectivityManager, listens for default-network changes and starts logging them on
 * the app scope. It runs after ApplicationInitializer.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import android.net.ConnectivityManager
import androidx.startup.Initializer
import app.AppContext
import kotlinx.coroutines.launch
import network.NetworkHelper

class NetworkInitializer : Initializer<Unit>, ContextInitializer {
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(ApplicationInitializer::class.java)

    override fun initialize(context: Context) {
        // The !! throws if AppContext.context is still null. The passed context is not used here.
        NetworkHelper.connectivityManager =
            AppContext.context!!.getSystemService(ConnectivityManager::class.java)
        // If no manager was returned, the safe call skips registration.
        NetworkHelper.connectivityManager?.registerDefaultNetworkCallback(NetworkHelper.NetworkCallback())
        // The launch returns at once, so logChanges runs without holding up startup.
        AppContext.appScope.launch { NetworkHelper.logChanges() }
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
