// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): a loaded feed (native /
// banner) ad. render() reports render success with a plain view, then shown, each posted to the
// main thread; getAdView() is that view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {
    private static final int HEIGHT_DP = 100;

    private final Context context;
    private final MediationBaseManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private View adView;

    TTFeedAd(Context context, String codeId) {
        this.context = context;
        mediationManager = TTAdSdk.newManager(TTAdSdk.KIND_FEED, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        // The height is fixed at 100 dp times the display density, for example 262 px at density
        // 2.625. The real SDK reports the rendered creative's size, and this stub posts onAdShow
        // even if the view is never attached.
        final int height = (int) (HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        adView = new View(context);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        final View view = adView;
        TTAdSdk.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            }
        });
        TTAdSdk.post(() -> {
            mediationManager.setReady(false);
            if (renderListener != null) {
                renderListener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        mediationManager.destroy();
        adView = null;
    }
}
