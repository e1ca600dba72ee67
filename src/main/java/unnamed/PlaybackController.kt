/*
 * Plays one looping background track streamed from a configured link and short sound effects from
 * raw resources, sharing state in this singleton. playBgMusic builds the background player once
 * and prepares it asynchronously. The loading flag stays true until preparation finishes and
 * blocks both manual start and pause meanwhile. Each effect lowers the background volume to 0.1 on
 * start, and its completion listener sets it back to 1 and releases the effect player. Player
 * errors are printed and swallowed in each public method except setMusicVolume.
 */
package unnamed

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import com.garrilix.common.R
import com.garrilix.common.app.AppConfig
import com.garrilix.common.helper.ToastHelper

object PlaybackController {
    //首页金币-红包
    @JvmStatic
    val homeCoinType: Int = 0
    /**
     * In playEffect, types 1 and 4 both play the red packet sound, and types 2 and 6 both play the
     * coin result sound.
     */
    @JvmStatic
    val redPacketComingType: Int = 1

    //开金币-提现结果
    @JvmStatic
    val coinResultType: Int = 2
    @JvmStatic
    val coinResultAltType: Int = 6

    //9次宫格抽奖
    @JvmStatic
    val nineLotteryType: Int = 3

    //签到红包出炉
    private val redPacketComingAltType: Int = 4
    private val redSignType = 5

    //红包倒计时
    private val redCountDownType = 7

    //点击红包
    private val redPacketClickType = 8

    //群聊鼓掌
    @JvmStatic
    val chatApplaudType = 9

    /**
     * Reads bgMusicPlayer on each access, so pauseMusic and setMusicVolume always act on the
     * current background player.
     */
    private val musicPlayer: MediaPlayer? get() = bgMusicPlayer
    private var bgMusicPlayer: MediaPlayer? = null
    private var effectPlayer: MediaPlayer? = null
    /**
     * Starts true and becomes false only in the prepared listener. While it is true, playBgMusic
     * does not start the player and pauseBgMusic does not pause it.
     */
    private var loading = true

    @JvmStatic
    fun pauseMusic() {
        try {
            // Unlike pauseBgMusic, this pauses without checking loading.
            if (musicPlayer != null && musicPlayer?.isPlaying == true) {
                musicPlayer?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun playBgMusic() {
        // Music plays only when this switch is on (default on), the link is non-empty and the mode
        // key is not 1.
        val open = ConfigStore.decodeBool("KEY_OPEN_ALL_BG_MUSIC", true)

        val musicLink = ConfigStore.decodeString("KEY_ALL_BG_MUSIC_LINK", "")
        val typeTag: Int = ConfigStore.decodeInt("KEY_TO_MAIN_ACTIVITY", 1)

        // 1 (the default) is the store/review mode, which has no background music; the feed home
        // page's MainActivity sets 0.
        if (typeTag == 1) {
            return;
        }

        if (open) {
            if (!TextUtils.isEmpty(musicLink)) {
                try {
                    // Only the first call builds a player, and later calls reuse it. Because of
                    // prepareAsync, the first start happens in the prepared listener, not below.
                    if (bgMusicPlayer == null) {

                        val player = MediaPlayer()
                        player.apply {
                            setAudioAttributes(
                                AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
                            )
                            setDataSource(musicLink)
                            isLooping = true
                            loading = true
                            ToastHelper.showToast("加载音乐中，请等待！")
                            prepareAsync()
                            // On error the player is released and dropped, and loading stays true
                            // until the next play call builds it again.
                            setOnErrorListener { mp, what, extra ->
                                mp.release()
                                bgMusicPlayer = null
                                return@setOnErrorListener false
                            }
                            setOnPreparedListener {
                                loading = false
                                start()
                            }
                        }
                        // Kept only once its source is set, so a link that fails is tried again.
                        bgMusicPlayer = player
                    }
                    // Resumes a prepared, paused player. On the call that builds the player,
                    // loading is true, so this is skipped and the prepared listener starts
                    // playback instead.
                    if (bgMusicPlayer != null && !(bgMusicPlayer?.isPlaying == true) && !loading) {
                        bgMusicPlayer?.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun pauseBgMusic() {
        try {
            // During preparation the pause is skipped, so the prepared listener still starts the
            // music afterwards.
            if (bgMusicPlayer != null && bgMusicPlayer?.isPlaying == true && !loading) {
                bgMusicPlayer?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setMusicVolume(volume: Float) {
        // Does nothing when no background player exists; the same volume is applied to both
        // channels.
        musicPlayer?.setVolume(volume, volume)
    }

    /**
     * 播放音效
     * @param type 0:首页主动动画触发  1:红包来袭 2：开金币-提现结果 3：9次宫格抽奖 4:签到抽到红包
     */
    @JvmStatic
    fun playEffect(type: Int) {
        // An unknown type creates no player, so the previous effect player is started again if it
        // is not playing and not yet released.
        try {
            // Each known type creates a new player from a raw resource and replaces the reference
            // to the previous one. A previous player that is still playing is released by its own
            // completion listener.
            if (type == homeCoinType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.home_coin_anim_audio)
            } else if (type == redPacketComingType || type == redPacketComingAltType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.red_packet_coming_audio)
            } else if (type == coinResultType || type == coinResultAltType) {
                //开金币-提现结果
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.coin_or_withdraw_result_autio)
            } else if (type == nineLotteryType) {
                //9宫格抽
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.nine_lottery_running_audio)
            } else if (type == redSignType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.red_sign_random_audio)
            } else if (type == redCountDownType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.red_count_down_audio)
            } else if (type == redPacketClickType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.red_packet_click_audio)
            } else if (type == chatApplaudType) {
                effectPlayer = MediaPlayer.create(AppConfig.appContext, R.raw.chat_group_voice_applaud)
            }
            effectPlayer?.setVolume(1f, 1f);
            // A freshly created player is not playing, so it starts, and the background is ducked
            // to 0.1 first.
            if (effectPlayer != null && effectPlayer?.isPlaying != true) {
                setMusicVolume(0.1f)
                effectPlayer?.start()
                // On completion, the background volume goes back to 1 and this player is released.
                // With overlapping effects, the first to finish restores full volume while the
                // other still plays.
                effectPlayer?.setOnCompletionListener {
                    restoreVolume(it)
                    it.release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets the background to full volume 1f, whatever level it had before the effect ducked it.
     */
    private fun restoreVolume(player: MediaPlayer) {
        setMusicVolume(1f)
    }

}
