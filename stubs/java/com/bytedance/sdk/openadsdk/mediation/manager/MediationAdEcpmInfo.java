// Stand-in for the Pangle/GroMore ad SDK (mediation.manager): the price and source of one ad.
// The stand-in fills it from TTAdSdk's test settings; getEcpm() is null unless a test set one.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String ecpm;
    private final String sdkName;
    private final String customSdkName;
    private final String slotId;
    private final int reqBiddingType;
    private final String levelTag;
    private final String errorMsg;

    public MediationAdEcpmInfo(String ecpm, String sdkName, String customSdkName, String slotId,
                               int reqBiddingType, String levelTag, String errorMsg) {
        this.ecpm = ecpm;
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.slotId = slotId;
        this.reqBiddingType = reqBiddingType;
        this.levelTag = levelTag;
        this.errorMsg = errorMsg;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    public String getLevelTag() {
        return levelTag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "MediationAdEcpmInfo{ecpm=" + ecpm + ", sdkName=" + sdkName + ", slotId=" + slotId + "}";
    }
}
