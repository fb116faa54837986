/*
 * Fixes the creation order for its subclasses: an optional push onto a tagged activity stack, then
 * beforeCreate, the platform onCreate, then setup. onDestroy removes the activity from the stack
 * found by the same key.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity
import app.ui.support.ActivityStack

abstract class BaseActivity : AppCompatActivity() {

    open fun getLayoutId(): Int {
        return 0
    }

    open fun beforeCreate() {

    }


    open fun isStackTracked(): Boolean {
        return this is CallDeviceActivity
    }

    open fun getStackKey(): String {
        return ""
    }

    abstract fun setup()

    override fun onCreate(savedInstanceState: Bundle?) {
        if(isStackTracked()){
            // A key with no stack gives null, so nothing is pushed here or removed later.
            val stack = ActivityStack.stacksByTag[getStackKey()]
            stack?.push(this)
        }
        beforeCreate()
        super.onCreate(savedInstanceState)
        setup()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(isStackTracked()){
            ActivityStack.stacksByTag[getStackKey()]?.remove(this)
        }
    }

}
