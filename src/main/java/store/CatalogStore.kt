/*
 * Retrofit interface that fetches one Instagram post by its short code as a Flowable of the parsed
 * response.
 */
package store

import com.code.data.model.instagram.InstagramResponse
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Instagram's post API (Retrofit). */
interface CatalogStore {
    /**
     * The code fills the path segment, __a goes out as a query parameter and the user agent as a
     * header on every call.
     */
    @GET("p/{code}/")
    fun fetchMedia(
        @Path("code") code: String,
        @Query("__a") a: Int,
        @Header("User-Agent") userAgent: String
    ): Flowable<InstagramResponse>
}
