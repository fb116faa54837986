/*
 * Launch activity: installs the AndroidX splash screen, runs StartViewModel.init from observeData,
 * and finishes itself as soon as resultCode or deviceStatus receives a value.
 */
package com.misalix.joyroomaudio.app.ui.activitys.splash

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewModelScope
import com.misalix.joyroomaudio.app.databinding.ActivitySplashBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import kotlinx.coroutines.launch
import app.ota.DisplayUtil

class StartActivity : BaseMvvmActivity<ActivitySplashBinding, StartViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtil.adaptDensity(this)

        // 闪屏需在 super.onCreate() 之前安装
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // 条件返回 false 时，系统移除闪屏界面
        splashScreen.setKeepOnScreenCondition { false }
    }

    override fun shouldAutowire(): Boolean = false
    override fun loadData() {

    }


    override fun initRefresh() {
    }

    override fun observeData() {
        val model = viewModel
        // init is a suspend function, so it runs in the view model's scope, which is cancelled
        // when the view model is cleared.
        model.viewModelScope.launch { model.init(this@StartActivity) }

        // Any value set on either LiveData ends the splash; the value itself is never read.
        viewModel.resultCode.observe(this) { finish() }
        viewModel.deviceStatus.observe(this) { finish() }

    }
}
