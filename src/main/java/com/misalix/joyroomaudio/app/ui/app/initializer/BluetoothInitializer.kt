/*
 * Initializer that loads Bluetooth state through BluetoothStateLoader in a coroutine on
 * AppContext.appScope. It lists ApplicationInitializer as a dependency so that scope is set first.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import app.AppContext
import bluetoothstate.BluetoothStateLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class BluetoothInitializer : Initializer<Unit>, ContextInitializer {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(ApplicationInitializer::class.java)
    }

    override fun initialize(context: Context) {
        val scope = AppContext.appScope
        // initialize returns at once; the load runs later, on the scope's main dispatcher.
        scope.launch {
            initBluetooth(context)
        }

    }

    private fun initBluetooth(context: Context) {
        // runBlocking holds the running thread until load returns, and passes its own scope to the
        // loader.
        runBlocking {
            //获取设备的状态用户链接
            BluetoothStateLoader.load(this)
        }
    }

    private companion object {
        private val state = MutableStateFlow(0)
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
