/*
 * Builds a form body for each server call and hands it to one lazily created SusheApi instance,
 * returning whatever the matching suspend api method returns. Every method follows the same path.
 * A fresh RequestBodyBuilder collects named parameters, build() produces the body, and the api
 * method of the same purpose is called with it. Most calls read the signed-in id from
 * User.userId() while the body is being built, so a request always carries whoever is logged in at
 * that moment. Methods that take a page number fix pageSize at 10, the eight calls from
 * chapterPositive to chapterFinish also pass URLConfig.STORY_HOST, and the login calls add device
 * and channel details read from DataStoreUtil, SystemUtil, KyUtils and ChannelUtil.
 */
package com.jalnotra.lib_service.net

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cyrovo.lib_core.application.Core
import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
import com.cyrovo.lib_core.util.DataStoreUtil
import com.jalnotra.lib_service.constant.URLConfig
import com.jalnotra.lib_service.model.ActivityEntity
import com.jalnotra.lib_service.model.AlipayBuildOrderInfoEntity
import com.jalnotra.lib_service.model.AllCircleTopicList
import com.jalnotra.lib_service.model.BoxOfficeRankEntity
import com.jalnotra.lib_service.model.ChapterFinishEntity
import com.jalnotra.lib_service.model.ChapterReviewEntity
import com.jalnotra.lib_service.model.DailyRechargeEntity
import com.jalnotra.lib_service.model.DailyTaskActiveEntity
import com.jalnotra.lib_service.model.ExchangeEntity
import com.jalnotra.lib_service.model.ExtraStoryEntity
import com.jalnotra.lib_service.model.FindAllCircleEntity
import com.jalnotra.lib_service.model.FindAllCircleList
import com.jalnotra.lib_service.model.FindAllStoryInfoCommentList
import com.jalnotra.lib_service.model.FindBannersListEntity
import com.jalnotra.lib_service.model.FindDailyTasksEntity
import com.jalnotra.lib_service.model.FindPerformerRewardByUserIdList
import com.jalnotra.lib_service.model.FindRewardByPerformerIdList
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.model.FollowModel
import com.jalnotra.lib_service.model.GetLastStoryChapterNodeEntity
import com.jalnotra.lib_service.model.GetMobileByTokenEntity
import com.jalnotra.lib_service.model.GiftPackEntity
import com.jalnotra.lib_service.model.HomeShareEntity
import com.jalnotra.lib_service.model.ListOfPerformerRewardGiftEntity
import com.jalnotra.lib_service.model.MyAssetsEntity
import com.jalnotra.lib_service.model.NewfansEntityList
import com.jalnotra.lib_service.model.NewsFildListEntity
import com.jalnotra.lib_service.model.PerformerHotList
import com.jalnotra.lib_service.model.PerformerHotListEntity
import com.jalnotra.lib_service.model.PerformerRewardTopListByUserList
import com.jalnotra.lib_service.model.ReceiveReplyEntityList
import com.jalnotra.lib_service.model.ReceiveSupportEntityList
import com.jalnotra.lib_service.model.RechargeCoinListEntity
import com.jalnotra.lib_service.model.RecommendStoryTypeEntity
import com.jalnotra.lib_service.model.RedPointEntity
import com.jalnotra.lib_service.model.SignPrizeEntity
import com.jalnotra.lib_service.model.StateCodeEntity
import com.jalnotra.lib_service.model.StoryGetByIdEntity
import com.jalnotra.lib_service.model.StoryLikeEntity
import com.jalnotra.lib_service.model.StoryPerformerListEntity
import com.jalnotra.lib_service.model.StoryRecallEntity
import com.jalnotra.lib_service.model.UnlockResourceEntity
import com.jalnotra.lib_service.model.UpdateModel
import com.jalnotra.lib_service.model.UploadEntity
import com.jalnotra.lib_service.model.UserGetStorySpeedEntity
import com.jalnotra.lib_service.model.UserModel
import com.jalnotra.lib_service.model.UserPersonalDetailsPageEntity
import com.jalnotra.lib_service.model.UserStorieList
import com.jalnotra.lib_service.model.VideoUrlEntity
import com.jalnotra.lib_service.model.WeekMonthCardEntity
import com.jalnotra.lib_service.model.WxSaveUnifiedOrderEntity
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.util.ChannelUtil
import com.jalnotra.lib_service.util.KyUtils
import com.jalnotra.lib_service.util.SystemUtil
import java.io.File
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 网络请求数据源
 */
object AppRepository {
    /**
     * Created on first access with SusheApiFactory as the lazy initializer. The default lazy mode
     * synchronizes that first creation, so coroutines that race on the first request still share a
     * single instance. Every method below reaches the server only through this property.
     */
    private val api: SusheApi by lazy(SusheApiFactory)

    /**
     * 试看章节判断
     * @build addParams("storyId", storyId)
     *        addParams("userId", userId)
     */
    suspend fun chapterPositive(storyId: Int): BaseResponse<ChapterReviewEntity> {
        // The user id is taken from User.userId() here, inside the suspend call, rather than being
        // captured earlier. A request made after a login or logout therefore uses the new id.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .addParams("userId", User.userId())
            .build()
        // STORY_HOST is handed to the api next to the body. The story calls from here through
        // chapterFinish all do this, while every later method passes only its body (or, for
        // update, a plain value).
        return api.chapterPositive(URLConfig.STORY_HOST, body)
    }

    /**
     * 续集付款
     * @build addParams("chapterId", chapterId)
     *        addParams("storyId", storyId)
     *        addParams("type", type)
     *        addParams("userId", userId)
     */
    suspend fun chapterPay(
        chapterId: Int,
        storyId: Int,
        type: Int
    ): BaseResponse<Any> {
        // chapterId, storyId and type go through unchanged and unchecked. The result is typed
        // BaseResponse<Any>, so nothing in this object parses a payload for this call.
        val body = RequestBodyBuilder()
            .addParams("chapterId", chapterId)
            .addParams("storyId", storyId)
            .addParams("type", type)
            .addParams("userId", User.userId())
            .build()
        return api.chapterPay(URLConfig.STORY_HOST, body)
    }

    /**
     * 番外视频
     * @build addParams("storyId", storyId)
     *        addParams("userId", userId)
     */
    suspend fun extraVideo(storyId: Int): BaseResponse<ExtraStoryEntity> {
        // The body has the same two keys as chapterPositive; only the api method and the result
        // model differ.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .addParams("userId", User.userId())
            .build()
        return api.extraVideo(URLConfig.STORY_HOST, body)
    }

    /**
     * 视频故事回顾
     * @build addParams("storyId", storyId)
     *        addParams("userId", userId)
     */
    suspend fun storyRecall(storyId: Int): BaseResponse<StoryRecallEntity> {
        // The body is the same storyId-plus-userId pair as extraVideo and goes to the same host,
        // but the result is read as StoryRecallEntity.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .addParams("userId", User.userId())
            .build()
        return api.storyRecall(URLConfig.STORY_HOST, body)
    }

    /**
     * 解锁资源
     * @build addParams("resourceId", resourceId)
     *        addParams("type", type)
     *        addParams("videoType", videoType)
     *        addParams("userId", userId)
     */
    suspend fun unlockResource(
        resourceId: Int,
        type: Int,
        videoType: Int
    ): BaseResponse<UnlockResourceEntity> {
        // type and videoType are raw Int codes that this method neither validates nor maps. An
        // unexpected value reaches the server exactly as the caller passed it.
        val body = RequestBodyBuilder()
            .addParams("resourceId", resourceId)
            .addParams("type", type)
            .addParams("videoType", videoType)
            .addParams("userId", User.userId())
            .build()
        return api.unlockResource(URLConfig.STORY_HOST, body)
    }

    /**
     * 观看视频 - 获取上一具体视频节点
     * @build addParams("storyId", storyId)
     *        addParams("chapterId", chapterId)
     *        addParams("chapterNodeId", chapterNodeId)
     *        addParams("userId", userId)
     */
    suspend fun getLastStoryChapterNode(
        storyId: Int,
        chapterId: Int,
        chapterNodeId: Int
    ): BaseResponse<GetLastStoryChapterNodeEntity> {
        // The position is identified by story, chapter and node together. Passing a node id from a
        // different chapter still builds a valid body, because nothing here cross-checks the three
        // ids.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .addParams("chapterId", chapterId)
            .addParams("chapterNodeId", chapterNodeId)
            .addParams("userId", User.userId())
            .build()
        return api.getLastStoryChapterNode(URLConfig.STORY_HOST, body)
    }

    /**
     * 观看视频 - 获取下一具体视频节点
     * @build addParams("chapterId", chapterId)
     *        addParams("currentChapterNodeId", currentChapterNodeId)
     *        addParams("nextChapterNodeId", nextChapterNodeId)
     *        addParams("pay", pay)
     *        addParams("storyId", storyId)
     *        addParams("userId", userId)
     */
    suspend fun getNextStoryChapterNode(
        chapterId: Int,
        currentChapterNodeId: Int,
        nextChapterNodeId: Int,
        storyId: Int,
        pay: Int
    ): BaseResponse<GetLastStoryChapterNodeEntity> {
        // The result model is the same GetLastStoryChapterNodeEntity used by the previous-node
        // call, so both directions are parsed into one type. pay is sent as an Int alongside the
        // current and next node ids supplied by the caller.
        val body = RequestBodyBuilder()
            .addParams("chapterId", chapterId)
            .addParams("currentChapterNodeId", currentChapterNodeId)
            .addParams("nextChapterNodeId", nextChapterNodeId)
            .addParams("pay", pay)
            .addParams("storyId", storyId)
            .addParams("userId", User.userId())
            .build()
        return api.getNextStoryChapterNode(URLConfig.STORY_HOST, body)
    }

    /**
     * 视频播放完操作 - 是否增加下一集
     * @build addParams("chapterId", chapterId)
     *        addParams("storyId", storyId)
     *        addParams("userId", userId)
     */
    suspend fun chapterFinish(
        chapterId: Int,
        storyId: Int
    ): BaseResponse<ChapterFinishEntity> {
        // Only chapter and story ids plus the user are sent. Whether another episode follows comes
        // entirely from the ChapterFinishEntity in the response.
        val body = RequestBodyBuilder()
            .addParams("chapterId", chapterId)
            .addParams("storyId", storyId)
            .addParams("userId", User.userId())
            .build()
        return api.chapterFinish(URLConfig.STORY_HOST, body)
    }

    /**
     * 记录用户行为
     * @build addParams("device", device)
     *        addParams("oaid", oaid)         // 手机安全联盟 ID
     *        addParams("imei", imei)         // 设备 MD5 加密后字符串
     *        addParams("androidid", idMd5)  // 设备唯一识别
     *        addParams("androidSdkInt", androidSdkInt) // 系统 API 版本号
     *        addParams("model", model)       // 手机型号
     *        addParams("orderChannel", orderChannel)
     *        addParams("seq", seq)
     */
    suspend fun recordUserBehavior(
        device: String,
        oaid: String,
        imei: String,
        androidIdMd5: String,
        seq: String
    ): BaseResponse<Any> {
        // androidSdkInt is the Int API level turned into text, so level 33 is sent as "33". model
        // is read from SystemUtil at call time, the androidIdMd5 argument travels under the key
        // androidid, and orderChannel is the literal "1".
        val body = RequestBodyBuilder()
            .addParams("device", device)
            .addParams("oaid", oaid)
            .addParams("imei", imei)
            .addParams("androidSdkInt", Build.VERSION.SDK_INT.toString())
            .addParams("model", SystemUtil.getSystemModel())
            .addParams("androidid", androidIdMd5)
            .addParams("orderChannel", "1")
            .addParams("seq", seq)
            .build()
        // No host argument and no userId are sent here. The device fields above are the only
        // identifying values in this body.
        return api.recordUserBehavior(body)
    }

    /**
     * 礼品码兑换
     * @build addParams("exchangeCode", exchangeCode)
     *        addParams("userId", userId)
     */
    suspend fun exchange(exchangeCode: String): BaseResponse<ExchangeEntity> {
        // The code string is sent untrimmed. Empty or whitespace input is not rejected here and
        // still produces a request.
        val body = RequestBodyBuilder()
            .addParams("exchangeCode", exchangeCode)
            .addParams("userId", User.userId())
            .build()
        return api.exchange(body)
    }

    /**
     * 角色人气排行榜
     * @build addParams("pageNum", pageNum)
     *        addParams("pageSize", pageSize)
     *        addParams("userId", userId)
     */
    suspend fun getRoleRankList(page: Int): BaseResponse<SimpleListModel<PerformerHotList>> {
        // The page comes from the caller and the size is fixed, so page 2 is sent as pageNum 2
        // with pageSize 10. The response is wrapped in SimpleListModel for paging.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.getRoleRankList(body)
    }

    /**
     * 故事人气排行榜
     * @build addParams("pageNum", pageNum)
     *        addParams("pageSize", pageSize)
     *        addParams("userId", userId)
     */
    suspend fun getStoryTopList(page: Int): BaseResponse<SimpleListModel<UserStorieList>> {
        // Paging works as in getRoleRankList, but the items are read as UserStorieList, the same
        // model getUserStories uses.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.getStoryTopList(body)
    }

    /**
     * 关闭账户
     */
    suspend fun closeAccount(): BaseResponse<Any> {
        // build() runs with no parameters, so the body is empty and no userId is added by this
        // method.
        val body = RequestBodyBuilder().build()
        return api.closeAccount(body)
    }

    /**
     * 获取验证码
     * @build addParams("captcha", captcha)
     *        addParams("channelId", channelId)
     *        addParams("device", device)
     *        addParams("mobile", mobile)
     */
    suspend fun getCaptcha(mobile: String): BaseResponse<Any> {
        // captcha is sent empty because this call asks for a code rather than submitting one.
        // device is whatever KyUtils.getSn returns for Core.context, and channelId is
        // ChannelUtil.channelName.
        val body = RequestBodyBuilder()
            .addParams("captcha", "")
            .addParams("channelId", ChannelUtil.channelName)
            .addParams("device", KyUtils.getSn(Core.context))
            .addParams("mobile", mobile)
            .build()
        return api.getCaptcha(body)
    }

    /**
     * 视频链接
     * @build addParams("channelId", channelId)
     */
    suspend fun videoUrl(): BaseResponse<VideoUrlEntity> {
        // The only parameter is the channel name, so the returned VideoUrlEntity depends on the
        // channel and not on the user.
        val body = RequestBodyBuilder()
            .addParams("channelId", ChannelUtil.channelName)
            .build()
        return api.videoUrl(body)
    }

    /**
     * QQ登录
     * @build addParams("channelId", channelId)
     *        addParams("isEmulator", isEmulator)
     *        addParams("device", device)
     *        addParams("openid", openid)
     *        addParams("figureurl", figureurl)
     *        addParams("nickname", nickname)
     *        addParams("mobile", mobile)
     *        addParams("sex", sex)
     *        addParams("androidVersionName", androidVersionName)
     *        addParams("androidSdk", androidSdk)
     *        addParams("androidBrand", androidBrand)
     *        addParams("androidSdkInt", androidSdkInt)
     *        addParams("model", model)
     *        addParams("orderChannel", orderChannel)
     *        addParams("oaid", oaid)
     *        addParams("imei", imei)
     *        addParams("androidid", androidid)
     */
    suspend fun qqLogin(
        openid: String,
        gender: String,
        profileImageUrl: String,
        name: String,
    ): BaseResponse<UserModel> {
        // openid, figureurl, nickname and sex come from the caller, and mobile is sent empty.
        // isEmulator is the stored flag, or 0 when none was saved. oaid, imei (read from the
        // imei_md5 key) and androidid are read from DataStoreUtil with empty defaults, so a device
        // that never stored them sends empty strings. androidSdk joins the API level and system
        // version with '#', so 33 and "13" give "33#13". androidBrand joins brand and model the
        // same way.
        val body = RequestBodyBuilder()
            .addParams("channelId", ChannelUtil.channelName)
            .addParams("isEmulator", DataStoreUtil.readInt("sp_is_emulator", 0))
            .addParams("device", KyUtils.getSn(Core.context))
            .addParams("openid", openid)
            .addParams("figureurl", profileImageUrl)
            .addParams("nickname", name)
            .addParams("sex", gender)
            .addParams("mobile", "")
            .addParams("androidVersionName", KyUtils.getVersionName(Core.context))
            .addParams(
                "androidSdk",
                "${Build.VERSION.SDK_INT}#${SystemUtil.getSystemVersion()}"
            )
            .addParams(
                "androidBrand",
                "${SystemUtil.getDeviceBrand()}#${SystemUtil.getSystemModel()}"
            )
            .addParams("androidSdkInt", Build.VERSION.SDK_INT.toString())
            .addParams("model", SystemUtil.getSystemModel())
            .addParams("orderChannel", "1")
            .addParams("oaid", DataStoreUtil.readString("oaid", ""))
            .addParams("imei", DataStoreUtil.readString("imei_md5", ""))
            .addParams("androidid", DataStoreUtil.readString("android_id", ""))
            .build()
        // The UserModel in the response is the only output; nothing in this method stores the
        // logged-in user.
        return api.qqLogin(body)
    }

    /**
     * 微信登录
     * @build addParams("channelId", channelId)
     *        addParams("isEmulator", isEmulator)
     *        addParams("device", device)
     *        addParams("figureurl", figureurl)
     *        addParams("mobile", mobile)
     *        addParams("nickname", nickname)
     *        addParams("openid", openid)
     *        addParams("sex", sex)
     *        addParams("androidVersionName", androidVersionName)
     *        addParams("androidSdk", androidSdk)
     *        addParams("androidBrand", androidBrand)
     *        addParams("androidSdkInt", androidSdkInt)
     *        addParams("model", model)
     *        addParams("orderChannel", orderChannel)
     *        addParams("oaid", oaid)
     *        addParams("imei", imei)
     *        addParams("androidid", androidid)
     */
    suspend fun wxLogin(
        openid: String,
        gender: String,
        profileImageUrl: String,
        name: String,
    ): BaseResponse<UserModel> {
        // The field set is identical to qqLogin's, only added in a different order, so any new
        // login field has to be added to both builders to keep them matching.
        val body = RequestBodyBuilder()
            .addParams("channelId", ChannelUtil.channelName)
            .addParams("isEmulator", DataStoreUtil.readInt("sp_is_emulator", 0))
            .addParams("device", KyUtils.getSn(Core.context))
            .addParams("figureurl", profileImageUrl)
            .addParams("mobile", "")
            .addParams("nickname", name)
            .addParams("openid", openid)
            .addParams("sex", gender)
            .addParams("androidVersionName", KyUtils.getVersionName(Core.context))
            .addParams(
                "androidSdk",
                "${Build.VERSION.SDK_INT}#${SystemUtil.getSystemVersion()}"
            )
            .addParams(
                "androidBrand",
                "${SystemUtil.getDeviceBrand()}#${SystemUtil.getSystemModel()}"
            )
            .addParams("androidSdkInt", Build.VERSION.SDK_INT.toString())
            .addParams("model", SystemUtil.getSystemModel())
            .addParams("orderChannel", "1")
            .addParams("oaid", DataStoreUtil.readString("oaid", ""))
            .addParams("imei", DataStoreUtil.readString("imei_md5", ""))
            .addParams("androidid", DataStoreUtil.readString("android_id", ""))
            .build()
        // Like qqLogin, the response is returned as is and nothing is persisted here.
        return api.wxLogin(body)
    }

    /**
     * 手机登录
     * @build addParams("channelId", channelId)
     *        addParams("isEmulator", isEmulator)
     *        addParams("device", device)
     *        addParams("mobile", mobile)
     *        addParams("captcha", captcha)
     *        addParams("androidVersionName", androidVersionName)
     *        addParams("androidSdk", androidSdk)
     *        addParams("androidBrand", androidBrand)
     *        addParams("androidSdkInt", androidSdkInt)
     *        addParams("model", model)
     *        addParams("orderChannel", orderChannel)
     *        addParams("oaid", oaid)
     *        addParams("imei", imei)
     *        addParams("androidid", androidid)
     */
    suspend fun mobileLogin(phone: String, code: String): BaseResponse<UserModel> {
        // The phone number goes under mobile and the code under captcha, and there are no openid,
        // figureurl, nickname or sex keys. The device block matches the two social logins.
        val body = RequestBodyBuilder()
            .addParams("channelId", ChannelUtil.channelName)
            .addParams("isEmulator", DataStoreUtil.readInt("sp_is_emulator", 0))
            .addParams("device", KyUtils.getSn(Core.context))
            .addParams("mobile", phone)
            .addParams("captcha", code)
            .addParams("androidVersionName", KyUtils.getVersionName(Core.context))
            .addParams(
                "androidSdk",
                "${Build.VERSION.SDK_INT}#${SystemUtil.getSystemVersion()}"
            )
            .addParams(
                "androidBrand",
                "${SystemUtil.getDeviceBrand()}#${SystemUtil.getSystemModel()}"
            )
            .addParams("androidSdkInt", Build.VERSION.SDK_INT.toString())
            .addParams("model", SystemUtil.getSystemModel())
            .addParams("orderChannel", "1")
            .addParams("oaid", DataStoreUtil.readString("oaid", ""))
            .addParams("imei", DataStoreUtil.readString("imei_md5", ""))
            .addParams("androidid", DataStoreUtil.readString("android_id", ""))
            .build()
        // A failed code check surfaces only through the returned BaseResponse; no exception is
        // raised here for it.
        return api.mobileLogin(body)
    }

    /**
     * 一键登录获取手机号
     * @build addParams("accessToken", accessToken)
     */
    suspend fun getMobileByToken(token: String): BaseResponse<GetMobileByTokenEntity> {
        // Only the token is sent, with no userId or device fields. This is the one login-related
        // call here whose body has just a single caller value.
        val body = RequestBodyBuilder()
            .addParams("accessToken", token)
            .build()
        return api.getMobileByToken(body)
    }

    /**
     * 请求我的个人中心
     * @build addParams("userId", userId)
     */
    suspend fun sidebarRedPoint(): BaseResponse<RedPointEntity> {
        // Only the current user id is sent; the result goes to api.sidebarRedpoint.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .build()
        return api.sidebarRedpoint(body)
    }

    /**
     * 消息小红点
     * @build addParams("userId", userId)
     */
    suspend fun messageRedPoint(): BaseResponse<RedPointEntity> {
        // The body is the same as sidebarRedPoint's, but it goes to api.messageRedpoint and is
        // parsed into the same RedPointEntity model.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .build()
        return api.messageRedpoint(body)
    }

    /**
     * 最新版本信息
     */
    suspend fun update(): BaseResponse<UpdateModel> {
        // This is the one call that skips RequestBodyBuilder entirely. The channel name is passed
        // straight to api.update.
        return api.update(ChannelUtil.channelName)
    }

    /**
     * 查询个人信息
     */
    suspend fun getUserData(): BaseResponse<FindUserByIdEntity> {
        // The wrapper name differs from the endpoint: this calls api.getInformationById with the
        // current user id.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .build()
        return api.getInformationById(body)
    }
    /**
     * 我打赏/关注的演员的列表
     * @param page 页数
     */
    suspend fun getActorList(page: Int): BaseResponse<SimpleListModel<FindPerformerRewardByUserIdList>> {
        // The list is paged like the rankings, with pageSize 10, and goes to
        // api.findPerformerRewardByUserId.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.findPerformerRewardByUserId(body)
    }
    /**
     * (分页显示 )我在各个圈子发布的话题/社交圈子模块
     * @param page 页数
     * @param focusUserId 查看人id
     */
    suspend fun getDynamicList(page: Int,focusUserId: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        // userId is the viewer and focusUserId is the profile being viewed. Both are sent, even
        // when they are the same person.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .addParams("focusUserId",focusUserId)
            .build()
        return api.userPersonalSocialDynamicsPage(body)
    }

    /**
     * 点赞帖子
     * @param topicId 帖子id
     */
    suspend fun userSupportTopic(topicId: Int): BaseResponse<Any?> {
        // Nothing here tracks whether the topic is already liked. Calling this twice sends two
        // identical requests, and userCancelSupportTopic uses the same body for the reverse.
        val body = RequestBodyBuilder()
            .addParams("topicId",topicId)
            .addParams("userId",User.userId())
            .build()
        return api.userSupportTopic(body)
    }

    /**
     * 取消点赞帖子
     * @param topicId 帖子id
     */
    suspend fun userCancelSupportTopic(topicId: Int): BaseResponse<Any?> {
        // The body is identical to userSupportTopic's; only the endpoint decides whether the like
        // is added or removed.
        val body = RequestBodyBuilder()
            .addParams("topicId",topicId)
            .addParams("userId",User.userId())
            .build()
        return api.userCancelSupportTopic(body)
    }


    /**
     * 用户相关故事列表
     * @param page 页数
     */
    suspend fun getUserStories(page: Int): BaseResponse<SimpleListModel<UserStorieList>> {
        // Paged with pageSize 10 for the current user, read as UserStorieList.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.getUserStories(body)
    }

    /**
     * 我关注的圈子（小组）
     * @param page 页数
     */
    suspend fun findFocusCircleListByUserId(page: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        // The result is read as AllCircleTopicList, the same model the topic feeds below use.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.findFocusCircleListByUserId(body)
    }

    /**
     * 所有圈子最新话题/ 社交圈子模块
     * @param page 页数
     */
    suspend fun getAllCircleTopic(page: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        // There is no circle id in this body, so the feed covers every circle and only the page
        // and user vary.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.getAllCircleTopic(body)
    }
    /**
     * 圈子帖子列表（热门）
     * @param page 页数
     * @param socialCircleId 圈子id
     */
    suspend fun findCircleHottestTopic(page: Int,socialCircleId: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        // The body is the same as findCircleLatestTopic's; only the endpoint decides the sort.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .addParams("socialCircleId",socialCircleId)
            .build()
        return api.findCircleHottestTopic(body)
    }
    /**
     * 圈子帖子列表（最新）
     * @param page 页数
     * @param socialCircleId 圈子id
     */
    suspend fun findCircleLatestTopic(page: Int,socialCircleId: Int): BaseResponse<SimpleListModel<AllCircleTopicList>> {
        // The body is the same as findCircleHottestTopic's, so page numbers of the two lists are
        // independent of each other.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .addParams("socialCircleId",socialCircleId)
            .build()
        return api.findCircleLatestTopic(body)
    }

    /**
     * 社群圈子的横幅
     */
    suspend fun socialCircleBanner(): BaseResponse<FindBannersListEntity> {
        // build() runs with no parameters. The banner request carries no user or channel value.
        val body = RequestBodyBuilder()
            .build()
        return api.socialCircleBanner(body)
    }

    /**
     * 圈子对应的帖子评论列表
     * @param page 页数
     * @param topicId 帖子id
     */
    suspend fun findAllCircleTopicCommentByTopicId(page: Int,topicId: Int): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>> {
        // Comments are paged with pageSize 10, and topicId selects the post whose comments are
        // listed.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .addParams("topicId",topicId)
            .build()
        return api.findAllCircleTopicCommentByTopicId(body)
    }

    /**
     * 查询有声小说的评论列表
     * @param page 页数
     * @param storyId 故事id
     */
    suspend fun findAllStoryInfoCommentByStoryId(page: Int,storyId: Int): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>> {
        // This has the same shape as the circle comment list, with storyId in place of topicId,
        // and reuses the FindAllStoryInfoCommentList model.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .addParams("storyId",storyId)
            .build()
        return api.findAllStoryInfoCommentByStoryId(body)
    }

    /**
     * 圈子帖子详情
     * @param topicId 帖子id
     */
    suspend fun circleTopicDetail(topicId: Int): BaseResponse<AllCircleTopicList> {
        // Returns a single AllCircleTopicList rather than a paged list. The user id is sent with
        // the topic id.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .addParams("topicId",topicId)
            .build()
        return api.circleTopicDetail(body)
    }

    /**
     * 删除用户自己发的帖子
     * @param topicId 帖子id
     */
    suspend fun deleteTopicByUser(topicId: Int): BaseResponse<Any> {
        // Both ids are sent; whether the user may delete the topic is decided by the server
        // response, not checked here.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .addParams("topicId",topicId)
            .build()
        return api.deleteTopicByUser(body)
    }
    /**
     * 点赞评论
     * @param pid 帖子id
     */
    suspend fun userSupportComment(pid: Int): BaseResponse<Any> {
        // pid is a comment id despite the KDoc wording. Support and cancel share this body and
        // differ only by endpoint.
        val body = RequestBodyBuilder()
            .addParams("pid",pid)
            .addParams("userId",User.userId())
            .build()
        return api.userSupportComment(body)
    }

    /**
     * 取消点赞评论
     * @param pid 帖子id
     */
    suspend fun userCancelSupportComment(pid: Int): BaseResponse<Any> {
        // This mirrors userSupportComment with the same pid and userId pair.
        val body = RequestBodyBuilder()
            .addParams("pid",pid)
            .addParams("userId",User.userId())
            .build()
        return api.userCancelSupportComment(body)
    }

    /**
     * 发布评论对话框
     * @param content 内容
     * @param topicId 帖子id
     */
    suspend fun circleTopicCommentByUser(content: String,topicId: Int): BaseResponse<Any> {
        // The content is sent as given, so empty text is not blocked here.
        val body = RequestBodyBuilder()
            .addParams("content",content)
            .addParams("topicId",topicId)
            .addParams("userId",User.userId())
            .build()
        return api.circleTopicCommentByUser(body)
    }

    /**
     * 发布有声小说评论对话框（订阅动态）
     * @param content 内容
     * @param storyId 故事id
     */
    suspend fun storyInfoCommentByUser(content: String,storyId: Int): BaseResponse<Any> {
        // The story counterpart of circleTopicCommentByUser: storyId replaces topicId.
        val body = RequestBodyBuilder()
            .addParams("content",content)
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.storyInfoCommentByUser(body)
    }

    /**
     * 回复评论或直接回复话题(圈子)
     * @param content 内容
     * @param topicId 帖子id
     * @param pid 父级id
     */
    suspend fun circleCommentReplyByUser(content: String,pid: Int,topicId: Int): BaseResponse<Any> {
        // pid is the parent being replied to, and topicId stays in the body so the reply is tied
        // to its topic.
        val body = RequestBodyBuilder()
            .addParams("content",content)
            .addParams("pid",pid)
            .addParams("topicId",topicId)
            .addParams("userId",User.userId())
            .build()
        return api.circleCommentReplyByUser(body)
    }

    /**
     * 回复评论或直接回复话题（订阅动态）
     * @param content 内容
     * @param storyId 故事id
     * @param pid 父级id
     */
    suspend fun storyCommentReplyByUser(content: String,pid: Int,storyId: Int): BaseResponse<Any> {
        // Same as circleCommentReplyByUser but keyed by storyId.
        val body = RequestBodyBuilder()
            .addParams("content",content)
            .addParams("pid",pid)
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.storyCommentReplyByUser(body)
    }

    /**
     * 消息中心——所有消息已读
     */
    suspend fun messageReaded(): BaseResponse<Any> {
        // Only the user id is sent; every message is marked read in one call.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .build()
        return api.messageReaded(body)
    }

    /**
     * 消息中心——清空收到的新消息
     */
    suspend fun clearNews(): BaseResponse<Any> {
        // Each of the four clear calls that follow uses this same single-key body and differs only
        // in endpoint.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .build()
        return api.clearNews(body)
    }

    /**
     * 消息中心——清空收到的点赞
     */
    suspend fun clearSupport(): BaseResponse<Any> {
        // Clears likes received by the current user.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .build()
        return api.clearSupport(body)
    }

    /**
     * 清空收到的评论回复
     */
    suspend fun clearReply(): BaseResponse<Any> {
        // Clears replies received by the current user.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .build()
        return api.clearReply(body)
    }

    /**
     * 清空收到的关注
     */
    suspend fun clearFocus(): BaseResponse<Any> {
        // Clears follow notices received by the current user.
        val body = RequestBodyBuilder()
            .addParams("userId",User.userId())
            .build()
        return api.clearFocus(body)
    }
    /**
     * 发现找到用户
     * @param page 页数
     */
    suspend fun newsFindList(page: Int): BaseResponse<SimpleListModel<NewsFildListEntity.ListBean>> {
        // The items are read as the nested NewsFildListEntity.ListBean type inside
        // SimpleListModel.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .build()
        return api.newsFindList(body)
    }

    /**
     * 新的粉丝列表
     * @param page 页数
     */
    suspend fun messageNewfans(page: Int): BaseResponse<SimpleListModel<NewfansEntityList>> {
        // Paged with pageSize 10 for the current user.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .build()
        return api.messageNewfans(body)
    }

    /**
     * 收到的点赞列表
     * @param page 页数
     */
    suspend fun receiveSupport(page: Int): BaseResponse<SimpleListModel<ReceiveSupportEntityList>> {
        // Paged with pageSize 10, read as ReceiveSupportEntityList.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .build()
        return api.receiveSupport(body)
    }

    /**
     * 收到的回复评论列表
     * @param page 页数
     */
    suspend fun receiveReply(page: Int): BaseResponse<SimpleListModel<ReceiveReplyEntityList>> {
        // Paged with pageSize 10, read as ReceiveReplyEntityList.
        val body = RequestBodyBuilder()
            .addParams("pageNum",page)
            .addParams("pageSize",10)
            .addParams("userId",User.userId())
            .build()
        return api.receiveReply(body)
    }

    /**
     * 个人详细信息页面
     * @param focusUserId 查询人id
     */
    suspend fun userPersonalDetailsPage(focusUserId: Int): BaseResponse<UserPersonalDetailsPageEntity> {
        // focusUserId is the profile owner and userId the viewer, as in getDynamicList.
        val body = RequestBodyBuilder()
            .addParams("focusUserId",focusUserId)
            .addParams("userId",User.userId())
            .build()
        return api.userPersonalDetailsPage(body)
    }

    /**
     * 改变关注状态
     * @param focusUserId 查询人id
     */
    suspend fun changeFollowsState(focusUserId: Int): BaseResponse<FollowModel> {
        // The body has no desired state, only the two user ids. The resulting follow state has to
        // be read from the FollowModel in the response.
        val body = RequestBodyBuilder()
            .addParams("focusUserId",focusUserId)
            .addParams("userId",User.userId())
            .build()
        return api.changeFollowsState(body)
    }

    /**
     * 个人我的产品页面
     * @param focusUserId 查看人id
     */
    suspend fun userPersonalMyProductsPage(page: Int,focusUserId: Int): BaseResponse<SimpleListModel<UserStorieList>> {
        // This follows the same viewer and owner split as getDynamicList, with paging fixed at 10
        // per page.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .addParams("focusUserId",focusUserId)
            .build()
        return api.userPersonalMyProductsPage(body)
    }

    /**
     * 中心 圈子列表
     */
    suspend fun findAllCircle(page: Int): BaseResponse<SimpleListModel<FindAllCircleList>> {
        // The caller supplies the page and the size is 10, read as FindAllCircleList.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("userId", User.userId())
            .build()
        return api.findAllCircle(body)
    }

    /**
     * 中心  圈子热门列表
     */
    suspend fun circleHotList(): BaseResponse<FindAllCircleEntity> {
        // This is one fixed request for pageNum 1 with pageSize 50, so at most the first 50
        // circles are asked for. The result is a plain FindAllCircleEntity, not a paged
        // SimpleListModel.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 50)
            .addParams("userId", User.userId())
            .build()
        return api.circleHotList(body)
    }
    /**
     * 中心 圈子详情
     */
    suspend fun getCircleById(socialCircleId: Int): BaseResponse<FindAllCircleList> {
        // The detail comes back in the same FindAllCircleList model the circle list uses.
        val body = RequestBodyBuilder()
            .addParams("socialCircleId", socialCircleId)
            .addParams("userId", User.userId())
            .build()
        return api.getCircleById(body)
    }
    /**
     * 中心 加入圈子
     */
    suspend fun userJoinCircle(socialCircleId: Int): BaseResponse<Any> {
        // Join and leave share this body and differ only by endpoint.
        val body = RequestBodyBuilder()
            .addParams("socialCircleId", socialCircleId)
            .addParams("userId", User.userId())
            .build()
        return api.userJoinCircle(body)
    }
    /**
     * 中心 退出圈子
     */
    suspend fun userLeaveCircle(socialCircleId: Int): BaseResponse<Any> {
        // This mirrors userJoinCircle.
        val body = RequestBodyBuilder()
            .addParams("socialCircleId", socialCircleId)
            .addParams("userId", User.userId())
            .build()
        return api.userLeaveCircle(body)
    }

    /**
     * 音频播放 异步查询单个小说
     */
    suspend fun storyGetById(storyId: Int): BaseResponse<StoryGetByIdEntity> {
        // Story and user ids are sent; the user id lets the response reflect this user's relation
        // to the story.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .addParams("storyId", storyId)
            .build()
        return api.storyGetById(body)
    }


    /**
     * 声音播放 用户取消支持有声小说的评论
     * @param pid 等于当前评论id
     */
    suspend fun userCancelSupportStoryComment(pid: Int): BaseResponse<Any> {
        // This is the cancel half of the story comment like pair; pid is the comment id.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .addParams("pid", pid)
            .build()
        return api.userCancelSupportStoryComment(body)
    }

    /**
     * 声音播放 用户支持有声小说的评论
     * @param pid 等于当前评论id
     */
    suspend fun userSupportStoryComment(pid: Int): BaseResponse<Any> {
        // Same body as userCancelSupportStoryComment.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .addParams("pid", pid)
            .build()
        return api.userSupportStoryComment(body)
    }

    /**
     * 当前登录用户能否看到活动入口
     */
    suspend fun activityEntry(): BaseResponse<ActivityEntity> {
        // Only the user id is sent; the ActivityEntity response decides whether the entry is
        // shown.
        val body = RequestBodyBuilder()
            .addParams("userId", User.userId())
            .build()
        return api.activityEntry(body)
    }
    /**
     * 显示活动页面横幅
     */
    suspend fun eventBanner(): BaseResponse<FindBannersListEntity> {
        // Empty body, like the other banner calls.
        val body = RequestBodyBuilder()
            .build()
        return api.eventBanner(body)
    }

    /**
     * 每日推荐充值列表
     */
    suspend fun dailyRecharge(): BaseResponse<DailyRechargeEntity> {
        // orderChannel is the literal "1", as in the card and gift-pack lists below, and no user
        // id is added.
        val body = RequestBodyBuilder()
            .addParams("orderChannel", "1")
            .build()
        return api.dailyRecharge(body)
    }

    /**
     * 周/月卡列表
     */
    suspend fun weekMonthCard(): BaseResponse<WeekMonthCardEntity> {
        // Same single-key body as dailyRecharge.
        val body = RequestBodyBuilder()
            .addParams("orderChannel", "1")
            .build()
        return api.weekMonthCard(body)
    }

    /**
     * 充值礼包列表
     */
    suspend fun giftPack(): BaseResponse<GiftPackEntity> {
        // Same single-key body as dailyRecharge.
        val body = RequestBodyBuilder()
            .addParams("orderChannel", "1")
            .build()
        return api.giftPack(body)
    }

    /**
     * 每日推荐充值 - 领取对应的赠送内容
     * @param dailyRechargeId 活动id
     */
    suspend fun getDailyRechargeGift(dailyRechargeId: Int): BaseResponse<Any> {
        // The id is converted to text here, so 7 is sent as "7", while the card and gift-pack
        // claims below pass their ids as Int.
        val body = RequestBodyBuilder()
            .addParams("dailyRechargeId", dailyRechargeId.toString())
            .addParams("orderChannel", "1")
            .build()
        return api.getDailyRechargeGift(body)
    }

    /**
     * 周/月卡列表 - 领取对应的赠送内容
     * @param cardId 卡id
     */
    suspend fun getWeekMonthCardGift(cardId: Int): BaseResponse<Any> {
        // cardId goes in as an Int with orderChannel "1".
        val body = RequestBodyBuilder()
            .addParams("cardId", cardId)
            .addParams("orderChannel", "1")
            .build()
        return api.getWeekMonthCardGift(body)
    }


    /**
     * 充值礼包列表 - 领取对应的赠送内容
     * @param giftPackId 礼包id
     */
    suspend fun getGiftPack(giftPackId: Int): BaseResponse<Any> {
        // giftPackId goes in as an Int with orderChannel "1".
        val body = RequestBodyBuilder()
            .addParams("giftPackId", giftPackId)
            .addParams("orderChannel", "1")
            .build()
        return api.getGiftPack(body)
    }

    /**
     * 金币充值列表
     */
    suspend fun rechargeCoinList(): BaseResponse<RechargeCoinListEntity> {
        // Always the first page of 10 with no user id, so coin options beyond ten are never
        // requested through this method.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 10)
            .build()
        return api.rechargeCoinList(body)
    }
    /**
     * 资产 --- 礼物
     */
    suspend fun assetGiftList(): BaseResponse<MyAssetsEntity> {
        // A fixed first page of 10, with no paging argument to reach later items.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 10)
            .build()
        return api.assetGiftList(body)
    }
    /**
     * 资产 --- 道具
     */
    suspend fun assetPropsList(): BaseResponse<MyAssetsEntity> {
        // A fixed first page of 10, like assetGiftList.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 10)
            .build()
        return api.assetPropsList(body)
    }

    /**
     * 资产 --- 电影
     */
    suspend fun assetMovieList(): BaseResponse<MyAssetsEntity> {
        // A fixed first page of 10, like the other asset lists.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize",  10)
            .build()
        return api.assetMovieList(body)
    }
    /**
     * 演员礼品列表
     */
    suspend fun rewardList(): BaseResponse<ListOfPerformerRewardGiftEntity> {
        // Empty body; the gift list does not vary by user here.
        val body = RequestBodyBuilder()
            .build()
        return api.rewardList(body)
    }
    /**
     * 演员信息
     */
    suspend fun performerInfo(performerId: Int): BaseResponse<PerformerHotList> {
        // Only performerId is sent. The result reuses PerformerHotList, the item type of the
        // popularity ranking.
        val body = RequestBodyBuilder()
            .addParams("performerId", performerId)
            .build()
        return api.performerInfo(body)
    }
    /**
     * 演员主页打赏
     */
    suspend fun rewardForPerformer(
        performerId: Int,
        reward: Int,
        propConfigId: Int
    ): BaseResponse<PerformerHotListEntity> {
        // The reward argument is sent under the key rewardId, and propConfigId is passed through
        // with it.
        val body = RequestBodyBuilder()
            .addParams("performerId", performerId)
            .addParams("userId", User.userId())
            .addParams("rewardId", reward)
            .addParams("propConfigId", propConfigId)
            .build()
        return api.rewardForPerformer(body)
    }
    /**
     * 演员主页打赏用户列表打赏用户排行榜 不需要传递userid
     */
    suspend fun performerRewardTopListByUser(page: Int,performerId: Int): BaseResponse<SimpleListModel<PerformerRewardTopListByUserList>> {
        // As the KDoc says, no userId is sent; the ranking depends only on the performer and page.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("performerId", performerId)
            .build()
        return api.performerRewardTopListByUser(body)
    }
    /**
     * 最近打赏用户列表 不需要传递userid
     */
    suspend fun findRewardByPerformerId(page: Int,performerId: Int): BaseResponse<SimpleListModel<FindRewardByPerformerIdList>> {
        // Same body as performerRewardTopListByUser; only the endpoint and item model differ.
        val body = RequestBodyBuilder()
            .addParams("pageNum", page)
            .addParams("pageSize", 10)
            .addParams("performerId", performerId)
            .build()
        return api.findRewardByPerformerId(body)
    }

    /**
     * 演员信息
     */
    suspend fun storyPerformerList(storyId:Int): BaseResponse<StoryPerformerListEntity> {
        // Sends the story and user ids and returns the performer list of that story.
        val body = RequestBodyBuilder()
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.storyPerformerList(body)
    }

    /**
     * 每日任务的状态,进行中或者周并返回积分和成长值
     */
    suspend fun dailyTaskActive(): BaseResponse<DailyTaskActiveEntity> {
        // The body is empty, so the task state is not tied to any id added here.
        val body = RequestBodyBuilder()
            .build()
        return api.dailyTaskActive(body)
    }

    /**
     * 查询所有激活的每日任务
     */
    suspend fun findDailyTasks(): BaseResponse<FindDailyTasksEntity> {
        // Empty body, like dailyTaskActive.
        val body = RequestBodyBuilder()
            .build()
        return api.findDailyTasks(body)
    }

    /**
     * 领取每日奖励
     * @param dailyTaskRewardLevelId 礼包id
     */
    suspend fun boxObtain(dailyTaskRewardLevelId: Int): BaseResponse<Any> {
        // Only the reward level id is sent.
        val body = RequestBodyBuilder()
            .addParams("dailyTaskRewardLevelId",dailyTaskRewardLevelId)
            .build()
        return api.boxObtain(body)
    }

    /**
     * 每日任务领取积分
     * @param dailyTaskId 任务id
     * @param type 类型
     */
    suspend fun dailyIntegralObtain(
        dailyTaskId: Int,
        type: Int
    ): BaseResponse<StateCodeEntity> {
        // type is passed through as an Int code, and the result is a StateCodeEntity.
        val body = RequestBodyBuilder()
            .addParams("dailyTaskId", dailyTaskId)
            .addParams("type", type)
            .build()
        return api.dailyIntegralObtain(body)
    }

    /**
     * 首页推荐横幅Tab页
     */
    suspend fun recommendStoryType(): BaseResponse<RecommendStoryTypeEntity> {
        // A single page of up to 100 entries, no user id.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 100)
            .build()
        return api.recommendStoryType(body)
    }

    /**
     * 首页推荐横幅
     */
    suspend fun recommendBanner(): BaseResponse<FindBannersListEntity> {
        // Empty body.
        val body = RequestBodyBuilder()
            .build()
        return api.recommendBanner(body)
    }

    /**
     * 首页推荐热播
     */
    suspend fun boxOfficeRank(): BaseResponse<BoxOfficeRankEntity> {
        // A single page of up to 100 entries.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 100)
            .build()
        return api.boxOfficeRank(body)
    }

    /**
     * 猜你喜欢
     */
    suspend fun storyLike(): BaseResponse<StoryLikeEntity> {
        // The same fixed 1 and 100 paging as the other home lists, with no user id.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 100)
            .build()
        return api.storyLike(body)
    }

    /**
     * 首页推荐最近更新
     */
    suspend fun storyRecentlyUpdated(): BaseResponse<BoxOfficeRankEntity> {
        // Read into the same BoxOfficeRankEntity model as boxOfficeRank.
        val body = RequestBodyBuilder()
            .addParams("pageNum", 1)
            .addParams("pageSize", 100)
            .build()
        return api.storyRecentlyUpdated(body)
    }
    /**
     * 运营横幅
     */
    suspend fun operationalBanner(): BaseResponse<FindBannersListEntity> {
        // Empty body.
        val body = RequestBodyBuilder()
            .build()
        return api.operationalBanner(body)
    }
    /**
     * 排行榜运营横幅接口
     */
    suspend fun rankPageBanner(): BaseResponse<FindBannersListEntity> {
        // Empty body.
        val body = RequestBodyBuilder()
            .build()
        return api.rankPageBanner(body)
    }

    /**
     * 更新昵称
     */
    suspend fun updateNickname(nickname: String): BaseResponse<Any> {
        // All of the profile update methods call api.updateUserInformation. This one sends only
        // nickname and userId.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }
    /**
     * 更新性别
     */
    suspend fun updateGender(nickname: String,gender: Int): BaseResponse<Any> {
        // The nickname is sent along with the changed field, as in every update call here. gender
        // is an Int under the key sex.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("sex", gender)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }
    /**
     * 更新生日
     */
    suspend fun updateBirth(nickname: String,birthday: String): BaseResponse<Any> {
        // birthday is sent as the caller's string, with no format check here.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("birthday", birthday)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }
    /**
     * 更新简介
     */
    suspend fun updateProfile(nickname: String,personalSign: String): BaseResponse<Any> {
        // The introduction text goes under personalSign.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("personalSign", personalSign)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }
    /**
     * 更新地址
     */
    suspend fun updateAddress(nickname: String,address: String): BaseResponse<Any> {
        // address is sent as given, with the nickname alongside.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("address", address)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }

    /**
     * 上传文件
     */
    suspend fun upload(path: String): BaseResponse<UploadEntity> {
        // Constructing the File does not check that the path exists.
        val file = File(path)
        // asRequestBody reads the file only when the request is written, so a missing or
        // unreadable path surfaces as an I/O failure inside api.upload rather than on this line.
        val requestBody: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form field is named "file" and the filename is the last path segment, so
        // photos/a.jpg is uploaded as a.jpg.
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // Only the part is passed; no user id travels with the upload.
        return api.upload(part)
    }
    /**
     * 更新头像
     */
    suspend fun updateAvatar(nickname: String,avatar: String): BaseResponse<Any> {
        // avatar is a string value, not a file. Any image has to be sent through upload first.
        val body = RequestBodyBuilder()
            .addParams("nickname", nickname)
            .addParams("avatar", avatar)
            .addParams("userId", User.userId())
            .build()
        return api.updateUserInformation(body)
    }

    /**
     * 用户发布圈子帖子
     */
    suspend fun userPostsCircleTopics(socialCircleId: Int,content: String,imgUrls: List<String>?): BaseResponse<Any> {
        val body = RequestBodyBuilder()
        // let only hands imgUrls to the null-or-empty check. The list itself is added, and the
        // imgUrls key is omitted entirely when it is null or has no items.
        imgUrls.let {
            if (!it.isNullOrEmpty()){
                body.addParams("imgUrls", imgUrls)
            }
        }
        // These keys are added after the optional image list, so they are present whether or not
        // images were supplied.
        body.addParams("socialCircleId",socialCircleId)
        body.addParams("content",content)
        body.addParams("userId",User.userId())
        // build() runs only once every parameter has been added.
        return api.userPostsCircleTopics(body.build())
    }
    /**
     * 提交意见及反馈
     */
    suspend fun feedback(contact: String?,content: String): BaseResponse<Any> {
        val body = RequestBodyBuilder()
        // contact is optional. A null or empty value leaves the contact key out of the body.
        contact.let {
            if (!it.isNullOrEmpty()){
                body.addParams("contact",contact)
            }
        }
        // content and userId are always added, even when content is empty.
        body.addParams("content", content)
        body.addParams("userId", User.userId())
        return api.feedback(body.build())
    }

    /**
     * 用户上次听过这部作品的倍速
     */
    suspend fun userGetStorySpeed(storyId: Int): BaseResponse<UserGetStorySpeedEntity> {
        // Returns the speed last stored for this user and story.
        val body = RequestBodyBuilder()
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.userGetStorySpeed(body)
    }
    /**
     * 返回当前故事章节信息
     */
    suspend fun getUserStoryState(storyId: Int): BaseResponse<StateCodeEntity> {
        // The state comes back as a StateCodeEntity.
        val body = RequestBodyBuilder()
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.getUserStoryState(body)
    }
    /**
     * 取消追更小说，通过userid和storyId
     */
    suspend fun cancelChapter(storyId: Int): BaseResponse<Any> {
        // Cancel and follow share this body and differ only by endpoint.
        val body = RequestBodyBuilder()
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.cancelChapter(body)
    }
    /**
     * 追更小说，通过userid和storyId
     */
    suspend fun focusChapter(storyId: Int): BaseResponse<Any> {
        // This mirrors cancelChapter.
        val body = RequestBodyBuilder()
            .addParams("storyId",storyId)
            .addParams("userId",User.userId())
            .build()
        return api.focusChapter(body)
    }
    /**
     * 当前用户签到
     */
    suspend fun usersignSignIn(): BaseResponse<ExchangeEntity> {
        // The body is empty, and the result reuses ExchangeEntity, the model of the gift-code
        // exchange.
        val body = RequestBodyBuilder()
            .build()
        return api.usersignSignIn(body)
    }
    /**
     * 签到奖励列表
     */
    suspend fun usersignPrizeList(): BaseResponse<SignPrizeEntity> {
        // A fixed first page of 10 entries.
        val body = RequestBodyBuilder()
            .addParams("pageNum",1)
            .addParams("pageSize",10)
            .build()
        return api.usersignPrizeList(body)
    }

    /**
     * 创建订单信息-支付宝支付
     */
    suspend fun alipayBuildOrderInfo(goodsId:Int,goodsType:Int): BaseResponse<AlipayBuildOrderInfoEntity> {
        // goodsId and goodsType are sent with orderChannel "1" and the user id, and the
        // AlipayBuildOrderInfoEntity in the response holds the order data.
        val body = RequestBodyBuilder()
            .addParams("goodsId", goodsId)
            .addParams("openId", "openId")
            .addParams("goodsType", goodsType)
            .addParams("orderChannel", "1")
            .addParams("userId", User.userId())
            .build()
        return api.alipayBuildOrderInfo(body)
    }

    /**
     * 微信预下单接口
     */
    suspend fun wxSaveUnifiedOrder(goodsId:Int,goodsType:Int): BaseResponse<WxSaveUnifiedOrderEntity> {
        // The body holds the appId value, goods ids, orderChannel "1" and the user id, and the
        // order data comes back in WxSaveUnifiedOrderEntity.
        val body = RequestBodyBuilder()
            .addParams("appId", "YOUR_WX_APP_ID")
            .addParams("goodsId", goodsId)
            .addParams("goodsType", goodsType)
            .addParams("orderChannel", "1")
            .addParams("userId", User.userId())
            .build()
        return api.wxSaveUnifiedOrder(body)
    }
    /**
     * 分享接口
     */
    suspend fun homeShare(storyId:Int): BaseResponse<HomeShareEntity> {
        // Only storyId is sent, with no user id.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .build()
        return api.homeShare(body)
    }

    /**
     * 分享成功上报接口
     */
    suspend fun shareSuccess(storyId:Int): BaseResponse<Any> {
        // storyId and orderChannel "1" are sent, but no user id.
        val body = RequestBodyBuilder()
            .addParams("storyId", storyId)
            .addParams("orderChannel", "1")
            .build()
        return api.shareSuccess(body)
    }

    /**
     * 金币充值 Trick上报
     * @param transactionid 订单号
     * @param paymenttype 支付类型
     * @param currencyamount 结算金额
     */
    suspend fun trickPay(transactionid:String,paymenttype:String,currencyamount:Float): TrickResponse {
        var _deviceid = ""
        val _imei = DataStoreUtil.readString("imei_md5", "")
        val _oaid = DataStoreUtil.readString("oaid", "")
        val _androidid = DeviceUtils.getAndroidID()
        if (_imei.isNotEmpty()) {
            _deviceid = _imei
        } else if (_oaid.isNotEmpty()) {
            _deviceid = _oaid
        } else if (_androidid.isNotEmpty()) {
            _deviceid = _androidid
        }
        val hashMap = HashMap<String?, Any?>()
        hashMap["_deviceid"] = _deviceid        //设备ID(imei>oaid>androidid)
        hashMap["_transactionid"] = transactionid   //订单号
        hashMap["_paymenttype"] = paymenttype   //支付方式
        hashMap["_currencytype"] = "CNY"   //货币类型(CNY)
        hashMap["_currencyamount"] = currencyamount   //结算货币金额
        hashMap["_imei"] = _imei
        hashMap["_androidid"] = _androidid
        hashMap["_oaid"] = _oaid
        hashMap["_mac"] = DeviceUtils.getMacAddress()
        hashMap["_ip"] = NetworkUtils.getIPAddress(true)
        hashMap["_ipv6"] = NetworkUtils.getIPAddress(false)
        hashMap["_tz"] = TimeZone.getDefault().id   //时区
        hashMap["_ryos"] = "Android"
        hashMap["_rydevicetype"] = DeviceUtils.getModel()   //设备型号
        hashMap["_ryosversion"] = DeviceUtils.getSDKVersionName()   //系统版本号
        hashMap["_app_version"] = AppUtils.getAppVersionName()  //app版本号
        hashMap["_lib_version"] = "1.8.9"
        hashMap["_timestamp"] = System.currentTimeMillis()  //消息时间戳，毫秒数
        // The body holds the appid literal and sends User.userId() under both who and context.
        val body = RequestBodyBuilder()
            .addParams("appid", "YOUR_TRACKING_APP_ID")
            .addParams("who", User.userId())
            .addParams("context", User.userId())
            .build()
        // This call passes a full address instead of a host constant, and its result is a
        // TrickResponse rather than a BaseResponse.
        return api.trickPay("https://log.trackingio.com/receive/tkio/payment",body)
    }
}
