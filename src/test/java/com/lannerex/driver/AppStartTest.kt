/*
 * Launches MainActivity through Robolectric's full setup and checks the start-up effects: the
 * splash dialog, the keep-screen-on window flag, Umeng and Bugly initialisation, the five native
 * modules, the first call into JavaScript and foreground tracking. The React context is read from
 * the application's host, so it must already exist once setup returns. Pausing and stopping the
 * activity at the end shows the foreground flag turning back.
 */
package com.lannerex.driver

import android.view.WindowManager
import com.lannerex.driver.utils.AppForegroundManager
import com.ly.alert.dialog.RNAlertDialogModule
import com.ly.aliyun.console.RNAliyunConsoleModule
import com.ly.amap.track.RNAmapTrackModule
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import lanvitor.amap3d.RNAmapNaviModule
import org.devio.rn.splashscreen.SplashScreenModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The app's start; run alone it is the README's start command and prints what the app shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun startShowsTheSplashAndCreatesEveryModule() {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    val reactContext =
        (activity.application as MainApplication).reactNativeHost.reactInstanceManager.currentReactContext
    val splashShowing = ShadowDialog.getLatestDialog().isShowing
    val keepScreenOn = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    // Looking each module up by class, then taking its name, ties each class to the name
    // JavaScript uses. The expected list below is in this same order.
    val modules = listOf(RNAlertDialogModule::class.java, RNAliyunConsoleModule::class.java,
        RNAmapTrackModule::class.java, RNAmapNaviModule::class.java, SplashScreenModule::class.java)
        .map { reactContext.getNativeModule(it).name }
    println("""
        |MainActivity is up in ${activity.application.javaClass.simpleName}
        |  splash dialog showing: $splashShowing
        |  FLAG_KEEP_SCREEN_ON: $keepScreenOn
        |  Umeng initialised: ${UMConfigure.getInitStatus()}
        |  Bugly initialised with app id: ${CrashReport.getAppID()}
        |  native modules: $modules
        |  JS side received: ${reactContext.jsCalls}
        |  app in foreground: ${AppForegroundManager.isAppInForeground()}""".trimMargin())

    assertTrue(splashShowing)
    assertTrue(keepScreenOn)
    assertTrue(UMConfigure.getInitStatus())
    assertEquals(activity.getString(R.string.buglyAppId), CrashReport.getAppID())
    assertEquals(listOf("RNAlertDialog", "RNAliyunConsole", "RNAmapTrack", "RNAmapNavi", "SplashScreen"), modules)
    // Only the first two entries of the first JavaScript call are checked: the method and the
    // registered app key.
    assertEquals(listOf("AppRegistry.runApplication", "lanneRex"), reactContext.jsCalls[0].take(2))
    assertSame(activity, reactContext.currentActivity)
    assertTrue(AppForegroundManager.isAppInForeground())
    // Pausing and stopping the only activity must make AppForegroundManager report background.
    controller.pause().stop()
    assertFalse(AppForegroundManager.isAppInForeground())
  }
}
