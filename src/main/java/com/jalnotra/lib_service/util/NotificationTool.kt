/*
 * Sets up one notification channel inside its own group, posts simple notifications through it,
 * and opens the system notification settings for this app. On API 26 and above,
 * createNotificationChannel has to run before showNotification, because the builder there names
 * the fixed channel id. Older versions use a compat builder without a channel. The settings helper
 * picks extras by API level and falls back to the app details screen for one device model or when
 * the first launch fails.
 */
package com.jalnotra.lib_service.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.jalnotra.lib_service.R

object NotificationTool {
    private const val DEFAULT_NOTIFICATION_CHANNEL_ID = "doutuxm_notification_channel_id"
    private const val DEFAULT_NOTIFICATION_GROUP_ID = "doutuxm_notification_group_id"

    /**
     * 创建通知渠道
     */
    fun createNotificationChannel(context: Context, appName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null) {
                // Runs only when the channel is missing, so an existing channel keeps the name,
                // group and importance it was first created with.
                if (notificationManager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID) == null) {
                    //创建通知组
                    val notificationChannelGroup =
                        NotificationChannelGroup(DEFAULT_NOTIFICATION_GROUP_ID, appName)
                    // The group is created before the channel that refers to it by id.
                    notificationManager.createNotificationChannelGroup(notificationChannelGroup)
                    //创建通知渠道
                    val notificationChannel =
                        NotificationChannel(
                            DEFAULT_NOTIFICATION_CHANNEL_ID,
                            context.getString(R.string.notification_channel_title),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    notificationChannel.description =
                        context.getString(R.string.notification_channel_title)
                    notificationChannel.group = DEFAULT_NOTIFICATION_GROUP_ID
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }

    /**
     * 发送通知
     */
    fun showNotification(
        context: Context,
        icLauncher: Int,
        id: Int,
        title: String,
        content: String,
        pendingIntent: PendingIntent,
        defaults: Int,
        vibrate: LongArray?
    ) {
        val curTime = System.currentTimeMillis()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder =
                Notification.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
            builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(curTime)
                .setTicker(content)
                .setSmallIcon(icLauncher)
            // Zero keeps the builder's default flags; a value such as Notification.DEFAULT_ALL
            // turns on sound, vibration and lights.
            if (defaults != 0) {
                builder.setDefaults(defaults)
            }
            // A null pattern leaves vibration unset.
            if (vibrate != null) {
                builder.setVibrate(vibrate)
            }
            notification = builder.build()
        } else {
            // Below API 26 there are no channels, so this builder is created without a channel id.
            val builder = NotificationCompat.Builder(context)
            builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(curTime)
                .setTicker(content)
                .setSmallIcon(icLauncher)
            if (defaults != 0) {
                builder.setDefaults(defaults)
            }
            if (vibrate != null) {
                builder.setVibrate(vibrate)
            }
            notification = builder.build()
        }
        // Posting again with the same id replaces the notification already shown under it.
        notificationManager.notify(id, notification)
    }

    /**
     * 跳转到 设置 - 通知
     */
    fun startNotifySetting(context: Context?) {
        context ?: return
        try {
            var rIntent = Intent()
            rIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // A non-Activity context can only start an activity in a new task.
            if (context !is Activity) {
                rIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    rIntent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        context.packageName
                    )
                    rIntent.putExtra(
                        "android.provider.extra.CHANNEL_ID",
                        context.applicationInfo.uid
                    )
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    rIntent.putExtra("app_package", context.packageName)
                    rIntent.putExtra("app_uid", context.applicationInfo.uid)
                }
                else -> {
                    rIntent = setDefaultSettings(context, rIntent)
                }
            }
            // On this device model the app details screen is always used instead of the
            // notification settings.
            if ("MI 6" == Build.MODEL) {
                rIntent = setDefaultSettings(context, rIntent)
            }
            context.startActivity(rIntent)
        } catch (e: Throwable) {
            e.printStackTrace()
            var rIntent = Intent()
            if (context !is Activity) {
                rIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            rIntent = setDefaultSettings(context, rIntent)
            context.startActivity(rIntent)
        }
    }

    /**
     * Changes and returns the same intent, pointing it at a package URI built from this app's
     * package name.
     */
    private fun setDefaultSettings(context: Context, rIntent: Intent): Intent {
        rIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.fromParts("package", context.packageName, null)
        rIntent.data = uri
        return rIntent
    }
}
