/*
 * Shows a dialog pinned to the bottom of the screen, with styled system bars and a fixed window
 * animation. onCreateDialog takes the dialog built by BaseDialog, styles its bars and sets the
 * animation. Because it is final, subclasses cannot skip this setup. adjustWindow sets bottom
 * gravity and the root view's bottom padding, with an exception for two manufacturers on API 31
 * and 32.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import dialog.BaseDialog
import systembar.DarkModeDetector
import app.systembar.LightSystemBarsStyler
import app.systembar.SystemBarColors
import app.systembar.SystemBarStyle
import app.systembar.TransparentSystemBarsStyler
import java.util.Locale
import widget.mvvm.BaseViewModel

/**
 * BaseBottomDialog（底部弹窗基类）
 *
 * 功能：基于 BaseDialog 的底部弹窗封装，居底显示。
 */
abstract class BaseBottomDialog<VB: ViewBinding, VM: BaseViewModel> (context : FragmentActivity) : BaseDialog<VB, VM>(context) {
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The non-null assertion makes a dialog without a window fail here instead of later in the
        // styling calls.
        val window = dialog.window!!
        val decorView = window.decorView
        val lightBar = SystemBarStyle(
            darkColor = Color.TRANSPARENT,
            lightColor = Color.TRANSPARENT,
            detectDarkMode = DarkModeDetector()
        )
        val darkBar = SystemBarStyle(
            darkColor = SystemBarColors.lightScrim,
            lightColor = SystemBarColors.darkScrim,
            detectDarkMode = DarkModeDetector()
        )
        // Both icon flags come from a DarkModeDetector reading the same decor view resources, so
        // they follow the current configuration.
        val lightIcon = lightBar.detectDarkMode(decorView.resources)
        val darkIcon = darkBar.detectDarkMode(decorView.resources)
        // API 29 (Q) and above get TransparentSystemBarsStyler; older releases use
        // LightSystemBarsStyler. Both receive the same six arguments.
        val styler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) TransparentSystemBarsStyler() else LightSystemBarsStyler()
        styler.apply(lightBar, darkBar, window, decorView, lightIcon, darkIcon)
        dialog.window?.setWindowAnimations(2131756156)
        return dialog
    }

    override fun adjustWindow() {
        dialog?.window?.let { window ->
            /** 设置对齐方式 */
            window.setGravity(Gravity.BOTTOM)
        }
        // Only API 31 and 32 (S and S_V2) with this manufacturer string match. Lowercasing with
        // Locale.ROOT keeps the comparison independent of the device language.
        val isXiaomi = Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi" && (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2)
        val isSamsung = Build.MANUFACTURER.lowercase(Locale.ROOT) == "samsung" && (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2)
        val ignoreTransparentNav = isXiaomi || isSamsung
        // The matched devices get zero bottom padding and all others get SystemBarColors.noColor;
        // left, top and right are always reset to zero.
        binding.root.setPadding(0, 0, 0, if (ignoreTransparentNav) 0 else SystemBarColors.noColor)
    }
}
