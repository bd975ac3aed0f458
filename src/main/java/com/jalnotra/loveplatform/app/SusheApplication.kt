/*
 * Sets up the process-wide core library, networking and third-party SDKs when the app starts.
 * attachBaseContext installs MultiDex before any other work. onCreate then runs a fixed chain:
 * core config, network, user, local paths, notification channel, analytics, promotion, auth,
 * tracking and the emulator check. Umeng gets its full init only once a stored agreement flag is
 * true, and AppLog starts only on the Toutiao channel. The two memory callbacks let Glide shrink
 * its caches before passing the call up.
 */
package com.jalnotra.loveplatform.app

import android.content.Context
import androidx.multidex.MultiDex
import com.bumptech.glide.Glide
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import com.cyrovo.lib_core.log.CyroVoLogger
import com.cyrovo.lib_core.net.NetManager
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.auth.ali.AliAuthHelper
import com.jalnotra.lib_service.constant.URLConfig
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.util.ChannelUtil
import com.jalnotra.lib_service.util.LocalPather
import com.jalnotra.lib_service.util.NotificationTool
import com.jalnotra.lib_service.util.PromoteUtil
import com.jalnotra.loveplatform.BuildConfig
import com.jalnotra.loveplatform.R
import com.jalnotra.loveplatform.interceptor.HeaderInterceptor
import com.jalnotra.loveplatform.interceptor.LoginInterceptor
import com.jalnotra.loveplatform.throwable.CatchUICoreThrowableImpl
import com.jalnotra.loveplatform.utils.UmengUtil
import com.jalnotra.loveplatform.utils.checkemulator.EmulatorCheckUtil
import com.reyun.tracking.sdk.Tracking
import com.umeng.commonsdk.UMConfigure
import java.util.HashMap
import okhttp3.logging.HttpLoggingInterceptor

/**
 * @description：应用
 */
class SusheApplication : Core() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load when the
        // later init code touches them.
        MultiDex.install(this)
    }

    /**
     * 低内存
     */
    override fun onLowMemory() {
        // Glide drops its caches first, then the framework handling runs.
        Glide.with(this).onLowMemory()
        super.onLowMemory()
    }


    /**
     * 内存相关的配置，比如内存占用已经超过系统分配的大小时等等
     */
    override fun onTrimMemory(level: Int) {
        Glide.with(this).onTrimMemory(level)
        super.onTrimMemory(level)
    }

    override fun onCreate() {
        super.onCreate()
        // Core config must come first: it sets the data store name that initUmeng later reads
        // through DataStoreUtil.
        initCoreConfig()
        initNetWork()
        User.init()
        //本地路径
        initLocalPath()
        //推送
        initPush()
        //友盟
        initUmeng()
        //初始化CSJ推广
        initPromote()
        //阿里云认证
        initAliAuth()
        //热云数据统计
        initTrack()
        //检查是否在安卓模拟器中运行
        checkIsRunningInEmulator()
    }


    private fun initCoreConfig() {
        // Debug builds switch the core library into debug mode, and release builds turn it off.
        CyroVoCoreConfig.mode = BuildConfig.DEBUG
        CyroVoCoreConfig.dataStoreName = "sushe"
        CyroVoCoreConfig.defaultThemeColor = R.color.common_pink_color
        CyroVoCoreConfig.defaultEmptyIcon = R.mipmap.ic_status_layout_load_empty
        CyroVoCoreConfig.defaultLoadErrorIcon = R.mipmap.ic_status_layout_load_failure
        CyroVoCoreConfig.defaultNetDisconnectIcon = R.mipmap.ic_status_layout_net_disconnect
        CyroVoCoreConfig.defaultLoadingLottie = "commonLoadingLottie.zip"
        CyroVoCoreConfig.defaultProgressLottie = "commonProgressLottie.zip"
        // Throwables caught by the core library are handed to this implementation.
        CyroVoCoreConfig.catchThrowableListener = CatchUICoreThrowableImpl()
    }

    private fun initPush() {
        val name = getString(R.string.app_name)
        // The notification channel takes the app's display name.
        NotificationTool.createNotificationChannel(this, name)
    }

    private fun initUmeng() {
        // preInit is passed null for both of its last two arguments. Full init is left to
        // UmengUtil until the user has accepted the agreement.
        UMConfigure.preInit(this, null, null)
        UMConfigure.setLogEnabled(BuildConfig.DEBUG)
        // A blocking read that defaults to false, so on a first launch with nothing stored the
        // full init is skipped.
        val agreement = DataStoreUtil.readBooleanBlock("is_app_agreement", false)
        if (agreement) {
            UmengUtil.initConfig()
        }
    }


    /**
     * 初始化CSJ推广
     */
    private fun initPromote() {
        // On any other channel the whole AppLog setup is skipped.
        if (PromoteUtil.isToutiaoChannel()) {
            val config = InitConfig("YOUR_APPLOG_APP_ID", ChannelUtil.channelName)
            config.setUriConfig(0)
            if (BuildConfig.DEBUG) {
                // The reporting logger is attached only in debug builds.
                config.setLogger { msg, t ->
                    CyroVoLogger.d("巨量引擎投放", "${msg}上报$t")
                }
            }
            config.setEnablePlay(true)
            config.setAbEnable(false)
            // With autoStart set, reporting begins right after AppLog.init.
            config.autoStart = true
            AppLog.init(this, config)
            // Every AppLog report carries these fixed header values.
            val customHeader = HashMap<String, Any>()
            customHeader["level"] = 8
            customHeader["gender"] = "female"
            AppLog.setHeaderInfo(customHeader)
        }
    }

    private fun initLocalPath() {
        LocalPather.init("sushe")
    }

    /**
     * 初始化网络
     */
    private fun initNetWork() {
        // Every request uses URLConfig.HOST as its base and passes through the logging, header and
        // login interceptors.
        NetManager.Builder(URLConfig.HOST)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // 仅调试包输出完整请求内容，避免令牌等敏感信息写入日志
                setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
            })
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LoginInterceptor())
            .build()
    }

    /**
     * 初始化阿里云认证
     */
    private fun initAliAuth() {
        AliAuthHelper.getInstance().initConfig()
    }

    /**
     * 初始化热云数据统计
     */
    private fun initTrack() {
        Tracking.setDebugMode(BuildConfig.DEBUG)
    }

    /**
     * @description 检查应用是否在安卓模拟器上运行
     */
    private fun checkIsRunningInEmulator() {
        // readSysProperty returns the verdict, and its callback logs the collected emulator info
        // at error level.
        val isInEmulator =
            EmulatorCheckUtil.getSingleInstance().readSysProperty(this) { emulatorInfo ->
                CyroVoLogger.e("emulatorInfo: ", emulatorInfo)
            }
        if (isInEmulator) {
            // The flag is written only when an emulator is detected and is never reset to 0 here,
            // so a stored 1 stays on later launches.
            DataStoreUtil.writeIntBlock("sp_is_emulator", 1)
        }
    }

}
