// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): a load/render error.
// The stand-in never fails a load, so nothing creates one except a test.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
