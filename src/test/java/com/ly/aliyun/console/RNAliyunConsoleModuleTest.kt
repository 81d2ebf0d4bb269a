/*
 * Checks that RNAliyunConsole drops logs until init. After init, a log lands in the SLS store with
 * its group added and each scalar value stored as a string.
 */
package com.ly.aliyun.console

import com.lannerex.driver.initConsole
import com.lannerex.driver.jsMap
import com.lannerex.driver.startApp
import com.lannerex.driver.storedLogs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RNAliyunConsole.init, then uploadLog, on the module the running app created. */
@RunWith(RobolectricTestRunner::class)
class RNAliyunConsoleModuleTest {
  @Test
  fun aLogBeforeInitIsDroppedThenEachLogIsStoredWithItsGroup() {
    val reactContext = startApp().second
    val module = reactContext.getNativeModule(RNAliyunConsoleModule::class.java)
    module.uploadLog(jsMap("message" to "too early"), "order")
    initConsole(reactContext) // sends without an access key until ALiYunPushLog's callback sets the one of init
    module.uploadLog(jsMap("orderId" to "A-1", "distance" to 12.7, "acceptedAt" to 1733900000000L, "accepted" to true,
        "driver" to jsMap("id" to "7")), "order")

    // There is exactly one entry: the early log is absent and the nested driver map has no field.
    // 12.7, the long and true come back as strings.
    assertEquals(listOf(mapOf("group" to "order", "orderId" to "A-1", "distance" to "12.7", "acceptedAt" to "1733900000000",
        "accepted" to "true")),
        storedLogs(reactContext).map { log -> log.keys().asSequence().associateWith(log::getString) })
  }
}
