package com.lannerex.driver.uploadLocation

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
import org.robolectric.RobolectricTestRunner

/** Each failure of job 3 is logged to SLS as LocationUploadService says; one service meets the three in turn. */
@RunWith(RobolectricTestRunner::class)
class LocationUploadErrorsTest {
  @Test
  fun aFailedFixAnHttpErrorStatusAndAnUnreachableUrlAreLogged() {
    val reactContext = startApp().second.also(::initConsole)
    fun messages() = storedLogs(reactContext).map { it.getString("message") }
    val server = MockWebServer()
    server.enqueue(MockResponse().setResponseCode(500))
    allowGps(reactContext)
    val controller = startLocationUpload(reactContext, server.url("/location"))

    controller.get().onLocationChanged(AMapLocation("lbs").apply {
      errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
      errorInfo = "no location permission"
    })
    assertTrue(messages().any { it.startsWith("Location error: 12, no location permission") })
    assertEquals(0, server.requestCount)

    feedGpsFixes(reactContext, 31.2, 121.4) { messages().any { it.startsWith("Failed to upload location") } }
    assertTrue(messages().contains("Failed to upload location: Server Error"))

    server.shutdown()
    feedGpsFixes(reactContext, 31.2, 121.4) { messages().any { it.startsWith("Error uploading location") } }
    assertTrue(messages().any { it.startsWith("Error uploading locationjava.net.ConnectException") })
    controller.destroy()
  }
}
