// Stand-in for the Pangle/GroMore ad SDK (mediation.manager): what getMediationManager() of the
// splash, reward, full-screen and feed ads returns. An ad is ready from its load until it is
// shown or destroyed.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.List;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;
    private boolean ready = true;

    public MediationBaseManager(MediationAdEcpmInfo ecpmInfo) {
        this.ecpmInfo = ecpmInfo;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    /**
     * The SDK lists every bidder; this stub gives only one entry.
     */
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(ecpmInfo);
    }

    public List<MediationAdEcpmInfo> getAdLoadInfo() {
        return Collections.singletonList(ecpmInfo);
    }

    public boolean isReady() {
        return ready;
    }

    /** Called by the stand-in ad when it is shown: a shown ad cannot be shown again. */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void destroy() {
        ready = false;
    }
}
