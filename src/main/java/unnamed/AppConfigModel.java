/*
 * Gson fills these private fields from the configuration JSON and the app reads them through
 * getters. Only the WeChat sign-in switch and the user data have setters. Since no field carries a
 * serialized-name annotation, Gson matches each JSON key to the field name, so renaming a field
 * stops it from being filled.
 */
package unnamed;

/**
 * The server configuration (parsed by Gson; held by AppConfig.appConfig): ad switches and counts,
 * the WeChat sign-in switch, the transition and auto-draw times, the agreement and privacy pages,
 * the background music link, and the signed-in user's data.
 */
public class AppConfigModel {
    private boolean storeKpSwitch;
    private boolean ssp_is_view;
    private int splash_interfull_mix_ad_times;
    private boolean is_show_wechat_sign_in;
    private int cpad_switch_gbdz;
    private String xehb_ad_cp_rate;
    /**
     * This is an Integer rather than an int, so it stays null when the key is missing, while the
     * int fields fall back to 0 and the booleans to false.
     */
    private Integer auto_jump_time;
    /**
     * This time arrives as text, so callers must parse it and handle a null or non-numeric value
     * themselves.
     */
    private String guoduye_time;
    private String protocol_url;
    private String conceal_url;
    /**
     * AppConfig.refresh copies this link into ConfigStore and stores an empty string when it is
     * null.
     */
    private String all_bg_music_link;
    private int adQbspSwitch;
    private boolean use_mix_ad;
    /**
     * AdSwitchConfig.getRewardGoldAdSwitch reads this value, where 1 means the reward is given
     * without a video.
     */
    private int rewardGoldAdSwitch;
    /**
     * This is null when the answer carries no user object, so callers check it before reading user
     * fields.
     */
    private UserData userData;

    public boolean isStoreKpSwitch() {
        return storeKpSwitch;
    }

    public boolean isSsp_is_view() {
        return ssp_is_view;
    }

    public int getSplash_interfull_mix_ad_times() {
        return splash_interfull_mix_ad_times;
    }

    public boolean isIs_show_wechat_sign_in() {
        return is_show_wechat_sign_in;
    }

    /**
     * A change made through this setter lives only on the current object, and AppConfig.refresh
     * replaces the whole object with the next server answer.
     */
    public void setIs_show_wechat_sign_in(boolean is_show_wechat_sign_in) {
        this.is_show_wechat_sign_in = is_show_wechat_sign_in;
    }

    public int getCpad_switch_gbdz() {
        return cpad_switch_gbdz;
    }

    public String getXehb_ad_cp_rate() {
        return xehb_ad_cp_rate;
    }

    public Integer getAuto_jump_time() {
        return auto_jump_time;
    }

    public String getGuoduye_time() {
        return guoduye_time;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public String getAll_bg_music_link() {
        return all_bg_music_link;
    }

    public int getAdQbspSwitch() {
        return adQbspSwitch;
    }

    public boolean isUse_mix_ad() {
        return use_mix_ad;
    }

    public int getRewardGoldAdSwitch() {
        return rewardGoldAdSwitch;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /** The signed-in user: id, name, avatar, balance, and whether the newcomer guide is done. */
    public static class UserData {
        /**
         * Every user field is kept as text, including the balance, so any arithmetic needs parsing
         * first.
         */
        private String uid;
        private String userName;
        private String userPic;
        private String userMoney;
        private boolean is_xryd;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getUserMoney() {
            return userMoney;
        }

        public boolean isIs_xryd() {
            return is_xryd;
        }
    }
}
