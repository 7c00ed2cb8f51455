/*
 * Immutable user record; Gson fills username from the JSON key "account".
 */
package com.valtetor.v3.data.api

import com.google.gson.annotations.SerializedName

data class UserInfoBean(
    val uid: String,
    @SerializedName("account") val username: String,
    val token: String,
    val nickname: String,
)
