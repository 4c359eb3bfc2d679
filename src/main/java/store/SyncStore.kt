/*
 * Retrofit interface for Twitch Helix lookups. Each call needs the client id and an authorization
 * header value from the caller, and emits the parsed response as a Flowable.
 */
package store

import com.code.data.model.twitch.TwitchVideoResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Twitch's lookup API (Retrofit): clips and videos by id. */
interface SyncStore {
    /**
     * The id is sent as the id query parameter; clips and videos share one response type.
     */
    @GET("helix/clips")
    fun clips(
        @Header("Client-Id") clientId: String,
        @Header("Authorization") authorization: String,
        @Query("id") id: String
    ): Flowable<TwitchVideoResponse>

    @GET("helix/videos")
    fun videos(
        @Header("Client-Id") clientId: String,
        @Header("Authorization") authorization: String,
        @Query("id") id: String
    ): Flowable<TwitchVideoResponse>
}
