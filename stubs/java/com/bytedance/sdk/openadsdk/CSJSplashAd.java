// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): a rendered splash ad.
// showSplashView puts a plain view into the container, then reports shown and then closed
// (both posted to the main thread) and takes its view out again.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    /** closeType reported when the splash ends by itself. */
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final MediationBaseManager mediationManager;
    private SplashAdListener splashAdListener;

    CSJSplashAd(String codeId) {
        mediationManager = TTAdSdk.newManager(TTAdSdk.KIND_SPLASH, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (container == null) {
            return;
        }
        mediationManager.setReady(false);
        final View view = new View(container.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.post(() -> {
            if (splashAdListener != null) {
                splashAdListener.onSplashAdShow(this);
            }
        });
        // This closes right after showing; the SDK's splash stays until its countdown ends or it
        // is skipped.
        TTAdSdk.post(() -> {
            container.removeView(view);
            if (splashAdListener != null) {
                splashAdListener.onSplashAdClose(this, CLOSE_TYPE_COUNT_DOWN_OVER);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
