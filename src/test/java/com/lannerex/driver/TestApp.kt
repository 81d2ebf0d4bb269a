package com.lannerex.driver

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.ly.aliyun.console.RNAliyunConsoleModule
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Starts the app as Android launches it; returns MainActivity's controller and the React context its host made. */
fun startApp(): Pair<ActivityController<MainActivity>, ReactApplicationContext> {
  // setup() drives create, start and resume, as a launch does.
  val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  val host = (controller.get().application as MainApplication).reactNativeHost
  return controller to host.reactInstanceManager.currentReactContext
}

/** A map as the app's JavaScript would pass it. */
fun jsMap(vararg entries: Pair<String, Any>): WritableMap = Arguments.createMap().apply {
  // Later pairs overwrite earlier ones with the same key. A value of any other type is skipped
  // without error.
  for ((key, value) in entries) when (value) {
    is String -> putString(key, value)
    is Boolean -> putBoolean(key, value)
    is Number -> putDouble(key, value.toDouble())
    is WritableMap -> putMap(key, value)
  }
}

/** Grants the app the location permission and turns GPS on, as a driver's phone has them. */
fun allowGps(context: Context) {
  // Both fine and coarse location are granted, so no location request fails on permission.
  shadowOf(context.applicationContext as android.app.Application)
      .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

/**
 * Feeds a GPS fix near lat/lon, moving north, each half second of the main looper, until done() or for at most
 * 60 fixes. AMap passes a fix on only with what a real one carries: a current elapsedRealtimeNanos and the
 * satellite count.
 */
fun feedGpsFixes(context: Context, lat: Double, lon: Double, done: () -> Boolean) {
  val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
  repeat(60) {
    if (done()) return
    locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
      // Each fix moves 0.0001 degrees north, about 11 m, so 60 fixes span about 650 m.
      latitude = lat + it * 0.0001
      longitude = lon
      speed = 10f
      bearing = 90f
      altitude = 5.0
      accuracy = 3f
      time = System.currentTimeMillis()
      elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
      extras = Bundle().apply { putInt("satellites", 8) }
    })
    // The main looper advances 500 ms per fix; the real sleep gives AMap's own thread time to take
    // the fix.
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    Thread.sleep(100)
  }
}

/** Sets up the SLS log path as the app's JavaScript does, through RNAliyunConsole.init. */
fun initConsole(reactContext: ReactApplicationContext) =
    reactContext.getNativeModule(RNAliyunConsoleModule::class.java)
        .init(jsMap("ak" to "AK", "sk" to "SK", "project" to "lannerex", "storage" to "driver"))

/** The logs that reached the SLS store of initConsole. */
fun storedLogs(context: Context): List<JSONObject> =
    File(context.filesDir, "sls/lannerex/driver.log").takeIf { it.exists() }?.readLines()?.map(::JSONObject).orEmpty()

/** The maps that the JS side received with the event of that name. */
fun ReactApplicationContext.events(name: String): List<ReadableMap> =
    jsCalls.filter { it[0] == "RCTDeviceEventEmitter.emit" && it[1] == name }.map { it[2] as ReadableMap }

/** A JS promise that keeps what it was resolved or rejected with. */
class TestPromise : Promise {
  /**
   * Only the last resolve or reject is kept; reject(message) leaves rejectionInfo null.
   */
  var value: Any? = null
  var rejection: String? = null
  var rejectionInfo: ReadableMap? = null

  override fun resolve(value: Any?) {
    this.value = value
  }

  override fun reject(message: String) {
    rejection = message
  }

  override fun reject(code: String, userInfo: WritableMap) {
    rejection = code
    rejectionInfo = userInfo
  }
}
