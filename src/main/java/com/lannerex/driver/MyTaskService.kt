/*
 * Runs the React Native headless JS task "newTakingOrder" as a service, passing the start intent's
 * extras to JavaScript as a map, with a 5000 ms timeout. When it is created, it first makes itself
 * a foreground service with a low-importance notification and creates that notification's channel
 * on API 26 and above.
 */
package com.lannerex.driver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.jstasks.HeadlessJsTaskConfig

class MyTaskService : HeadlessJsTaskService() {
  override fun getTaskConfig(intent: Intent?): HeadlessJsTaskConfig? {
    val extras = intent?.extras
    // If the intent is null or has no extras, null is returned and no JS task is started for that
    // intent.
    if (extras != null) {
      val data: WritableMap = Arguments.fromBundle(extras)
      return HeadlessJsTaskConfig(
        "newTakingOrder", // 注册到 JSBridge 的名称及组件名
        data, // 能获取原生传来的参数
        5000, // 超时时间
        false // 可选参数，允许在前台运行，默认：false
      )
    }
    return null
  }

  override fun onCreate() {
    super.onCreate()

    // 创建前台服务
    val channelId = createNotificationChannel()
    val notification = NotificationCompat.Builder(this, channelId)
      .setContentTitle(getString(R.string.app_name)+ "正在后台运行")
      .setSmallIcon(R.drawable.ic_launcher)
      .build()

    // The service must be in the foreground before the task runs; a channel is only created on API
    // 26+, and older versions take no channel.
    startForeground(1, notification)
  }

  private fun createNotificationChannel(): String {
    // 创建通知渠道（仅限 API 26+）
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channelId = "my_channel"
      val channel = NotificationChannel(
        channelId,
        "后台服务",
        NotificationManager.IMPORTANCE_LOW
      )
      val manager = getSystemService(NotificationManager::class.java)
      manager.createNotificationChannel(channel)
      channelId
    } else {
      ""
    }
  }
}
