/*
 * Pairs user info with a password and derives login state from the token and uid in the info.
 */
package com.valtetor.v3.data

import com.valtetor.v3.data.api.UserInfoBean

data class User(val info: UserInfoBean, val password: String) {
    companion object {
        val EMPTY = User(UserInfoBean("", "", "", ""), "")

        fun emptyWithUsername(username: String): User = User(EMPTY.info.copy(username = username), "")

        fun createVisitor(email: String) = User(
            UserInfoBean("", email, "VISITOR_TOKEN_PLACEHOLDER", email),
            ""
        )
    }

    /**
     * A non-empty token means logged in; a visitor is logged in with an empty uid, as
     * createVisitor builds.
     */
    val isLogin: Boolean get() = info.token.isNotEmpty()
    val isVisitor: Boolean get() = info.uid.isEmpty() && isLogin
}
