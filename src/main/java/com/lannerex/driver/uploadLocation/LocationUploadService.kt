/*
 * Keeps a foreground service that receives AMap location fixes at a configurable interval. For
 * each successful fix it POSTs a JSON record to a URL passed in the start intent and broadcasts
 * the fix to receivers inside this app. onStartCommand reads the driver identifiers, token, URL
 * and intervals, posts the notification, renews a ten-minute partial wake lock, and tears down and
 * recreates the location client. Each upload runs on an IO coroutine scope that onDestroy cancels.
 * Success logs are throttled by LOG_UPLOAD_INTERVAL, and log() writes every message to logcat and
 * to ALiYunPushLog.
 */
package com.lannerex.driver.uploadLocation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.lannerex.driver.R
import com.lannerex.driver.utils.AppForegroundManager
import com.ly.aliyun.console.ALiYunPushLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class LocationUploadService : Service(), AMapLocationListener {

    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var lastLocationSuccessLogTime = 0L
    /**
     * Does the same throttling for upload-success logs, but is read and written from the upload
     * coroutines rather than the location callback.
     */
    var lastUploadSuccessLogTime = 0L
    private var wakeLock: PowerManager.WakeLock? = null
    private var driverMobile: String? = null
    var driverId: String? = null
    var tid: String? = null
    var trid: String? = null
    var token:String? = null
    val okHttpClient = OkHttpClient()
    /**
     * Each upload is launched here, so network calls never block the location callback; cancel()
     * in onDestroy stops the uploads still pending.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    var UPLOAD_URL: String? = ""
    /**
     * The interval in milliseconds; 15000 holds only until onStartCommand overwrites it.
     */
    private var LOCATION_INTERVAL: Long? = 15000
    var LOG_UPLOAD_INTERVAL: Long? = 1000
    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Each call makes a new lock object, so onStartCommand releases the old one first, since
        // this assignment drops the only reference to it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UplocationService::MyWakeLockTag")
        if (wakeLock != null && !wakeLock!!.isHeld) {
            // 10 * 60 * 1000 = 600000 ms; the lock lapses by itself after that unless a later
            // start command takes it again.
            val timeout: Long = 10 * 60 * 1000  // 10 分钟
            wakeLock?.acquire(timeout)
            Log.d(TAG, "WakeLock acquired.")
        }
    }

    private fun releaseWakeLock() {
        // The isHeld check matters because releasing a wake lock that is not held throws a
        // RuntimeException.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release()
            Log.d(TAG, "WakeLock released.")
        }
    }
    private fun getAppVersionName(): String {
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
    }
    fun log(str:String){
        Log.d(TAG,str)
        // driverMobile is null until the first onStartCommand, so early logs carry no mobile
        // value.
        val log = com.aliyun.sls.android.producer.Log()
        log.putContent("group","LocationUploadService")
        log.putContent("mobile", driverMobile)
        log.putContent("message",str)
        log.putContent("app-state",if (AppForegroundManager.isAppInForeground()) "foreground" else "background")
        log.putContent("app-version",getAppVersionName())
        ALiYunPushLog.push(log)
    }
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                lightColor = Color.BLUE
                enableLights(true)
            }
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun sendLocationBroadcast(latitude: Double, longitude: Double,location: AMapLocation) {
        // setPackage limits delivery of this implicit broadcast to receivers inside this app.
        val intent = Intent("LOCATION_UPDATED").setPackage(packageName).apply {
            putExtra("lat", latitude)
            putExtra("lon", longitude)
            putExtra("speed", location.speed)
            putExtra("direction", location.bearing)
            putExtra("altitude", location.altitude)

            // The address fields are added only when the fix carries an address, so receivers must
            // treat them as optional.
            if (!TextUtils.isEmpty(location.address)) {
                //解析定位结果，
                putExtra("address", location.address)
                putExtra("description", location.description)
                putExtra("poiName", location.poiName)

                putExtra("country", location.country)
                putExtra("province", location.province)
                putExtra("city", location.city)
                putExtra("cityCode", location.cityCode)

                putExtra("district", location.district)
                putExtra("street", location.street)
                putExtra("streetNumber", location.streetNum)
                putExtra("adCode", location.adCode)
            }
        }
        sendBroadcast(intent)
    }

    private fun createNotification(): Notification {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // FLAG_IMMUTABLE is required for PendingIntents on API 31+; tapping the notification opens
        // the app's launch activity.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // On API 26+ CHANNEL_ID must already exist, which is why onStartCommand creates the
        // channel before calling this.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("正在持续上传您的位置信息")
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentIntent(pendingIntent)
            .build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command overwrites these fields, so an extra that is missing becomes null
        // instead of keeping its earlier value.
        driverMobile = intent?.getStringExtra("driverMobile")
        driverId = intent?.getStringExtra("driverId")
        tid = intent?.getStringExtra("tid")
        trid = intent?.getStringExtra("trid")
        token = intent?.getStringExtra("token")
        UPLOAD_URL = intent?.getStringExtra("url")
        // getLongExtra yields 1500 when "interval" is absent; the elvis keeps the current field
        // value only when the intent itself is null.
        LOCATION_INTERVAL = intent?. getLongExtra("interval",1500) ?: LOCATION_INTERVAL
        LOG_UPLOAD_INTERVAL = intent?.getLongExtra("logInterval",1000) ?: LOG_UPLOAD_INTERVAL
        log(LOCATION_INTERVAL.toString())
        // 创建通知渠道（仅限 API 26+）
        createNotificationChannel()
        startForeground(NOTIFICATION_ID, createNotification())
        releaseWakeLock()
        acquireWakeLock()
        // Destroying the previous client keeps repeated start commands from leaving several
        // clients delivering callbacks; on the first start locationClient is null and this does
        // nothing.
        stopLocation()
        initLocation()
        startLocation()
        // After a sticky restart the system may pass a null intent, which nulls the identifiers,
        // token and URL while both intervals keep their field values.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        releaseWakeLock()
        coroutineScope.cancel()
    }

    // 高德地图定位相关方法
    private fun initLocation() {
        locationClient = AMapLocationClient(applicationContext).apply {
            setLocationListener(this@LocationUploadService)
        }

        locationOption = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // The !! does not throw on the shown paths, because both assignments of
            // LOCATION_INTERVAL produce a non-null value.
            interval = LOCATION_INTERVAL!!
            isNeedAddress = true // 是否获取地址信息
            isMockEnable = false
            isOnceLocation = false  // 是否定位一次
            isWifiScan = true       // 是否允许wifi扫描
            isLocationCacheEnable = false // 关闭缓存
        }

        locationClient?.setLocationOption(locationOption)
    }

    private fun startLocation() {
        locationClient?.startLocation()
    }

    private fun stopLocation() {
        locationClient?.stopLocation()
        // onDestroy releases the client, so initLocation must build a new one before the next
        // startLocation.
        locationClient?.onDestroy()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        location?.let {
            // In AMap, error code 0 marks a successful fix; any other code is only logged, and
            // nothing is uploaded or broadcast.
            if (it.errorCode == 0) {  // 定位成功
                val latitude = it.latitude
                val longitude = it.longitude
                uploadLocation(latitude, longitude, it)
                sendLocationBroadcast(latitude, longitude, it)
                val time = System.currentTimeMillis()
                // For example, with an interval of 1000 and fixes every 1500 ms, every success is
                // logged; with 60000, at most one per minute.
                if (time-lastLocationSuccessLogTime >= LOG_UPLOAD_INTERVAL!!) {
                    log("定位成功: $latitude, $longitude")
                    lastLocationSuccessLogTime = time
                }

            } else {
                log("Location error: ${it.errorCode}, ${it.errorInfo}")
            }
        }
    }

    /**
     * Each fix gets its own coroutine, so uploads are not ordered, and a slow request can overlap
     * with later ones.
     */
    private fun uploadLocation(latitude: Double, longitude: Double, locationData: AMapLocation) {
        coroutineScope.launch {
            try {
                val jsonObject = JSONObject().apply {
                    put("lat", latitude)
                    put("lon", longitude)
                    put("speed", locationData.speed)
                    put("direction", locationData.bearing)
                    put("altitude", locationData.altitude)
                    driverId?.let { put("driverId", it) }
                    tid?.let { put("tid", it) }
                    trid?.let { put("trid", it) }
                    // locationTime is stamped when the JSON is built, not taken from the fix's own
                    // time.
                    put("locationTime", System.currentTimeMillis())
                }

                val requestBody = RequestBody.create(
                    "application/json; charset=utf-8".toMediaType(),
                    jsonObject.toString()
                )
                val request = Request.Builder()
                    .url(UPLOAD_URL.toString())
                    .post(requestBody)
                    .addHeader("Header-Token",token.toString())
                    .build()
                // execute() blocks this IO thread until the response arrives; use closes the
                // response body on every path.
                okHttpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // 在这里处理成功的响应
                        val time = System.currentTimeMillis()
                        if (time-lastUploadSuccessLogTime >= LOG_UPLOAD_INTERVAL!!) {
                            log("位置上报成功")
                            lastUploadSuccessLogTime = time
                        }
                    } else {
                        // 处理错误
                        log("Failed to upload location: ${response.message}")
                    }
                }

            } catch (e: Exception) {
                // Network and request-building errors end here; the fix is logged and dropped with
                // no retry.
                log("Error uploading location$e")
            }
        }
    }

    companion object {
        private const val TAG = "LocationUploadService"
        private const val CHANNEL_ID = "LocationUploadChannel"
        private const val CHANNEL_NAME = "Location Upload Service"
        private const val NOTIFICATION_ID = 1
    }
}
