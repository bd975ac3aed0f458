/*
 * Declares the server calls as a Retrofit interface: each suspend method sends one POST and either
 * resumes with the parsed reply or throws HttpException for a non-2xx status. Most methods take a
 * caller-built RequestBody, which Retrofit sends without converting. They return BaseResponse
 * holding a data model, a SimpleListModel page, or Any when the payload is untyped. Eight methods
 * also take a BaseUrlName header argument. trickPay takes its own URL and returns a bare
 * TrickResponse, update sends only a query parameter, and upload sends one multipart part. The
 * interface keeps no state and requires no call order.
 */
package com.jalnotra.lib_service.net

import com.cyrovo.lib_core.model.BaseResponse
import com.cyrovo.lib_core.model.SimpleListModel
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 接口定义。每个接口以 JSON 请求体 POST 到与方法同名的路径（相对 URLConfig.HOST）；
 * 剧情接口带请求头 BaseUrlName = URLConfig.STORY_HOST，由 HeaderInterceptor 换到剧情主机。
 */
interface SusheApi {

    /**
     * Paths have no leading slash, so Retrofit appends each one to the base URL's path. A base URL
     * ending in /api/ sends this call to .../api/activityEntry, whereas /activityEntry would
     * resolve from the host root and drop /api/.
     */
    @POST("activityEntry")
    suspend fun activityEntry(@Body body: RequestBody): BaseResponse<ActivityEntity>

    /**
     * Payment orders come from two calls with separate reply types, this one and
     * wxSaveUnifiedOrder, so each channel's order data is parsed by its own model.
     */
    @POST("alipayBuildOrderInfo")
    suspend fun alipayBuildOrderInfo(@Body body: RequestBody): BaseResponse<AlipayBuildOrderInfoEntity>

    /**
     * assetGiftList, assetMovieList and assetPropsList share MyAssetsEntity, so a change to that
     * model changes how all three replies are parsed.
     */
    @POST("assetGiftList")
    suspend fun assetGiftList(@Body body: RequestBody): BaseResponse<MyAssetsEntity>

    @POST("assetMovieList")
    suspend fun assetMovieList(@Body body: RequestBody): BaseResponse<MyAssetsEntity>

    @POST("assetPropsList")
    suspend fun assetPropsList(@Body body: RequestBody): BaseResponse<MyAssetsEntity>

    /**
     * BaseResponse<Any> leaves the payload untyped, so callers of this and the other Any methods
     * can use only the wrapper's own fields. Reading the data needs a model in the type argument.
     */
    @POST("boxObtain")
    suspend fun boxObtain(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Shares BoxOfficeRankEntity with storyRecentlyUpdated, so one model parses both replies.
     */
    @POST("boxOfficeRank")
    suspend fun boxOfficeRank(@Body body: RequestBody): BaseResponse<BoxOfficeRankEntity>

    @POST("cancelChapter")
    suspend fun cancelChapter(@Body body: RequestBody): BaseResponse<Any>

    @POST("changeFollowsState")
    suspend fun changeFollowsState(@Body body: RequestBody): BaseResponse<FollowModel>

    /**
     * The header value is a required non-null argument, so Retrofit adds it on every call and
     * sends exactly the string passed. The same holds for the other seven methods with a
     * BaseUrlName parameter.
     */
    @POST("chapterFinish")
    suspend fun chapterFinish(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<ChapterFinishEntity>

    @POST("chapterPay")
    suspend fun chapterPay(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<Any>

    @POST("chapterPositive")
    suspend fun chapterPositive(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<ChapterReviewEntity>

    @POST("circleCommentReplyByUser")
    suspend fun circleCommentReplyByUser(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Returns its circles in one FindAllCircleEntity list. findAllCircle, by contrast, wraps the
     * same FindAllCircleList items in SimpleListModel like the other paged calls.
     */
    @POST("circleHotList")
    suspend fun circleHotList(@Body body: RequestBody): BaseResponse<FindAllCircleEntity>

    @POST("circleTopicCommentByUser")
    suspend fun circleTopicCommentByUser(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Returns one AllCircleTopicList, the same type that five paged calls, from
     * findCircleHottestTopic to userPersonalSocialDynamicsPage, return as items.
     */
    @POST("circleTopicDetail")
    suspend fun circleTopicDetail(@Body body: RequestBody): BaseResponse<AllCircleTopicList>

    /**
     * clearFocus, clearNews, clearReply and clearSupport all post a body and read nothing back.
     * Their outcome shows only in the BaseResponse wrapper and in whether the call throws.
     */
    @POST("clearFocus")
    suspend fun clearFocus(@Body body: RequestBody): BaseResponse<Any>

    @POST("clearNews")
    suspend fun clearNews(@Body body: RequestBody): BaseResponse<Any>

    @POST("clearReply")
    suspend fun clearReply(@Body body: RequestBody): BaseResponse<Any>

    @POST("clearSupport")
    suspend fun clearSupport(@Body body: RequestBody): BaseResponse<Any>

    @POST("closeAccount")
    suspend fun closeAccount(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Shares StateCodeEntity with getUserStoryState, so one model parses both replies.
     */
    @POST("dailyIntegralObtain")
    suspend fun dailyIntegralObtain(@Body body: RequestBody): BaseResponse<StateCodeEntity>

    @POST("dailyRecharge")
    suspend fun dailyRecharge(@Body body: RequestBody): BaseResponse<DailyRechargeEntity>

    @POST("dailyTaskActive")
    suspend fun dailyTaskActive(@Body body: RequestBody): BaseResponse<DailyTaskActiveEntity>

    @POST("deleteTopicByUser")
    suspend fun deleteTopicByUser(@Body body: RequestBody): BaseResponse<Any>

    @POST("eventBanner")
    suspend fun eventBanner(@Body body: RequestBody): BaseResponse<FindBannersListEntity>

    @POST("exchange")
    suspend fun exchange(@Body body: RequestBody): BaseResponse<ExchangeEntity>

    @POST("extraVideo")
    suspend fun extraVideo(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<ExtraStoryEntity>

    @POST("feedback")
    suspend fun feedback(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Any paging parameters must travel in the caller's request body, because the paged methods
     * here take no query or path arguments.
     */
    @POST("findAllCircle")
    suspend fun findAllCircle(@Body body: RequestBody): BaseResponse<SimpleListModel<FindAllCircleList>>

    /**
     * Topic comments and story comments, from the next method, share FindAllStoryInfoCommentList,
     * so a change to that model affects both replies.
     */
    @POST("findAllCircleTopicCommentByTopicId")
    suspend fun findAllCircleTopicCommentByTopicId(@Body body: RequestBody): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>>

    @POST("findAllStoryInfoCommentByStoryId")
    suspend fun findAllStoryInfoCommentByStoryId(@Body body: RequestBody): BaseResponse<SimpleListModel<FindAllStoryInfoCommentList>>

    @POST("findCircleHottestTopic")
    suspend fun findCircleHottestTopic(@Body body: RequestBody): BaseResponse<SimpleListModel<AllCircleTopicList>>

    @POST("findCircleLatestTopic")
    suspend fun findCircleLatestTopic(@Body body: RequestBody): BaseResponse<SimpleListModel<AllCircleTopicList>>

    @POST("findDailyTasks")
    suspend fun findDailyTasks(@Body body: RequestBody): BaseResponse<FindDailyTasksEntity>

    @POST("findFocusCircleListByUserId")
    suspend fun findFocusCircleListByUserId(@Body body: RequestBody): BaseResponse<SimpleListModel<AllCircleTopicList>>

    @POST("findPerformerRewardByUserId")
    suspend fun findPerformerRewardByUserId(@Body body: RequestBody): BaseResponse<SimpleListModel<FindPerformerRewardByUserIdList>>

    @POST("findRewardByPerformerId")
    suspend fun findRewardByPerformerId(@Body body: RequestBody): BaseResponse<SimpleListModel<FindRewardByPerformerIdList>>

    @POST("focusChapter")
    suspend fun focusChapter(@Body body: RequestBody): BaseResponse<Any>

    @POST("getAllCircleTopic")
    suspend fun getAllCircleTopic(@Body body: RequestBody): BaseResponse<SimpleListModel<AllCircleTopicList>>

    @POST("getCaptcha")
    suspend fun getCaptcha(@Body body: RequestBody): BaseResponse<Any>

    @POST("getCircleById")
    suspend fun getCircleById(@Body body: RequestBody): BaseResponse<FindAllCircleList>

    /**
     * getDailyRechargeGift, getGiftPack and getWeekMonthCardGift return untyped data. Their list
     * counterparts, dailyRecharge, giftPack and weekMonthCard, return typed models.
     */
    @POST("getDailyRechargeGift")
    suspend fun getDailyRechargeGift(@Body body: RequestBody): BaseResponse<Any>

    @POST("getGiftPack")
    suspend fun getGiftPack(@Body body: RequestBody): BaseResponse<Any>

    @POST("getInformationById")
    suspend fun getInformationById(@Body body: RequestBody): BaseResponse<FindUserByIdEntity>

    /**
     * getLastStoryChapterNode and getNextStoryChapterNode take the same header and return
     * GetLastStoryChapterNodeEntity; only the path differs.
     */
    @POST("getLastStoryChapterNode")
    suspend fun getLastStoryChapterNode(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<GetLastStoryChapterNodeEntity>

    @POST("getMobileByToken")
    suspend fun getMobileByToken(@Body body: RequestBody): BaseResponse<GetMobileByTokenEntity>

    @POST("getNextStoryChapterNode")
    suspend fun getNextStoryChapterNode(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<GetLastStoryChapterNodeEntity>

    @POST("getRoleRankList")
    suspend fun getRoleRankList(@Body body: RequestBody): BaseResponse<SimpleListModel<PerformerHotList>>

    /**
     * getStoryTopList, getUserStories and userPersonalMyProductsPage all page UserStorieList
     * items, so one model parses all three.
     */
    @POST("getStoryTopList")
    suspend fun getStoryTopList(@Body body: RequestBody): BaseResponse<SimpleListModel<UserStorieList>>

    @POST("getUserStories")
    suspend fun getUserStories(@Body body: RequestBody): BaseResponse<SimpleListModel<UserStorieList>>

    @POST("getUserStoryState")
    suspend fun getUserStoryState(@Body body: RequestBody): BaseResponse<StateCodeEntity>

    @POST("getWeekMonthCardGift")
    suspend fun getWeekMonthCardGift(@Body body: RequestBody): BaseResponse<Any>

    @POST("giftPack")
    suspend fun giftPack(@Body body: RequestBody): BaseResponse<GiftPackEntity>

    @POST("homeShare")
    suspend fun homeShare(@Body body: RequestBody): BaseResponse<HomeShareEntity>

    @POST("messageNewfans")
    suspend fun messageNewfans(@Body body: RequestBody): BaseResponse<SimpleListModel<NewfansEntityList>>

    @POST("messageReaded")
    suspend fun messageReaded(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Shares RedPointEntity with sidebarRedpoint, so both red-dot replies parse through one model.
     */
    @POST("messageRedpoint")
    suspend fun messageRedpoint(@Body body: RequestBody): BaseResponse<RedPointEntity>

    /**
     * mobileLogin, qqLogin and wxLogin all resolve to UserModel; only the path and the caller's
     * body differ.
     */
    @POST("mobileLogin")
    suspend fun mobileLogin(@Body body: RequestBody): BaseResponse<UserModel>

    /**
     * Items are NewsFildListEntity.ListBean, whose createTime is an Int, unlike the Long
     * createTime of FindAllStoryInfoCommentList.
     */
    @POST("newsFindList")
    suspend fun newsFindList(@Body body: RequestBody): BaseResponse<SimpleListModel<NewsFildListEntity.ListBean>>

    /**
     * operationalBanner, eventBanner, rankPageBanner, recommendBanner and socialCircleBanner all
     * return FindBannersListEntity, so one model parses every banner reply.
     */
    @POST("operationalBanner")
    suspend fun operationalBanner(@Body body: RequestBody): BaseResponse<FindBannersListEntity>

    /**
     * Returns one PerformerHotList, the item type that getRoleRankList pages.
     */
    @POST("performerInfo")
    suspend fun performerInfo(@Body body: RequestBody): BaseResponse<PerformerHotList>

    @POST("performerRewardTopListByUser")
    suspend fun performerRewardTopListByUser(@Body body: RequestBody): BaseResponse<SimpleListModel<PerformerRewardTopListByUserList>>

    @POST("qqLogin")
    suspend fun qqLogin(@Body body: RequestBody): BaseResponse<UserModel>

    @POST("rankPageBanner")
    suspend fun rankPageBanner(@Body body: RequestBody): BaseResponse<FindBannersListEntity>

    /**
     * receiveReply and receiveSupport page different item models, so their two lists are parsed
     * independently.
     */
    @POST("receiveReply")
    suspend fun receiveReply(@Body body: RequestBody): BaseResponse<SimpleListModel<ReceiveReplyEntityList>>

    @POST("receiveSupport")
    suspend fun receiveSupport(@Body body: RequestBody): BaseResponse<SimpleListModel<ReceiveSupportEntityList>>

    /**
     * Returns all recharge tiers at once in RechargeCoinListEntity, not as a SimpleListModel page.
     */
    @POST("rechargeCoinList")
    suspend fun rechargeCoinList(@Body body: RequestBody): BaseResponse<RechargeCoinListEntity>

    @POST("recommendBanner")
    suspend fun recommendBanner(@Body body: RequestBody): BaseResponse<FindBannersListEntity>

    @POST("recommendStoryType")
    suspend fun recommendStoryType(@Body body: RequestBody): BaseResponse<RecommendStoryTypeEntity>

    @POST("recordUserBehavior")
    suspend fun recordUserBehavior(@Body body: RequestBody): BaseResponse<Any>

    /**
     * PerformerHotListEntity declares no properties, so a successful reply yields nothing beyond
     * the BaseResponse wrapper.
     */
    @POST("rewardForPerformer")
    suspend fun rewardForPerformer(@Body body: RequestBody): BaseResponse<PerformerHotListEntity>

    @POST("rewardList")
    suspend fun rewardList(@Body body: RequestBody): BaseResponse<ListOfPerformerRewardGiftEntity>

    @POST("shareSuccess")
    suspend fun shareSuccess(@Body body: RequestBody): BaseResponse<Any>

    @POST("sidebarRedpoint")
    suspend fun sidebarRedpoint(@Body body: RequestBody): BaseResponse<RedPointEntity>

    @POST("socialCircleBanner")
    suspend fun socialCircleBanner(@Body body: RequestBody): BaseResponse<FindBannersListEntity>

    @POST("storyCommentReplyByUser")
    suspend fun storyCommentReplyByUser(@Body body: RequestBody): BaseResponse<Any>

    @POST("storyGetById")
    suspend fun storyGetById(@Body body: RequestBody): BaseResponse<StoryGetByIdEntity>

    @POST("storyInfoCommentByUser")
    suspend fun storyInfoCommentByUser(@Body body: RequestBody): BaseResponse<Any>

    @POST("storyLike")
    suspend fun storyLike(@Body body: RequestBody): BaseResponse<StoryLikeEntity>

    @POST("storyPerformerList")
    suspend fun storyPerformerList(@Body body: RequestBody): BaseResponse<StoryPerformerListEntity>

    @POST("storyRecall")
    suspend fun storyRecall(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<StoryRecallEntity>

    @POST("storyRecentlyUpdated")
    suspend fun storyRecentlyUpdated(@Body body: RequestBody): BaseResponse<BoxOfficeRankEntity>

    @POST
    suspend fun trickPay(@Url url: String, @Body body: RequestBody): TrickResponse

    @POST("unlockResource")
    suspend fun unlockResource(@Header("BaseUrlName") baseUrlName: String, @Body body: RequestBody): BaseResponse<UnlockResourceEntity>

    @POST("update")
    suspend fun update(@Query("channel") channel: String): BaseResponse<UpdateModel>

    @POST("updateUserInformation")
    suspend fun updateUserInformation(@Body body: RequestBody): BaseResponse<Any>

    @Multipart
    @POST("upload")
    suspend fun upload(@Part file: MultipartBody.Part): BaseResponse<UploadEntity>

    @POST("userCancelSupportComment")
    suspend fun userCancelSupportComment(@Body body: RequestBody): BaseResponse<Any>

    @POST("userCancelSupportStoryComment")
    suspend fun userCancelSupportStoryComment(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Declares data as Any?, as userSupportTopic does, so the type admits a null payload; the
     * other untyped calls use non-null Any.
     */
    @POST("userCancelSupportTopic")
    suspend fun userCancelSupportTopic(@Body body: RequestBody): BaseResponse<Any?>

    @POST("userGetStorySpeed")
    suspend fun userGetStorySpeed(@Body body: RequestBody): BaseResponse<UserGetStorySpeedEntity>

    /**
     * Joining and leaving a circle are separate untyped calls, userJoinCircle and userLeaveCircle,
     * not one toggle.
     */
    @POST("userJoinCircle")
    suspend fun userJoinCircle(@Body body: RequestBody): BaseResponse<Any>

    @POST("userLeaveCircle")
    suspend fun userLeaveCircle(@Body body: RequestBody): BaseResponse<Any>

    @POST("userPersonalDetailsPage")
    suspend fun userPersonalDetailsPage(@Body body: RequestBody): BaseResponse<UserPersonalDetailsPageEntity>

    @POST("userPersonalMyProductsPage")
    suspend fun userPersonalMyProductsPage(@Body body: RequestBody): BaseResponse<SimpleListModel<UserStorieList>>

    @POST("userPersonalSocialDynamicsPage")
    suspend fun userPersonalSocialDynamicsPage(@Body body: RequestBody): BaseResponse<SimpleListModel<AllCircleTopicList>>

    /**
     * This method takes no multipart parts, so image files cannot travel with it; upload is the
     * only multipart call.
     */
    @POST("userPostsCircleTopics")
    suspend fun userPostsCircleTopics(@Body body: RequestBody): BaseResponse<Any>

    @POST("usersignPrizeList")
    suspend fun usersignPrizeList(@Body body: RequestBody): BaseResponse<SignPrizeEntity>

    /**
     * Shares ExchangeEntity with exchange, so one model parses both reward lists.
     */
    @POST("usersignSignIn")
    suspend fun usersignSignIn(@Body body: RequestBody): BaseResponse<ExchangeEntity>

    /**
     * Likes come in pairs, each a separate path rather than one toggle: userSupportComment with
     * userCancelSupportComment, userSupportStoryComment with userCancelSupportStoryComment, and
     * userSupportTopic with userCancelSupportTopic.
     */
    @POST("userSupportComment")
    suspend fun userSupportComment(@Body body: RequestBody): BaseResponse<Any>

    @POST("userSupportStoryComment")
    suspend fun userSupportStoryComment(@Body body: RequestBody): BaseResponse<Any>

    @POST("userSupportTopic")
    suspend fun userSupportTopic(@Body body: RequestBody): BaseResponse<Any?>

    @POST("videoUrl")
    suspend fun videoUrl(@Body body: RequestBody): BaseResponse<VideoUrlEntity>

    @POST("weekMonthCard")
    suspend fun weekMonthCard(@Body body: RequestBody): BaseResponse<WeekMonthCardEntity>

    @POST("wxLogin")
    suspend fun wxLogin(@Body body: RequestBody): BaseResponse<UserModel>

    @POST("wxSaveUnifiedOrder")
    suspend fun wxSaveUnifiedOrder(@Body body: RequestBody): BaseResponse<WxSaveUnifiedOrderEntity>
}
