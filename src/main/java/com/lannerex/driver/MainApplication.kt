package com.lannerex.driver

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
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
                RNAlertDialogPackage(),
                RNAliyunConsolePackage(),
                RNAmapTrackPackage(),
                RNAmapNaviPackage(),
                SplashScreenReactPackage())
      }

  override fun onCreate() {
    super.onCreate()
    registerActivityLifecycleCallbacks(AppForegroundManager)
  }
}
