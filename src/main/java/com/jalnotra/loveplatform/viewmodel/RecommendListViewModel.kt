/*
 * Loads six feed sections (a top banner, box office ranking, liked stories, recently updated
 * stories, an operational banner and story type lists) in parallel, and publishes each through its
 * own LiveData. getData starts six IO requests and waits for them all on the main thread. It then
 * updates the status layouts and pushes the results. A request that returns a non-success code or
 * throws gives null for its own section only. The error layout and toast appear only when all six
 * throw or a later step fails.
 */
package com.jalnotra.loveplatform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrovo.lib_core.constant.HttpCode
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.model.BaseResponse
import com.jalnotra.lib_service.model.BoxOfficeRankEntity
import com.jalnotra.lib_service.model.FindBannersListBean
import com.jalnotra.lib_service.model.FindBannersListEntity
import com.jalnotra.lib_service.model.HomePageStoryListEntity
import com.jalnotra.lib_service.model.RecommendStoryTypeEntity
import com.jalnotra.lib_service.model.RecommendStoryTypeList
import com.jalnotra.lib_service.model.StoryLikeEntity
import com.jalnotra.lib_service.net.AppRepository
import com.jalnotra.lib_service.viewmodel.SusheBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RecommendListViewModel:SusheBaseViewModel() {
    /**
     * The first five LiveData only ever receive non-empty lists, so a section whose response is
     * empty or failed keeps showing its previous items.
     */
    val updateBannerMuLd: MutableLiveData<List<FindBannersListBean>> = MutableLiveData()
    val updateRankMuLd: MutableLiveData<List<HomePageStoryListEntity>> = MutableLiveData()
    val updateStoryMuLd: MutableLiveData<List<HomePageStoryListEntity>> = MutableLiveData()
    val updateRecentUpdateMuLd: MutableLiveData<List<HomePageStoryListEntity>> = MutableLiveData()
    val updateBannerOperationalMuLd: MutableLiveData<List<FindBannersListBean>> = MutableLiveData()
    /**
     * Unlike the others, this one is set on every completed load, including to null when its
     * request failed or returned a non-success code.
     */
    val updateListMuLd: MutableLiveData<List<RecommendStoryTypeList>> = MutableLiveData()
    /**
     * Carries no data: observers use only the notification, and the value can stay null.
     */
    val finishRefreshMuLd: MutableLiveData<Any> = MutableLiveData()
    /**
     * The default false is the initial load, which shows the loading layout; true is a refresh,
     * which instead signals finishRefreshMuLd when done.
     */
    fun getData(enableRefresh:Boolean=false){
        // Runs on Main so the LiveData setters and layout calls below happen on the main thread,
        // while the awaits suspend without blocking it.
        viewModelScope.launch(Dispatchers.Main){
            try{
                // A refresh keeps the current content visible and relies on the refresh indicator
                // instead of the full loading layout.
                if (!enableRefresh) showLoadingLayout()
                // These run on viewModelScope rather than as children of the launch, so one
                // failing request does not cancel the others; its exception surfaces at await().
                val bannerDeferred = viewModelScope.async(Dispatchers.IO) {
                    // A non-success code is mapped to null rather than thrown, so the section is
                    // dropped later without counting as a failure.
                    val response: BaseResponse<FindBannersListEntity> = AppRepository.recommendBanner()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                val rankDeferred = viewModelScope.async(Dispatchers.IO) {
                    val response: BaseResponse<BoxOfficeRankEntity> = AppRepository.boxOfficeRank()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                val storyDeferred = viewModelScope.async(Dispatchers.IO) {
                    val response: BaseResponse<StoryLikeEntity> = AppRepository.storyLike()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                val recentUpdateDeferred = viewModelScope.async(Dispatchers.IO) {
                    val response: BaseResponse<BoxOfficeRankEntity> = AppRepository.storyRecentlyUpdated()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                val bannerOperationalDeferred = viewModelScope.async(Dispatchers.IO) {
                    val response: BaseResponse<FindBannersListEntity> = AppRepository.operationalBanner()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                val recommendListDeferred = viewModelScope.async(Dispatchers.IO) {
                    val response: BaseResponse<RecommendStoryTypeEntity> = AppRepository.recommendStoryType()
                    when (response.code) {
                        HttpCode.SUCCESS -> response.data
                        else -> null
                    }
                }
                // A section whose request throws is left out; the others are still published.
                val bannerEntity: FindBannersListEntity? = runCatching { bannerDeferred.await() }.getOrNull()
                val rankEntity: BoxOfficeRankEntity? = runCatching { rankDeferred.await() }.getOrNull()
                val storyEntity: StoryLikeEntity? = runCatching { storyDeferred.await() }.getOrNull()
                val recentUpdateEntity: BoxOfficeRankEntity? = runCatching { recentUpdateDeferred.await() }.getOrNull()
                val bannerOperationalEntity: FindBannersListEntity? = runCatching { bannerOperationalDeferred.await() }.getOrNull()
                val recommendListEntity: RecommendStoryTypeEntity? = runCatching { recommendListDeferred.await() }.getOrNull()
                // If every request threw, rethrow the first exception so the error layout is shown.
                if (listOf(bannerDeferred, rankDeferred, storyDeferred, recentUpdateDeferred, bannerOperationalDeferred, recommendListDeferred).all { it.isCancelled }) bannerDeferred.await()
                // Re-setting the current value notifies observers that the refresh has finished
                if (enableRefresh) finishRefreshMuLd.value = finishRefreshMuLd.value
                // Runs before publishing, so the content shows even if every section ends up null.
                // For example, six non-success codes leave no request cancelled, so the rethrow is
                // skipped and only a null reaches updateListMuLd.
                hideStatusLayout()
                bannerEntity?.list?.let {
                    // The list is already non-null here, so this check only skips an empty list.
                    if (it.isNullOrEmpty()) return@let
                    updateBannerMuLd.value = it
                }
                rankEntity?.list?.let {
                    if (it.isNullOrEmpty()) return@let
                    updateRankMuLd.value = it
                }
                storyEntity?.list?.let {
                    if (it.isNullOrEmpty()) return@let
                    updateStoryMuLd.value = it
                }
                recentUpdateEntity?.list?.let {
                    if (it.isNullOrEmpty()) return@let
                    updateRecentUpdateMuLd.value = it
                }
                bannerOperationalEntity?.list?.let {
                    if (it.isNullOrEmpty()) return@let
                    updateBannerOperationalMuLd.value = it
                }
                updateListMuLd.value=recommendListEntity?.list
            }catch (t:Throwable){
                // Reached when the all-failed check rethrows, or when a layout or LiveData call
                // above throws.
                t.printStackTrace()
                if (enableRefresh) {
                    // Ends the refresh indicator on failure too, so it does not stay spinning.
                    finishRefreshMuLd.value = finishRefreshMuLd.value
                }
                hideStatusLayout()
                // Status is hidden first so the error layout replaces whatever was showing.
                showLoadErrorLayout()
                t.message.showToast()
            }
        }
    }
}
