// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): a loaded reward video.
// showRewardVideoAd reports shown, video complete, reward verified/arrived and then closed,
// each posted to the main thread in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Plays no ad: showRewardVideoAd ignores its Activity and always reports a valid reward with the
 * slot's amount and name, error code 0, reward type 0 and an empty Bundle, never a skip or error.
 */
public class TTRewardVideoAd {
    private final MediationBaseManager mediationManager;
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        mediationManager = TTAdSdk.newManager(TTAdSdk.KIND_REWARD_VIDEO, adSlot.getCodeId());
        rewardName = adSlot.getRewardName();
        rewardAmount = adSlot.getRewardAmount();
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mediationManager.setReady(false);
        TTAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
        });
        TTAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onVideoComplete();
            listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        });
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
