package store

import com.code.data.model.twitch.TwitchToken
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** Twitch's token endpoint (Retrofit): an app access token by client credentials. */
interface CacheStore {
    @POST("oauth2/token")
    fun requestToken(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("grant_type") grantType: String,
        @Header("Device-ID") deviceId: String
    ): Flowable<TwitchToken>

    /** The same request with the second credential pair. */
    @POST("oauth2/token")
    fun requestTokenKC(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("grant_type") grantType: String,
        @Header("Device-ID") deviceId: String
    ): Flowable<TwitchToken>
}
