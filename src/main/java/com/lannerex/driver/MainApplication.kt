/*
 * Sets up the app process for React Native. The host's package list decides which native modules
 * JavaScript can call. At creation, the app registers AppForegroundManager as the lifecycle
 * listener for its activities, so foreground state is tracked from the first activity on.
 */
package com.lannerex.driver

import android.app.Application
import android.content.pm.ApplicationInfo
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.lannerex.driver.utils.AppForegroundManager
import com.ly.alert.dialog.RNAlertDialogPackage
import com.ly.aliyun.console.RNAliyunConsolePackage
import com.ly.amap.track.RNAmapTrackPackage
import lanvitor.amap3d.RNAmapNaviPackage
import org.devio.rn.splashscreen.SplashScreenReactPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : ReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            listOf(
                MainReactPackage(),
                RNAlertDialogPackage(),
                RNAliyunConsolePackage(),
                RNAmapTrackPackage(),
                RNAmapNaviPackage(),
                SplashScreenReactPackage())

        // True only for a debuggable build. Kotlin's infix and binds tighter than !=, so the
        // FLAG_DEBUGGABLE bit is masked out of flags before the comparison.
        override fun getUseDeveloperSupport(): Boolean =
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
      }

  override fun onCreate() {
    super.onCreate()
    // The manager object itself is the listener, so it sees each activity created after this call.
    registerActivityLifecycleCallbacks(AppForegroundManager)
  }
}
