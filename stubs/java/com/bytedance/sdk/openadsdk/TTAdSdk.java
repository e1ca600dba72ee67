// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): the SDK entry point.
// Nothing is fetched: every load succeeds at once with a stand-in ad object. eCPM values are
// null unless a test sets them with setStandInEcpm(kind, ecpm) before the load.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

public final class TTAdSdk {

    /** Ad kinds for the stand-in settings below. */
    public static final String KIND_SPLASH = "splash";
    public static final String KIND_REWARD_VIDEO = "reward_video";
    public static final String KIND_FULL_SCREEN = "full_screen";
    public static final String KIND_FEED = "feed";

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static final Map<String, String> ECPMS = new HashMap<>();
    private static final Map<String, String> SDK_NAMES = new HashMap<>();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Test hook: the eCPM (as text, e.g. "12.5") that ads of this kind report; null clears it. */
    public static synchronized void setStandInEcpm(String kind, String ecpm) {
        if (ecpm == null) {
            ECPMS.remove(kind);
        } else {
            ECPMS.put(kind, ecpm);
        }
    }

    /** Test hook: the network name ("pangle" unless set, e.g. "ks") that ads of this kind report. */
    public static synchronized void setStandInSdkName(String kind, String sdkName) {
        if (sdkName == null) {
            SDK_NAMES.remove(kind);
        } else {
            SDK_NAMES.put(kind, sdkName);
        }
    }

    static synchronized String ecpmOf(String kind) {
        return ECPMS.get(kind);
    }

    static synchronized String sdkNameOf(String kind) {
        String name = SDK_NAMES.get(kind);
        return name == null ? "pangle" : name;
    }

    /** The mediation manager of a new stand-in ad of this kind, priced from the test settings. */
    static MediationBaseManager newManager(String kind, String slotId) {
        MediationAdEcpmInfo info = new MediationAdEcpmInfo(
                ecpmOf(kind), sdkNameOf(kind), "", slotId == null ? "" : slotId, 0, "", "");
        return new MediationBaseManager(info);
    }

    /** Callbacks arrive on the main thread after the current main-thread task, as from the SDK. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
