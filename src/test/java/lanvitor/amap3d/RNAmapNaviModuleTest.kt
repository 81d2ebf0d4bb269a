/*
 * Uses the RNAmapNavi module of a started app with a fixed start, end and one waypoint. One case
 * checks that startDrivingNavigationView resolves true and starts AmapNaviActivity with the
 * coordinates, waypoint list and strategy values as extras. It then builds that activity from the
 * intent to find an AMapNaviView as its content. The other case calls the route-failure callback
 * directly after calculateDriveRoute and checks that the pending promise is rejected.
 */
package lanvitor.amap3d

import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.NaviLatLng
import com.facebook.react.bridge.Arguments
import com.lannerex.driver.TestPromise
import com.lannerex.driver.jsMap
import com.lannerex.driver.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** RNAmapNavi on the module the running app created, and the navigation screen it opens. */
@RunWith(RobolectricTestRunner::class)
class RNAmapNaviModuleTest {
  /**
   * Both halves are kept: the activity controller to read started activities, and the React
   * context to get the module.
   */
  private val app = startApp()
  private val navi = app.second.getNativeModule(RNAmapNaviModule::class.java)
  private val start = jsMap("latitude" to 31.2, "longitude" to 121.4)
  private val end = jsMap("latitude" to 31.3, "longitude" to 121.5)
  private val ways = Arguments.createArray().apply { pushMap(jsMap("latitude" to 31.25, "longitude" to 121.45)) }

  @Test
  fun startDrivingNavigationViewOpensTheNaviScreenOnThatRoute() {
    val promise = TestPromise()
    navi.startDrivingNavigationView(start, end, ways, 10, 1, promise)
    assertEquals(true, promise.value)
    // nextStartedActivity takes the intent the module asked the current activity to start.
    val intent = shadowOf(app.first.get()).nextStartedActivity
    assertEquals(AmapNaviActivity::class.java.name, intent.component!!.className)
    assertEquals(listOf(31.2, 121.4, 31.3, 121.5), listOf("start_latitude", "start_longitude", "end_latitude",
        "end_longitude").map { intent.getDoubleExtra(it, 0.0) })
    val wayPoint = (intent.getSerializableExtra("mWayPointList") as List<*>).single() as NaviLatLng
    assertEquals(31.25, wayPoint.latitude, 0.0)
    assertEquals(listOf(10, 1), listOf("drivingStrategy", "drivingDistance").map { intent.getIntExtra(it, -1) })

    val screen = Robolectric.buildActivity(AmapNaviActivity::class.java, intent).setup()
    assertTrue(shadowOf(screen.get()).contentView is AMapNaviView)
    screen.pause().stop().destroy()
  }

  @Test
  fun aFailedRouteRejectsWithDetailAndCode() {
    val promise = TestPromise()
    navi.calculateDriveRoute(start, end, ways, 0, promise)
    navi.onCalculateRouteFailure(AMapCalcRouteResult().apply {
      errorCode = 3
      errorDetail = "起点错误"
    })
    // The rejection message is the error detail, a colon, then the code.
    assertEquals("起点错误:3", promise.rejection)
  }
}
