/*
 * Sends one LocationUploadService through three failure paths in order and reads the SLS log file
 * after each. The paths are a fix carrying an AMap error code, an upload answered with HTTP 500,
 * and an upload to a server that has been shut down. A second case calls onStartCommand with a
 * null intent, as a sticky restart does, and checks that a later fix is still logged.
 */
package com.lannerex.driver.uploadLocation

import android.app.Service
import com.amap.api.location.AMapLocation
import com.lannerex.driver.allowGps
import com.lannerex.driver.feedGpsFixes
import com.lannerex.driver.initConsole
import com.lannerex.driver.startApp
import com.lannerex.driver.storedLogs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each failure of the location upload is logged to SLS as LocationUploadService says; one service meets the three in turn. A
 * restart without an intent keeps locating. */
@RunWith(RobolectricTestRunner::class)
class LocationUploadErrorsTest {
  @Test
  fun aFailedFixAnHttpErrorStatusAndAnUnreachableUrlAreLogged() {
    val reactContext = startApp().second.also(::initConsole)
    fun messages() = storedLogs(reactContext).map { it.getString("message") }
    val server = MockWebServer()
    // Only one response is queued, so the first upload before shutdown gets the 500.
    server.enqueue(MockResponse().setResponseCode(500))
    allowGps(reactContext)
    val controller = startLocationUpload(reactContext, server.url("/location"))

    controller.get().onLocationChanged(AMapLocation("lbs").apply {
      errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
      errorInfo = "no location permission"
    })
    assertTrue(messages().any { it.startsWith("Location error: 12, no location permission") })
    // A fix with an error code must not reach the server: no request was made.
    assertEquals(0, server.requestCount)

    feedGpsFixes(reactContext, 31.2, 121.4) { messages().any { it.startsWith("Failed to upload location") } }
    assertTrue(messages().contains("Failed to upload location: Server Error"))

    // With the server shut, the next upload cannot connect. This takes the exception branch, whose
    // message has no separator before the exception class.
    server.shutdown()
    feedGpsFixes(reactContext, 31.2, 121.4) { messages().any { it.startsWith("Error uploading location") } }
    assertTrue(messages().any { it.startsWith("Error uploading locationjava.net.ConnectException") })
    controller.destroy()
  }

  @Test
  fun aRestartWithoutAnIntentKeepsLocating() {
    val reactContext = startApp().second.also(::initConsole)
    val service = Robolectric.buildService(LocationUploadService::class.java).create().get()
    assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1)) // as Android restarts a sticky service
    service.onLocationChanged(AMapLocation("lbs"))
    assertTrue(storedLogs(reactContext).any { it.getString("message").startsWith("定位成功") })
    service.onDestroy()
  }
}
