/*
 * Drives the app's cold start through AppHost under Robolectric and checks what the launch path
 * leaves behind. A first launch goes from StartActivity to the privacy screen after the
 * initializers have set up the application context, display metrics, log folder, connectivity
 * manager, foreground state and route table. Agreeing stores the "PrivacyAgreement" flag and moves
 * on to MainActivity, so a later launch skips the privacy screen; disagreeing leaves no screen and
 * no flag. Each test expects to start with no stored agreement, since three of them open on the
 * privacy screen.
 */
package startup

import android.text.Spanned
import android.text.style.ClickableSpan
import app.AppContext
import app.log.ErrorConstructor
import app.ota.DisplayUtil
import app.util.CommonUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity
import com.misalix.joyroomaudio.app.ui.activitys.splash.StartActivity
import com.misalix.joyroomaudio.app.ui.activitys.web.JRWebView
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity
import com.misalix.joyroomaudio.app.ui.app.initializer.CheckForeBackInitializer
import com.misalix.joyroomaudio.widget.widget.JRToolBar
import datastore.DataStore
import host.AppHost
import kotlinx.coroutines.runBlocking
import logging.Logger
import network.NetworkHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /**
     * Reads the flag synchronously; the default false means an unset key counts as not agreed.
     */
    private fun agreed() = runBlocking { DataStore.get("PrivacyAgreement", false) as Boolean }

    @Test
    fun firstLaunchRunsTheInitializersThenShowsThePrivacyScreen() {
        val screen = AppHost.launch()

        assertTrue(screen is PrivacyAgreementActivity)
        // history lists the shown screens in order, so StartActivity must hand over to the privacy
        // screen with nothing in between.
        assertEquals(listOf(StartActivity::class.java, PrivacyAgreementActivity::class.java), AppHost.history)
        assertSame(AppHost.application, AppContext.application)
        assertTrue(DisplayUtil.displayMetrics != null)
        assertTrue(Logger.logDir!!.endsWith("Log"))
        // The error reporter must share the logger's folder as its root.
        assertEquals(Logger.logDir, ErrorConstructor.getInstance().rootPath)
        assertTrue(NetworkHelper.connectivityManager != null)
        // The foreground-state initializer has run and left its flow at 1.
        assertEquals(1, CheckForeBackInitializer.foregroundState.value)
        // Completing a postcard resolves the route without navigating, which proves the route
        // table is loaded and maps this path to OpenBTActivity.
        val postcard = ARouter.getInstance().build("/root/openBT")
        LogisticsCenter.completion(postcard)
        assertSame(OpenBTActivity::class.java, postcard.destination)
    }

    @Test
    fun agreeStoresTheFlagAndGoesOnAndALaterLaunchSkipsTheScreen() {
        val privacy = AppHost.launch() as PrivacyAgreementActivity

        privacy.viewBinding.agree.performClick()

        // settle runs pending work and returns the screen then on top.
        assertTrue(AppHost.settle() is MainActivity)
        assertTrue(privacy.isDestroyed)
        assertTrue(agreed())
        // A second launch reads the stored flag and goes straight to MainActivity; history holds
        // only this launch's two screens.
        assertTrue(AppHost.launch() is MainActivity)
        assertEquals(listOf(StartActivity::class.java, MainActivity::class.java), AppHost.history)
    }

    @Test
    fun disagreeClosesTheAppWithoutStoringTheFlag() {
        val privacy = AppHost.launch() as PrivacyAgreementActivity

        privacy.viewBinding.disagree.performClick()

        // null means no screen is left, so disagreeing finished every screen.
        assertNull(AppHost.settle())
        assertTrue(!agreed())
    }

    @Test
    fun aLinkOpensTheWebScreenWhoseToolbarBackCloses() {
        val privacy = AppHost.launch() as PrivacyAgreementActivity
        val link = privacy.viewBinding.viewMorePrivacy
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)

        val web = AppHost.settle()!!

        assertTrue(web is WebActivity)
        val toolBar = web.findViewById<JRToolBar>(R.id.tool_bar)!!
        assertEquals(web.getString(R.string.privacy_policy), toolBar.viewBinding.title.text.toString())
        // The shadow records the last URL the web view was asked to load.
        assertEquals("http://www.vendor.example/app/privacy_policy", shadowOf(web.findViewById<JRWebView>(R.id.web)!!).lastLoadedUrl)
        toolBar.viewBinding.viewBack.performClick()
        // Toolbar back closes WebActivity and returns to the same privacy instance, not a new one.
        assertSame(privacy, AppHost.settle())
    }

    @Test
    fun theOtaLogIsWrittenUnderTheLogFolder() {
        // The launch is needed so the log folder exists before the OTA write.
        AppHost.launch()

        CommonUtils.writeOtaLog("handshake ok")

        val folder = File(Logger.logDir, "ota_log")
        val deadline = System.currentTimeMillis() + 5000
        // The write can land after the call returns, so this polls for up to 5 s in 20 ms steps;
        // isNullOrEmpty covers the folder not existing yet, when listFiles returns null.
        while (folder.listFiles().isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The file can appear before its text is written, so this gives the writer time to finish.
        Thread.sleep(100)
        val line = folder.listFiles()!!.single().readText()
        // trimEnd drops the trailing line break; the text is passed as the message so a failure
        // shows it.
        assertTrue(line, line.contains("[>>>>>>>>bluetooth]") && line.trimEnd().endsWith("handshake ok"))
    }
}
