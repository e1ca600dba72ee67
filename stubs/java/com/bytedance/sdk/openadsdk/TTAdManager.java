// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): hands out ad loaders.
// The loader it returns answers every load with a stand-in ad, posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        return new StandInAdNative(context);
    }

    private static final class StandInAdNative implements TTAdNative {
        private final Context context;

        StandInAdNative(Context context) {
            this.context = context;
        }

        /**
         * The timeout argument is ignored here. No load in this stub ever calls onSplashLoadFail,
         * onSplashRenderFail or onError, as a real ad request can.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            final CSJSplashAd ad = new CSJSplashAd(adSlot.getCodeId());
            TTAdSdk.post(() -> {
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            final TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            TTAdSdk.post(() -> {
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getCodeId());
            TTAdSdk.post(() -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            final TTFeedAd ad = new TTFeedAd(context, adSlot.getCodeId());
            TTAdSdk.post(() -> listener.onFeedAdLoad(Collections.singletonList(ad)));
        }
    }
}
