/*
 * Rewrites every outgoing request by adding sys_type and lang headers. It then either strips the
 * opt-out marker header or appends the current user's token as a token query parameter. Endpoints
 * opt out by declaring HEADER_WITHOUT_TOKEN, whose name-colon-value form is what Retrofit's
 * @Headers expects.
 */
package com.valtetor.v3.data.api

import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v3.data.User

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个网络请求插入认证信息
 */
class InsertSignInterceptor(val getUser: () -> User)
    : Interceptor {
    companion object {
        private const val HEADER_WITHOUT_TOKEN_NAME = "__without_token__"
        const val HEADER_WITHOUT_TOKEN = "$HEADER_WITHOUT_TOKEN_NAME: 1"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
                .addHeader("sys_type", "1").addHeader("lang", App.appContext.getString(R.string.lang))
        // Only the marker's presence is checked; its value is ignored.
        if (request.header(HEADER_WITHOUT_TOKEN_NAME) != null) {
            builder.removeHeader(HEADER_WITHOUT_TOKEN_NAME)
        } else {
            // getUser runs on each token-carrying request, so a changed token is used from the
            // next request on.
            val user = getUser.invoke()
            builder.removeHeader(HEADER_WITHOUT_TOKEN_NAME).url(request.url().newBuilder()
                    .addQueryParameter("token", user.info.token).build())
        }

        return chain.proceed(builder.build())
    }
}
