// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen /
// inter-full ad. showFullScreenVideoAd reports shown, video complete and then closed, each
// posted to the main thread in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Plays no ad: showFullScreenVideoAd ignores its Activity, where the real SDK shows the ad, and
 * never reports a click or a skip.
 */
public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        mediationManager = TTAdSdk.newManager(TTAdSdk.KIND_FULL_SCREEN, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        mediationManager.setReady(false);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
