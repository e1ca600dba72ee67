// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): what a load is for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
