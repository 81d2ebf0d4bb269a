package com.lannerex.driver

import android.os.Bundle
import android.view.WindowManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import org.devio.rn.splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "lanneRex"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, mainComponentName,
      DefaultNewArchitectureEntryPoint.fabricEnabled)
  /**
   * The splash is shown before super.onCreate so it covers the window while React starts loading.
   * The screen then stays on for as long as this activity's window is visible.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
      SplashScreen.show(this)
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      // Passing null instead of savedInstanceState means no saved view or fragment state is
      // restored after process recreation, so the React tree always starts fresh.
      super.onCreate(null)
      //友盟推送
      UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "android", 0, null)
      //bugly初始化
      CrashReport.initCrashReport(
          applicationContext,
          resources.getString(R.string.buglyAppId),
          false
      ) // 第三个参数：是否输出log到控制台

  }
  override fun onResume() {
      super.onResume()
  }

  override fun onPause() {
      super.onPause()
  }
}
