package com.garrilix.common.bean.walk;

/**
 * The answer to a submitted withdraw (parsed by Gson): the amount, whether it is a large amount
 * held for review, the tip and button text of the success dialog, and the customer-service page.
 * status is set by the caller to the reply's code.
 */
public class WithdrawResult {
    private int status;
    /**
     * Gson fills fields by name, so each name must stay the server's key; a renamed field is left
     * null or false.
     */
    private String money;
    private boolean is_big;
    private String withdraw_tips2;
    private String detx_btn_text;
    private String waiter_url;

    public int getStatus() {
        return status;
    }

    /**
     * The only setter; every other field comes from Gson.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public boolean isIs_big() {
        return is_big;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    public String getDetx_btn_text() {
        return detx_btn_text;
    }

    public String getWaiter_url() {
        return waiter_url;
    }
}
