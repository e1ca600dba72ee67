// Part of the stand-in for the app's server (see AppServer): the server's state in memory and the
// rules that compute each answer from it. One user (this device), the red-paper groups with their
// message history and red envelopes (other members are simulated), the newcomer red envelope, the
// withdraw amounts with their video counts, the withdraw records, the payout video task, the
// nine-grid lottery, the SMS codes, the settings rows, the latest app version and the app
// configuration (with the background music link). Daily counts start again when the server's
// clock passes midnight.
package com.garrilix.server;

import com.garrilix.signin.AlipaySignIn;
import com.garrilix.signin.WechatSignIn;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class ServerState {

    private static final String[] BOT_NAMES = {
            "好运来", "小确幸", "阿杰", "晴天", "大橙子", "木子李", "快乐星球", "向日葵", "老王", "一只鱼",
            "暖阳", "笑笑"
    };
    private static final String[] CHAT_TEXTS = {
            "今天手气不错", "谢谢老板的红包", "又抢到一个", "红包来得好快", "大家晚上好", "刚刚提现到账了",
            "这个群红包真多", "手慢了没抢到", "恭喜发财", "坚持每天来领", "有人一起抢吗", "今天第三个了"
    };
    private static final String[] REPLY_TEXTS = {
            "欢迎新朋友", "说得对", "哈哈哈", "一起加油", "等下一个红包", "同感"
    };
    private static final String[] RED_TITLES = {
            "恭喜发财，大吉大利", "手慢无", "好运连连", "天天开心"
    };

    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private final String base;
    private final Random random;
    /**
     * Added to the system clock in now(). AppServer.advanceTime adds to it, which moves every
     * expiry, the SMS interval and the date that rollDay compares, all together.
     */
    private long clockOffset;
    private LocalDate day;

    private final Map<String, Object> config = new LinkedHashMap<>();

    // ── The user ──
    private final String uid;
    private String name;
    private String avatar;
    private BigDecimal money = money("0.00");
    private int gold;
    private int redsTaken;
    private boolean wechatBound;
    private boolean alipayBound;
    private boolean phoneVerified;
    private String phone;
    private boolean captchaPassed;

    // ── Tasks ──
    private final int hbTotal = 10;
    private int hbTaken;
    private int payoutsLeft;
    private final int payoutVideoNeed = 5;
    private int payoutVideoWatched;
    private int quickEarnLeft;

    // ── Newcomer red envelope ──
    private boolean newerTaken;
    private long newerDeadline;
    private final BigDecimal newerAmount;

    // ── Groups and envelopes ──
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, Envelope> envelopes = new HashMap<>();
    private int envelopeSeq;

    // ── Lottery ──
    private final List<Cell> cells = new ArrayList<>();
    private int drawsLeft;
    private Cell lastDraw;
    private boolean lastDrawClaimed = true;
    private final Map<String, Prize> prizes = new HashMap<>();
    private Prize openPrize;
    private int prizeSeq;

    // ── Withdraw ──
    private final List<Amount> amounts = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private int withdrawsLeft;

    // ── Phone checks ──
    private final Map<String, Sms> sms = new HashMap<>();
    private String lastSmsPhone;
    private final Set<String> usedTokens = new HashSet<>();

    // ── App version ──
    private final int latestVersion = 2;
    private final String latestVersionName = "1.1.0";

    ServerState(String base, long seed) {
        this.base = base;
        this.random = new Random(seed);
        this.uid = String.valueOf(100000 + random.nextInt(900000));
        this.name = "用户" + uid;
        this.avatar = base + "img/user_" + uid + ".png";
        // randomMoney(88, 288) picks whole cents, so the newcomer envelope is worth 0.88 to 2.88
        // yuan, and it expires 30 minutes after this state is made.
        this.newerAmount = randomMoney(88, 288);
        this.newerDeadline = now() + 30 * MINUTE;

        config.put("storeKpSwitch", true);
        config.put("ssp_is_view", false);
        config.put("splash_interfull_mix_ad_times", 2);
        config.put("is_show_wechat_sign_in", true);
        config.put("cpad_switch_gbdz", 1);
        config.put("xehb_ad_cp_rate", "3");
        config.put("auto_jump_time", 5);
        config.put("guoduye_time", "3");
        config.put("adQbspSwitch", 0);
        config.put("use_mix_ad", true);
        config.put("rewardGoldAdSwitch", 0);
        // Page switches and timings, sent with the pages that use them.
        config.put("cpadSwitchMrscjrsy", 1);
        config.put("cpFrequencyFromGroup", 2);
        config.put("cpad_switch_mrscjrhbqym", 1);
        config.put("cpad_switch_reward_run_view", 3);
        config.put("static_oper_time", 3);
        config.put("ad_msg_rate", 5);
        config.put("appear_ad_msg_num", 3);
        config.put("captcha_id", "feed-withdraw-captcha");
        config.put("captcha_mode", "MODE_CAPTCHA");
        config.put("red_chance", 0.3);

        groups.put(1, new Group(1, "新人福利群", 20));
        groups.put(2, new Group(2, "天天红包群", 30));
        groups.put(3, new Group(3, "拼手速红包群", 30));
        groups.put(4, new Group(4, "大额红包群", 10));

        amounts.add(new Amount("W1", "0.30", 0, false, false, false));
        amounts.add(new Amount("W2", "1.00", 3, false, false, false));
        amounts.add(new Amount("W3", "5.00", 8, false, true, true));
        amounts.add(new Amount("W4", "20.00", 15, true, true, true));
        amounts.add(new Amount("W5", "50.00", 30, true, true, true));

        // Each pair is a type and a value: type 1 is cash in yuan, 2 is coins, and 3 has no value.
        // draw picks one of the nine cells uniformly, so cash comes up 4 times in 9.
        String[][] cellSpec = {
                {"1", "0.30"}, {"2", "100"}, {"3", ""}, {"1", "0.50"}, {"2", "500"},
                {"3", ""}, {"1", "1.00"}, {"2", "200"}, {"1", "0.88"}
        };
        for (int i = 0; i < cellSpec.length; i++) {
            cells.add(new Cell(i, Integer.parseInt(cellSpec[i][0]), cellSpec[i][1]));
        }

        day = today();
        startDay();
    }

    // ── Test hooks ──

    void setConfig(String key, Object value) {
        config.put(key, value);
    }

    void advanceTime(long millis) {
        clockOffset += millis;
    }

    String lastSmsCode(String phone) {
        Sms entry = sms.get(phone);
        return entry == null ? null : entry.code;
    }

    String balance() {
        return fmt(money);
    }

    // ── Dispatch ──

    Object answer(String path, Map<String, String> p) {
        rollDay();
        switch (path) {
            case "app/config":
                return appConfig();
            case "app/version":
                return newVersion(p.get("version"));
            case "settings/list":
                return settings();
            case "home/main":
                return mainData();
            case "user/info":
                return userData();
            case "user/wechat_login":
                return wechatLogin(p.get("code"));
            case "user/bind_wechat":
                return bindWechat(p.get("code"));
            case "user/bind_alipay":
                return bindAlipay(p.get("auth_code"));
            case "sms/send":
                return sendSms(p.get("phone"));
            case "sms/login":
                return smsLogin(p.get("phone"), p.get("code"));
            case "phone/code":
                return smsLogin(lastSmsPhone, p.get("code"));
            case "phone/login":
                return phoneLogin(p.get("token"), p.get("access_token"));
            case "chat_group/page":
                return page(p.get("type"), group(p.get("group_type")));
            case "chat_group/refresh":
                return refresh();
            case "chat_group/random_message":
                return randomMessage(group(p.get("group_type")), p.get("a_type"));
            case "chat_group/feed_message":
                return obj("list", list(obj("type", 4, "hideAD", false)));
            case "chat_group/next_red":
                return nextRed(group(p.get("group_type")));
            case "chat_group/message_back":
                return messageBack(group(p.get("group_type")));
            case "chat_group/take_red":
                return takeRed(p.get("hongbao_id"));
            case "chat_group/take_newer_red":
                return takeNewerRed();
            case "chat_group/newer_red_expire":
                return obj("is_expire", now() > newerDeadline);
            case "coin/random":
                return randomCoin(intParam(p.get("coin")));
            case "reward/video":
                return rewardVideo();
            case "withdraw/page":
                return withdrawPage();
            case "withdraw/video":
                return withdrawVideo(p.get("withdraw_id"));
            case "withdraw/submit":
                return withdraw(p.get("withdraw_id"), p.get("pay_type"));
            case "withdraw/verify":
                return verifyCaptcha(p.get("validate"), p.get("captcha_id"));
            case "lottery/task":
                return "2".equals(p.get("type")) ? draw() : lottery(null);
            case "lottery/reward":
                return lotteryReward();
            default:
                throw new ApiException(404, "接口不存在");
        }
    }

    // ── App and user ──

    private Map<String, Object> appConfig() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : Arrays.asList("storeKpSwitch", "ssp_is_view", "splash_interfull_mix_ad_times",
                "cpad_switch_gbdz", "xehb_ad_cp_rate", "auto_jump_time", "guoduye_time", "adQbspSwitch",
                "use_mix_ad", "rewardGoldAdSwitch")) {
            out.put(key, config.get(key));
        }
        // The WeChat sign-in is offered until the user has signed in with WeChat.
        out.put("is_show_wechat_sign_in", Boolean.TRUE.equals(config.get("is_show_wechat_sign_in")) && !wechatBound);
        out.put("protocol_url", base + "h5/protocol");
        out.put("conceal_url", base + "h5/privacy");
        out.put("all_bg_music_link", base + "audio/home_bg.wav");
        out.put("userData", userData());
        return out;
    }

    private Map<String, Object> userData() {
        // The newcomer guide counts as done once the user has opened a red envelope.
        return obj("uid", uid, "userName", name, "userPic", avatar, "userMoney", fmt(money),
                "is_xryd", redsTaken > 0);
    }

    private Object newVersion(String version) {
        int current = intParam(version);
        if (current >= latestVersion) {
            return null;
        }
        return obj("version", latestVersion,
                "version_name", latestVersionName,
                "description", "1. 红包群消息更流畅\n2. 提现到账更快\n3. 修复已知问题",
                "apk_url", base + "download/app-" + latestVersionName + ".apk",
                "force", false);
    }

    private Map<String, Object> settings() {
        List<Object> rows = new ArrayList<>();
        rows.add(obj("id", 1, "text", "检查更新", "url", "", "notice", false));
        rows.add(obj("id", 3, "text", "关于我们", "url", base + "h5/about", "notice", false));
        rows.add(obj("id", 5, "text", "用户协议", "url", base + "h5/protocol", "notice", false));
        rows.add(obj("id", 6, "text", "隐私政策", "url", base + "h5/privacy", "notice", false));
        rows.add(obj("id", 7, "text", "第三方SDK列表", "url", base + "h5/sdk", "notice", false));
        rows.add(obj("id", 8, "text", "撤回隐私授权", "url", base + "h5/revoke", "notice", false));
        rows.add(obj("id", 9, "text", "注销账号", "url", base + "h5/logout", "notice", false));
        return obj("aboutList", rows);
    }

    private Map<String, Object> mainData() {
        List<Object> list = new ArrayList<>();
        for (Group g : groups.values()) {
            list.add(obj("type", g.type, "name", g.name));
        }
        return obj("userName", name,
                "userMoney", money.doubleValue(),
                "kefuUrl", base + "h5/kefu",
                "userPic", avatar,
                "hbTxTask", obj("lqNum", Math.min(hbTaken, hbTotal), "totalNum", hbTotal),
                "list", list,
                "cpadSwitchMrscjrsy", config.get("cpadSwitchMrscjrsy"),
                "cpFrequencyFromGroup", config.get("cpFrequencyFromGroup"));
    }

    private Map<String, Object> wechatLogin(String code) {
        WechatSignIn.Account account = WechatSignIn.exchange(code);
        if (account == null) {
            throw new ApiException(4801, "微信授权失败，请重试");
        }
        wechatBound = true;
        name = account.nickname;
        avatar = base + "img/wx_" + account.openid + ".png";
        return wechatBean(account);
    }

    private Map<String, Object> bindWechat(String code) {
        WechatSignIn.Account account = WechatSignIn.exchange(code);
        if (account == null) {
            throw new ApiException(4801, "微信授权失败，请重试");
        }
        wechatBound = true;
        return wechatBean(account);
    }

    private Map<String, Object> wechatBean(WechatSignIn.Account account) {
        return obj("openid", account.openid, "nickname", account.nickname,
                "headimgurl", base + "img/wx_" + account.openid + ".png");
    }

    private Object bindAlipay(String authCode) {
        if (AlipaySignIn.exchange(authCode) == null) {
            throw new ApiException(4802, "支付宝授权失败，请重试");
        }
        alipayBound = true;
        return null;
    }

    private Object sendSms(String phoneNumber) {
        if (phoneNumber == null || !phoneNumber.matches("^1\\d{10}$")) {
            throw new ApiException(4601, "手机号格式不正确");
        }
        Sms last = sms.get(phoneNumber);
        if (last != null && now() - last.sentAt < MINUTE) {
            throw new ApiException(4602, "验证码发送太频繁，请稍后再试");
        }
        // The code is six digits, zero-padded: nextInt giving 4217 makes the code 004217. Tests
        // read it back through AppServer.lastSmsCode.
        sms.put(phoneNumber, new Sms(String.format(Locale.US, "%06d", random.nextInt(1_000_000)), now()));
        lastSmsPhone = phoneNumber;
        return null;
    }

    private Object smsLogin(String phoneNumber, String code) {
        Sms sent = phoneNumber == null ? null : sms.get(phoneNumber);
        if (sent == null) {
            throw new ApiException(4603, "请先获取验证码");
        }
        // A code stays valid for five minutes, and one exactly five minutes old still passes. It
        // is removed after one successful use.
        if (now() - sent.sentAt > 5 * MINUTE) {
            throw new ApiException(4604, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) {
            throw new ApiException(4605, "验证码错误");
        }
        sms.remove(phoneNumber);
        phoneVerified = true;
        phone = phoneNumber;
        return null;
    }

    private Object phoneLogin(String token, String accessToken) {
        if (isEmpty(token) || isEmpty(accessToken)) {
            throw new ApiException(4701, "一键登录失败，请使用短信验证");
        }
        // Any pair of non-empty strings is accepted. The only check is that the token has not been
        // seen before, because Set.add returns false for a repeat.
        if (!usedTokens.add(token)) {
            throw new ApiException(4702, "登录凭证已失效，请重试");
        }
        phoneVerified = true;
        return null;
    }

    // ── Chat groups ──

    private Group group(String type) {
        Group g = groups.get(intParam(type));
        if (g == null) {
            throw new ApiException(4004, "红包群不存在");
        }
        return g;
    }

    private Map<String, Object> page(String type, Group g) {
        List<Object> list = new ArrayList<>();
        if ("2".equals(type)) {
            // Older messages, before the oldest one the page has shown.
            if (g.cursor == 0) {
                List<Map<String, Object>> older = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    older.add(textMessage(CHAT_TEXTS));
                }
                g.history.addAll(0, older);
                g.cursor += older.size();
            }
            int from = Math.max(0, g.cursor - 10);
            list.addAll(g.history.subList(from, g.cursor));
            g.cursor = from;
        } else {
            if (g.history.isEmpty()) {
                for (int i = 0; i < 6; i++) {
                    g.history.add(textMessage(CHAT_TEXTS));
                }
            }
            // Keeps at most one open envelope per group. A new one is added only when no envelope
            // in history has status 1 and the group still has envelopes left today.
            if (!hasOpenEnvelope(g) && g.redsLeft > 0) {
                g.history.add(newEnvelope(g, 1));
            }
            int from = Math.max(0, g.history.size() - 15);
            for (Map<String, Object> message : g.history.subList(from, g.history.size())) {
                list.add(withStatus(message));
            }
            g.cursor = from;
            // The newcomer envelope goes into the answer only, not into history. Its id "newer" is
            // not in envelopes, so it is opened through chat_group/take_newer_red.
            if (g.type == 1 && !newerTaken && now() <= newerDeadline) {
                list.add(obj("type", 1, "name", "红包助手", "touxiang", base + "img/helper.png",
                        "hongbao_id", "newer", "hb_type", 4, "hb_status", 1, "ad_status", 0, "expire", 0));
            }
            g.people += random.nextInt(3);
        }
        Map<String, Object> out = obj("list", list,
                "finish", g.redsLeft <= 0,
                "people_num", g.people,
                "user_money", fmt(money),
                "has_de_tx", payoutsLeft <= 0 ? 1 : 0,
                "sy_dk_num", payoutsLeft,
                "user_video_num", payoutVideoWatched,
                "video_num", payoutVideoNeed,
                "hb_tx_task", hbTask());
        for (String key : Arrays.asList("static_oper_time", "ad_msg_rate", "appear_ad_msg_num",
                "cpad_switch_mrscjrhbqym", "cpad_switch_reward_run_view")) {
            out.put(key, config.get(key));
        }
        return out;
    }

    private Map<String, Object> refresh() {
        return obj("user_money", fmt(money),
                "hb_tx_task", hbTask(),
                "ew_tx_task", obj("has_de_tx", payoutsLeft <= 0 ? 1 : 0, "sy_dk_num", payoutsLeft,
                        "user_video_num", payoutVideoWatched, "video_num", payoutVideoNeed));
    }

    private Map<String, Object> hbTask() {
        return obj("total_num", hbTotal, "lq_num", Math.min(hbTaken, hbTotal));
    }

    private Map<String, Object> randomMessage(Group g, String aType) {
        double redChance = ((Number) config.get("red_chance")).doubleValue();
        Map<String, Object> message;
        // a_type "2" asks for a text only.
        if (!"2".equals(aType) && g.redsLeft > 0 && random.nextDouble() < redChance) {
            message = newEnvelope(g, random.nextInt(4) == 0 ? 2 : 1);
        } else {
            message = textMessage(CHAT_TEXTS);
        }
        g.history.add(message);
        return obj("list", list(withStatus(message)));
    }

    private Map<String, Object> nextRed(Group g) {
        if (g.redsLeft <= 0) {
            return obj("finish", true, "list", new ArrayList<>());
        }
        Map<String, Object> message = newEnvelope(g, 1);
        g.history.add(message);
        return obj("finish", false, "list", list(withStatus(message)));
    }

    private Map<String, Object> messageBack(Group g) {
        List<Object> list = new ArrayList<>();
        int count = 1 + random.nextInt(2);
        for (int i = 0; i < count; i++) {
            Map<String, Object> reply = textMessage(REPLY_TEXTS);
            g.history.add(reply);
            list.add(reply);
        }
        return obj("list", list);
    }

    private Map<String, Object> takeRed(String id) {
        Envelope e = id == null ? null : envelopes.get(id);
        if (e == null) {
            throw new ApiException(4004, "红包不存在");
        }
        if (e.takenByUser) {
            throw new ApiException(4002, "红包已领取");
        }
        if (now() > e.expiresAt) {
            throw new ApiException(4003, "红包已过期");
        }
        // Other members keep opening it while it is in the group.
        int others = random.nextInt(3);
        for (int i = 0; i < others && e.takers.size() < e.shares - 1; i++) {
            e.takers.add(botShare(e));
        }
        if (e.takers.size() >= e.shares) {
            throw new ApiException(4005, "红包已领完");
        }
        // Group 4 pays 0.50 to 2.00 yuan and the other groups 0.01 to 0.30. credit also counts the
        // envelope in redsTaken and hbTaken.
        BigDecimal amount = e.groupType == 4 ? randomMoney(50, 200) : randomMoney(1, 30);
        credit(amount);
        e.takenByUser = true;
        e.takers.add(share(amount, name, avatar));
        List<Object> userList = new ArrayList<>();
        for (int i = e.takers.size() - 1; i >= 0; i--) {
            userList.add(e.takers.get(i));
        }
        return obj("group_type", e.groupType,
                "hongbao_money", fmt(amount),
                "user_money", fmt(money),
                "xehb_num", String.valueOf(redsTaken),
                "hb_title", e.title,
                "hongbao_master_name", e.master,
                "hongbao_master_touxiang", e.masterAvatar,
                "user_list", userList);
    }

    private Map<String, Object> takeNewerRed() {
        if (newerTaken) {
            throw new ApiException(4002, "红包已领取");
        }
        if (now() > newerDeadline) {
            throw new ApiException(4003, "红包已过期");
        }
        newerTaken = true;
        credit(newerAmount);
        return obj("group_type", 1,
                "hongbao_money", fmt(newerAmount),
                "user_money", fmt(money),
                "xehb_num", String.valueOf(redsTaken),
                "hb_title", "新人专属红包",
                "hongbao_master_name", "红包助手",
                "hongbao_master_touxiang", base + "img/helper.png",
                "user_list", list(share(newerAmount, name, avatar)));
    }

    private void credit(BigDecimal amount) {
        money = money.add(amount);
        redsTaken++;
        hbTaken++;
    }

    private boolean hasOpenEnvelope(Group g) {
        for (Map<String, Object> message : g.history) {
            Envelope e = envelopes.get((String) message.get("hongbao_id"));
            if (e != null && status(e) == 1) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> newEnvelope(Group g, int hbType) {
        String bot = BOT_NAMES[random.nextInt(BOT_NAMES.length)];
        Envelope e = new Envelope();
        e.id = "hb" + (++envelopeSeq);
        e.groupType = g.type;
        e.hbType = hbType;
        e.master = bot;
        e.masterAvatar = botAvatar(bot);
        e.title = RED_TITLES[random.nextInt(RED_TITLES.length)];
        // Each envelope has 5 to 20 shares, of which 0 to shares/3 are already taken by members
        // when it is made; with 14 shares that is 0 to 4.
        e.shares = 5 + random.nextInt(16);
        // The spell-speed group's envelopes run out of time in 30 seconds.
        e.expireSeconds = g.type == 3 ? 30 : 0;
        e.expiresAt = now() + (g.type == 3 ? 30_000L : 10 * MINUTE);
        int early = random.nextInt(e.shares / 3 + 1);
        for (int i = 0; i < early; i++) {
            e.takers.add(botShare(e));
        }
        envelopes.put(e.id, e);
        // Each envelope made by page, random_message or next_red uses up one of the group's
        // envelopes for the day; startDay resets the count to dailyReds.
        g.redsLeft--;
        return obj("type", 1, "name", bot, "touxiang", e.masterAvatar, "hongbao_id", e.id,
                "hb_type", hbType, "hb_status", 1, "ad_status", hbType == 2 ? 1 : 0, "expire", e.expireSeconds);
    }

    /** The message as it stands now: an envelope carries its current status. */
    private Map<String, Object> withStatus(Map<String, Object> message) {
        Envelope e = envelopes.get((String) message.get("hongbao_id"));
        if (e == null) {
            return message;
        }
        Map<String, Object> copy = new LinkedHashMap<>(message);
        copy.put("hb_status", status(e));
        return copy;
    }

    /** 1 open, 2 taken by the user, 3 expired, 5 run out. */
    private int status(Envelope e) {
        if (e.takenByUser) {
            return 2;
        }
        if (now() > e.expiresAt) {
            return 3;
        }
        if (e.takers.size() >= e.shares) {
            return 5;
        }
        return 1;
    }

    private Map<String, Object> botShare(Envelope e) {
        String bot = BOT_NAMES[random.nextInt(BOT_NAMES.length)];
        BigDecimal amount = e.groupType == 4 ? randomMoney(50, 200) : randomMoney(1, 30);
        return share(amount, bot, botAvatar(bot));
    }

    private Map<String, Object> share(BigDecimal amount, String who, String pic) {
        return obj("money", fmt(amount), "uname", who, "pic", pic,
                "create_time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(now())));
    }

    private Map<String, Object> textMessage(String[] texts) {
        String bot = BOT_NAMES[random.nextInt(BOT_NAMES.length)];
        return obj("type", 2, "name", bot, "touxiang", botAvatar(bot), "msg", texts[random.nextInt(texts.length)]);
    }

    private String botAvatar(String bot) {
        return base + "img/bot_" + Math.abs(bot.hashCode()) + ".png";
    }

    // ── Rewards ──

    private Map<String, Object> randomCoin(int coin) {
        if (quickEarnLeft <= 0) {
            throw new ApiException(4201, "今日红包已发放完");
        }
        quickEarnLeft--;
        BigDecimal amount = randomMoney(10, 60);
        money = money.add(amount);
        int coins = Math.max(coin, 0);
        gold += coins;
        return obj("coin", coins, "hongbaoMoney", fmt(amount), "userMoney", fmt(money), "remainNum", quickEarnLeft);
    }

    private Map<String, Object> rewardVideo() {
        int coins = 50 + random.nextInt(251);
        gold += coins;
        if (payoutsLeft > 0 && payoutVideoWatched < payoutVideoNeed) {
            payoutVideoWatched++;
        }
        return obj("gold", coins, "totalGold", gold, "userMoney", fmt(money),
                "user_video_num", payoutVideoWatched, "video_num", payoutVideoNeed);
    }

    // ── Withdraw ──

    private Map<String, Object> withdrawPage() {
        List<Object> list = new ArrayList<>();
        for (Amount a : amounts) {
            list.add(item(a));
        }
        return obj("money", fmt(money),
                "withdrawList", list,
                "txmx_url", base + "h5/withdraw/records",
                "txguizeUrl", base + "h5/withdraw/rules",
                "yzsm", "<p>为保障资金安全，<font color='#FF4D4F'>大额提现</font>需先完成手机号验证</p>",
                "kszq_remain_num", quickEarnLeft);
    }

    private Map<String, Object> item(Amount a) {
        return obj("money", fmt(a.money), "needVideo", a.needVideo, "dayVideo", a.dayVideo, "isBig", a.big,
                "tixian", tixian(a.id, a.money, 1, a.needCaptcha, a.needPhone));
    }

    private Map<String, Object> tixian(String id, BigDecimal amount, int type, boolean needCaptcha, boolean needPhone) {
        return obj("withdrawId", id,
                "money", amount.floatValue(),
                "type", type,
                "bindZfb", alipayBound,
                "bindWx", wechatBound,
                "isVerifyCaptcha", needCaptcha && !captchaPassed,
                "isVerifyPhone", needPhone && !phoneVerified,
                "captchaId", config.get("captcha_id"),
                "verifyMode", config.get("captcha_mode"));
    }

    private Map<String, Object> withdrawVideo(String id) {
        Amount a = amount(id);
        a.dayVideo++;
        return item(a);
    }

    private Amount amount(String id) {
        for (Amount a : amounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new ApiException(4004, "提现档位不存在");
    }

    private Map<String, Object> withdraw(String id, String payType) {
        Prize prize = null;
        Amount a = null;
        // Ids starting with L are lottery prizes made by draw, and all others are withdraw
        // amounts. A prize's cash is never added to the balance, so paying it out leaves money
        // unchanged.
        if (id != null && id.startsWith("L")) {
            prize = prizes.get(id);
            if (prize == null || prize.withdrawn) {
                throw new ApiException(4004, "奖励不存在或已提现");
            }
        } else {
            a = amount(id);
        }
        if (withdrawsLeft <= 0) {
            throw new ApiException(4301, "今日提现次数已用完，请明日再来");
        }
        if ("1".equals(payType)) {
            if (!wechatBound) {
                throw new ApiException(4101, "请先绑定微信");
            }
        } else if ("2".equals(payType)) {
            if (!alipayBound) {
                throw new ApiException(4102, "请先绑定支付宝");
            }
        } else {
            throw new ApiException(4100, "不支持的提现方式");
        }
        // A prize of 1.00 yuan or more needs the phone check: the 1.00 cell needs it, the 0.88
        // cell does not. Prizes never need the captcha.
        boolean needPhone = a != null ? a.needPhone : prize.amount.compareTo(money("1.00")) >= 0;
        boolean needCaptcha = a != null && a.needCaptcha;
        if (needPhone && !phoneVerified) {
            throw new ApiException(4103, "请先完成手机号验证");
        }
        if (needCaptcha && !captchaPassed) {
            throw new ApiException(4104, "请先完成安全验证");
        }
        BigDecimal amount;
        boolean big;
        if (a != null) {
            if (money.compareTo(a.money) < 0) {
                throw new ApiException(4105, "余额不足");
            }
            if (a.dayVideo < a.needVideo) {
                throw new ApiException(4106, "还需观看" + (a.needVideo - a.dayVideo) + "个视频才能提现");
            }
            money = money.subtract(a.money);
            a.dayVideo = 0;
            amount = a.money;
            big = a.big;
        } else {
            prize.withdrawn = true;
            if (openPrize == prize) {
                openPrize = null;
            }
            payoutsLeft = Math.max(0, payoutsLeft - 1);
            payoutVideoWatched = 0;
            amount = prize.amount;
            big = false;
        }
        // Cleared after every withdrawal, including ones that needed no captcha, so each
        // captcha-gated amount asks for a new verification.
        captchaPassed = false;
        withdrawsLeft--;
        records.add(new Record(fmt(amount), "1".equals(payType) ? "微信" : "支付宝", now(), big ? "审核中" : "已到账"));
        return obj("money", fmt(amount),
                "is_big", big,
                "withdraw_tips2", big ? "大额提现需人工审核，请联系客服加快处理" : "预计1分钟内到账，请注意查收",
                "detx_btn_text", big ? "联系客服" : "继续赚钱",
                "waiter_url", base + "h5/kefu");
    }

    private Map<String, Object> verifyCaptcha(String validate, String captchaId) {
        if (isEmpty(validate)) {
            throw new ApiException(4401, "安全验证未通过，请重试");
        }
        if (!String.valueOf(config.get("captcha_id")).equals(captchaId)) {
            throw new ApiException(4402, "验证已失效，请重试");
        }
        captchaPassed = true;
        return obj("captchaId", captchaId, "pass", true);
    }

    // ── Lottery ──

    private Map<String, Object> lottery(Cell picked) {
        List<Object> data = new ArrayList<>();
        for (Cell c : cells) {
            data.add(obj("id", c.index, "type", c.type,
                    "title", c.type == 1 ? c.value + "元" : c.type == 2 ? c.value + "金币" : "现金红包",
                    "money", c.type == 1 ? c.value : null,
                    "gold", c.type == 2 ? Integer.parseInt(c.value) : null,
                    "icon", base + "img/lottery_" + c.type + ".png",
                    "select", c == picked));
        }
        Prize prize = openPrize;
        return obj("jlspNum", String.valueOf(drawsLeft > 0 || picked != null ? 1 : 0),
                "remainNum", drawsLeft,
                "dataList", data,
                "tixian", prize == null ? null : tixian(prize.id, prize.amount, 2, false,
                        prize.amount.compareTo(money("1.00")) >= 0));
    }

    private Map<String, Object> draw() {
        if (drawsLeft <= 0) {
            throw new ApiException(4501, "今日抽奖次数已用完");
        }
        drawsLeft--;
        Cell picked = cells.get(random.nextInt(cells.size()));
        lastDraw = picked;
        // Cash results are paid out by withdrawing the new prize, so only coin and red-packet
        // results wait for lottery/reward. A new draw replaces a result that was never claimed.
        lastDrawClaimed = picked.type == 1;
        if (picked.type == 1) {
            Prize prize = new Prize("L" + (++prizeSeq), money(picked.value));
            prizes.put(prize.id, prize);
            openPrize = prize;
        } else {
            openPrize = null;
        }
        return lottery(picked);
    }

    private Map<String, Object> lotteryReward() {
        if (lastDraw == null || lastDrawClaimed) {
            throw new ApiException(4502, "暂无可领取的奖励");
        }
        lastDrawClaimed = true;
        BigDecimal amount;
        if (lastDraw.type == 2) {
            int coins = Integer.parseInt(lastDraw.value);
            gold += coins;
            // Coins turn into yuan at 1000 to one, rounded down: 500 coins give 0.50. A red-packet
            // cell gives 0.10 to 0.50 yuan instead.
            amount = BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(1000), 2, RoundingMode.DOWN);
        } else {
            amount = randomMoney(10, 50);
        }
        money = money.add(amount);
        return obj("hongbaoMoneyStr", fmt(amount), "userMoney", fmt(money));
    }

    // ── Web pages ──

    String page(String name) {
        rollDay();
        switch (name) {
            case "kefu":
                return html("人工客服", "<p>用户ID：" + uid + "</p><p>客服在线时间 9:00-21:00，请描述你的问题。</p>");
            case "protocol":
                return html("用户协议", "<p>欢迎使用本应用。使用即表示你同意本协议。</p>");
            case "privacy":
                return html("隐私政策", "<p>我们仅在提供服务所需的范围内处理你的信息。</p>");
            case "sdk":
                return html("第三方SDK列表", "<ul><li>广告SDK</li><li>号码认证SDK</li><li>行为验证码SDK</li></ul>");
            case "about":
                return html("关于我们", "<p>当前最新版本：" + latestVersionName + "</p>");
            case "revoke":
                return html("撤回隐私授权", "<p>撤回后将无法继续使用需要相关信息的功能。</p>");
            case "logout":
                return html("注销账号", "<p>注销后账号（ID " + uid + "）及余额 " + fmt(money) + " 元将被清除。</p>");
            case "withdraw/records": {
                StringBuilder rows = new StringBuilder();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                for (int i = records.size() - 1; i >= 0; i--) {
                    Record r = records.get(i);
                    rows.append("<tr><td>").append(format.format(new Date(r.time))).append("</td><td>")
                            .append(r.money).append("元</td><td>").append(r.channel).append("</td><td>")
                            .append(r.status).append("</td></tr>");
                }
                if (records.isEmpty()) {
                    rows.append("<tr><td colspan='4'>暂无提现记录</td></tr>");
                }
                return html("提现明细", "<table>" + rows + "</table>");
            }
            case "withdraw/rules": {
                StringBuilder rules = new StringBuilder("<ol>");
                for (Amount a : amounts) {
                    rules.append("<li>").append(fmt(a.money)).append("元：每日观看").append(a.needVideo)
                            .append("个视频后可提现").append(a.big ? "（大额，需人工审核）" : "").append("</li>");
                }
                // The limit of 3 stated here agrees with withdrawsLeft in startDay only because
                // both use the same number; changing one means changing the other.
                rules.append("<li>每日最多提现3次</li></ol>");
                return html("提现规则", rules.toString());
            }
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    /** A square PNG of one colour, picked from the path, for avatars and icons. */
    static byte[] image(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((Math.abs(path.hashCode()) % 360) / 360f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The background music (/audio/...): one second of a soft 440 Hz tone, as a WAV file. */
    static byte[] music() {
        int rate = 8000;
        byte[] pcm = new byte[rate];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (20 * Math.sin(2 * Math.PI * 440 * i / rate));
        }
        AudioFormat format = new AudioFormat(rate, 8, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length),
                    AudioFileFormat.Type.WAVE, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ── Days and time ──

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private void rollDay() {
        LocalDate current = today();
        if (!current.equals(day)) {
            day = current;
            startDay();
        }
    }

    /** The daily allowances start again. */
    private void startDay() {
        payoutsLeft = 3;
        payoutVideoWatched = 0;
        quickEarnLeft = 5;
        drawsLeft = 3;
        withdrawsLeft = 3;
        for (Amount a : amounts) {
            a.dayVideo = 0;
        }
        for (Group g : groups.values()) {
            g.redsLeft = g.dailyReds;
        }
    }

    // ── Helpers ──

    private BigDecimal randomMoney(int minCents, int maxCents) {
        int cents = minCents + random.nextInt(maxCents - minCents + 1);
        return BigDecimal.valueOf(cents, 2);
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
    }

    private static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intParam(String value) {
        try {
            // Missing or non-numeric input becomes 0. An unknown group_type then finds no group
            // and answers 4004, and a missing version is offered the update.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static final class Group {
        final int type;
        final String name;
        final int dailyReds;
        int people;
        int redsLeft;
        /** Index in history of the oldest message the page has shown. */
        int cursor;
        final List<Map<String, Object>> history = new ArrayList<>();

        Group(int type, String name, int dailyReds) {
            this.type = type;
            this.name = name;
            this.dailyReds = dailyReds;
            this.people = 300 + Math.abs(name.hashCode()) % 200;
        }
    }

    private static final class Envelope {
        String id;
        int groupType;
        int hbType;
        String master;
        String masterAvatar;
        String title;
        int shares;
        int expireSeconds;
        long expiresAt;
        boolean takenByUser;
        final List<Map<String, Object>> takers = new ArrayList<>();
    }

    private static final class Amount {
        final String id;
        final BigDecimal money;
        final int needVideo;
        final boolean big;
        final boolean needPhone;
        final boolean needCaptcha;
        int dayVideo;

        Amount(String id, String money, int needVideo, boolean big, boolean needPhone, boolean needCaptcha) {
            this.id = id;
            this.money = money(money);
            this.needVideo = needVideo;
            this.big = big;
            this.needPhone = needPhone;
            this.needCaptcha = needCaptcha;
        }
    }

    private static final class Record {
        final String money;
        final String channel;
        final long time;
        final String status;

        Record(String money, String channel, long time, String status) {
            this.money = money;
            this.channel = channel;
            this.time = time;
            this.status = status;
        }
    }

    private static final class Cell {
        final int index;
        /** 1 cash, 2 coins, 3 red packet. */
        final int type;
        final String value;

        Cell(int index, int type, String value) {
            this.index = index;
            this.type = type;
            this.value = value;
        }
    }

    private static final class Prize {
        final String id;
        final BigDecimal amount;
        boolean withdrawn;

        Prize(String id, BigDecimal amount) {
            this.id = id;
            this.amount = amount;
        }
    }

    private static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }
}
