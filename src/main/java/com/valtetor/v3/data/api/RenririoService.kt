/*
 * Declares the Retrofit endpoints of the printer backend as RxJava Observables, with relative
 * paths resolved against BASE_URL. Account endpoints post form fields and carry
 * HEADER_WITHOUT_TOKEN, so InsertSignInterceptor sends them without a token. The rest get the
 * current user's token appended. Response types are the beans of this package, or String for
 * simple replies.
 */
package com.valtetor.v3.data.api

import com.valtetor.v3.data.api.InsertSignInterceptor.Companion.HEADER_WITHOUT_TOKEN

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RenririoService {

    @POST("user/login")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun login(@Field("account") username: String, @Field("pwd") password: String): Observable<UserInfoBean>

    @POST("user/visitor")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun checkInVisitor(@Field("email") email: String): Observable<String>

    @POST("user/reg-code")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun getCode4Register(@Field("account") username: String): Observable<String>

    @POST("user/pwd-code")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun getCode4Reset(@Field("account") username: String): Observable<String>

    @POST("user/check-nickname")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun checkNickname(@Field("nickname") nickname: String): Observable<String>

    @POST("user/check-account")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun checkEmail(@Field("account") email: String): Observable<String>

    @POST("user/reg")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun register(@Field("account") username: String, @Field("pwd") password: String,
                 @Field("mail_code") code: String, @Field("nickname") nickname: String): Observable<UserInfoBean>

    @POST("user/reset-pwd")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun resetPassword(@Field("account") username: String, @Field("pwd") password: String,
                      @Field("mail_code") code: String): Observable<UserInfoBean>

    /**
     * Unlike uploadSns, this has no HEADER_WITHOUT_TOKEN, so the interceptor appends the token.
     */
    @Deprecated("replace with uploadSns(sn)")
    @POST("user/set-sn")
    @FormUrlEncoded
    fun setSns(@Field("sn") sn: String): Observable<String>

    @POST("data/upload-sn")
    @FormUrlEncoded
    @Headers(HEADER_WITHOUT_TOKEN)
    fun uploadSns(@Field("sns") sn: String): Observable<String>

    @POST("user/feedback")
    @FormUrlEncoded
    fun feedback(@Field("feedback") feedback: String, @Field("sn") sns: String): Observable<String>

    @GET("data/conf")
    fun getConfig(): Observable<ConfigBean>

    @POST("user/snkey")
    @FormUrlEncoded
    fun getKeys(@Field("sns") sns: String?): Observable<ListResult<KeysBean>>

    @GET("data/faces")
    fun getStickers(): Observable<ListResult<StickerCollectionBean>>

    @GET
    @Streaming
    @Headers(HEADER_WITHOUT_TOKEN, "__original_resp__: 1")
    fun download(@Url url: String): Observable<ResponseBody>

    companion object {
        // The trailing slash is needed so that relative paths such as user/login append after the
        // app/ segment instead of replacing it.
        const val BASE_URL = "https://printer-api.example/app/"
        const val CODE_BASE = 10000
        // 10000 + 100 = 10100.
        const val CODE_TOKEN_INVALID = CODE_BASE + 100
        // 10000 + 300 = 10300, in the same range as CODE_TOKEN_INVALID.
        const val CODE_FAILED = CODE_BASE + 300
    }
}
