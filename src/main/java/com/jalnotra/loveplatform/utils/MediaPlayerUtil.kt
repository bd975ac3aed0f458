package com.jalnotra.loveplatform.utils

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * 剧情背景音乐播放器（单例），只在主线程调用。
 * One url is played at a time; asking for the url already loaded resumes it instead of starting
 * it over, so consecutive nodes with the same music play on.
 */
class MediaPlayerUtil private constructor() {

    private var mediaPlayer: MediaPlayer? = null
    private var currentUrl = ""
    private var isLoop = false
    private var isPrepared = false

    /**
     * Cleared by stopPlay, so music still preparing when the page pauses does not start.
     */
    private var playWhenPrepared = false

    companion object {
        private val instance: MediaPlayerUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaPlayerUtil()
        }

        @JvmStatic
        fun getMediaPlayer(): MediaPlayerUtil = instance
    }

    /**
     * 播放 url；空 url 表示该节点没有背景音乐，停止当前播放
     */
    fun player(url: String, loop: Boolean) {
        isLoop = loop
        if (url.isEmpty()) {
            release()
            return
        }
        playWhenPrepared = true
        val player = mediaPlayer
        if (player != null && url == currentUrl) {
            player.isLooping = loop
            if (isPrepared && !player.isPlaying) player.start()
            return
        }
        release()
        currentUrl = url
        playWhenPrepared = true
        val newPlayer = MediaPlayer()
        mediaPlayer = newPlayer
        newPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        newPlayer.isLooping = loop
        newPlayer.setOnPreparedListener {
            isPrepared = true
            if (playWhenPrepared) it.start()
        }
        // An error drops the player; the next call with the same url loads it again.
        newPlayer.setOnErrorListener { _, _, _ ->
            release()
            true
        }
        try {
            newPlayer.setDataSource(url)
            newPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            release()
        }
    }

    /**
     * 有 url 时播放（同一 url 从暂停处继续），没有时停止
     */
    fun playOrStop(url: String) {
        if (url.isEmpty()) {
            stopPlay()
        } else {
            player(url, isLoop)
        }
    }

    /**
     * 暂停播放，保留进度
     */
    fun stopPlay() {
        playWhenPrepared = false
        val player = mediaPlayer ?: return
        if (isPrepared && player.isPlaying) player.pause()
    }

    private fun release() {
        mediaPlayer?.let {
            it.setOnPreparedListener(null)
            it.setOnErrorListener(null)
            it.release()
        }
        mediaPlayer = null
        currentUrl = ""
        isPrepared = false
        playWhenPrepared = false
    }
}
