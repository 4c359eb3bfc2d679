package com.code.data.model.twitch

import java.util.Locale

import com.google.gson.annotations.SerializedName

class TwitchToken {
    @SerializedName("expires_in")
    var expiresIn: Long = 0
    @SerializedName("access_token")
    var accessToken= ""
    @SerializedName("token_type")
    var tokenType = "bearer"

    var expiresAt: Long = 0

    // Any casing of "bearer" is reported as "Bearer"; other types are returned unchanged
    fun getAuthorizationType(): String =
        if (tokenType.lowercase(Locale.US) == "bearer") "Bearer" else tokenType

}
