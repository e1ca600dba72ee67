/*
 * Declares the server endpoints that RequestManager calls through the Retrofit service ApiClient
 * builds; each method returns a new Call, which can be enqueued once, and Gson reads its answer
 * into the type inside QdResponse. GET methods put their arguments in the query string; POST
 * methods put them in URL-encoded form fields, which Retrofit accepts only under FormUrlEncoded
 * and only with at least one Field. Paths have no leading slash, so Retrofit resolves them under
 * the base URL's path, which ApiClient always ends with a slash; a leading slash would drop that
 * path.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.RedBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.common.bean.WithdrawItemBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.bean.tx.WithdrawPageBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.AppConfigModel

/**
 * The server's HTTP interface (paths relative to the base URL). Reads are GET, changes are POST
 * with form fields; every answer comes in a QdResponse envelope.
 */
internal interface ApiService {

    // ── App and user ──

    @GET("app/config")
    fun appConfig(): Call<QdResponse<AppConfigModel>>

    /**
     * The Boolean goes out as text, so version "120" with manual false is sent as
     * version=120&manual=false.
     */
    @GET("app/version")
    fun newVersion(@Query("version") version: String, @Query("manual") manual: Boolean): Call<QdResponse<UpdateInfoBean>>

    @GET("settings/list")
    fun userSetting(): Call<QdResponse<UserSettingModel.Result>>

    @GET("home/main")
    fun mainData(): Call<QdResponse<DDHLMainModel.Result>>

    @GET("user/info")
    fun userInfo(): Call<QdResponse<AppConfigModel.UserData>>

    /**
     * Posts the same single field, code, as bindWechat and answers the same WechatBean; only the
     * path tells signing in from binding.
     */
    @FormUrlEncoded
    @POST("user/wechat_login")
    fun wechatLogin(@Field("code") code: String): Call<QdResponse<WechatBean>>

    @FormUrlEncoded
    @POST("user/bind_wechat")
    fun bindWechat(@Field("code") code: String): Call<QdResponse<WechatBean>>

    /**
     * The field is auth_code, not code; the data is typed Any, so Gson reads it into plain maps,
     * lists, strings or numbers rather than a bean.
     */
    @FormUrlEncoded
    @POST("user/bind_alipay")
    fun bindAlipay(@Field("auth_code") authCode: String): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("sms/send")
    fun sendSmsCode(@Field("phone") phone: String): Call<QdResponse<Any>>

    @FormUrlEncoded
    @POST("sms/login")
    fun smsLogin(@Field("phone") phone: String, @Field("code") code: String): Call<QdResponse<Any>>

    /**
     * Unlike smsLogin, no phone field goes with the code.
     */
    @FormUrlEncoded
    @POST("phone/code")
    fun verifyPhoneCode(@Field("code") code: String): Call<QdResponse<Any>>

    /**
     * Both tokens of the one-pass pair go as separate fields, token and access_token.
     */
    @FormUrlEncoded
    @POST("phone/login")
    fun phoneLogin(@Field("token") token: String, @Field("access_token") accessToken: String): Call<QdResponse<Any>>

    // ── Chat groups ──

    @GET("chat_group/page")
    fun pageData(@Query("type") type: String, @Query("group_type") groupType: String): Call<QdResponse<ChatGroupPageBean>>

    /**
     * Takes no parameters, like feed_message and newer_red_expire.
     */
    @GET("chat_group/refresh")
    fun refreshPage(): Call<QdResponse<ChatGroupPageRefreshBean>>

    @FormUrlEncoded
    @POST("chat_group/random_message")
    fun oneRandomMessage(@Field("group_type") groupType: String, @Field("a_type") aType: String): Call<QdResponse<ChatGroupRandomMessageBean>>

    @GET("chat_group/feed_message")
    fun feedMessage(): Call<QdResponse<ChatGroupFeedMessageBean>>

    @FormUrlEncoded
    @POST("chat_group/next_red")
    fun getNextRed(@Field("group_type") groupType: String): Call<QdResponse<ChatGroupGetNextRedBean>>

    @FormUrlEncoded
    @POST("chat_group/message_back")
    fun messageBack(@Field("group_type") groupType: String): Call<QdResponse<ChatGroupMessageBackBean>>

    @FormUrlEncoded
    @POST("chat_group/take_red")
    fun takeRedEnvelope(@Field("hongbao_id") hongbaoId: String, @Field("group_type") groupType: String): Call<QdResponse<ChatGroupResultBean>>

    /**
     * No FormUrlEncoded here, as there are no fields for it to hold; Retrofit sends this POST with
     * an empty body.
     */
    @POST("chat_group/take_newer_red")
    fun takeNewerRedResult(): Call<QdResponse<ChatGroupResultBean>>

    @GET("chat_group/newer_red_expire")
    fun newerRedOutDate(): Call<QdResponse<ChatGroupNewerRedExpireBean>>

    // ── Rewards ──

    @FormUrlEncoded
    @POST("coin/random")
    fun getRandomCoin(@Field("coin") coin: Int, @Field("changjing") changjing: String): Call<QdResponse<WithdrawCoinBean>>

    /**
     * The Int position is sent as its decimal text; task_id and did are strings passed through as
     * given.
     */
    @FormUrlEncoded
    @POST("reward/video")
    fun rewardVideo(@Field("position") position: Int, @Field("task_id") taskId: String, @Field("did") did: String): Call<QdResponse<GoldBean>>

    // ── Withdraw ──

    @GET("withdraw/page")
    fun withdrawPage(): Call<QdResponse<WithdrawPageBean>>

    @FormUrlEncoded
    @POST("withdraw/video")
    fun withdrawVideo(@Field("withdraw_id") withdrawId: String): Call<QdResponse<WithdrawItemBean>>

    /**
     * All five values go as text fields, so an amount such as "0.3" reaches the server exactly as
     * the caller formatted it.
     */
    @FormUrlEncoded
    @POST("withdraw/submit")
    fun withdraw(
        @Field("money") money: String,
        @Field("withdraw_id") withdrawId: String,
        @Field("type") type: String,
        @Field("prepay") prepay: String,
        @Field("pay_type") payType: String,
    ): Call<QdResponse<WithdrawResult>>

    @FormUrlEncoded
    @POST("withdraw/verify")
    fun verifyCaptcha(@Field("validate") validate: String, @Field("captcha_id") captchaId: String): Call<QdResponse<YiDunVerifyBean>>

    // ── Nine-grid lottery ──

    @FormUrlEncoded
    @POST("lottery/task")
    fun lotteryTask(@Field("go_type") goType: String, @Field("type") type: String, @Field("sub_go_type") subGoType: Int): Call<QdResponse<NineLotteryBean>>

    /**
     * Like take_newer_red, a POST with no fields and so no form encoding.
     */
    @POST("lottery/reward")
    fun lotteryReward(): Call<QdResponse<RedBean>>
}
