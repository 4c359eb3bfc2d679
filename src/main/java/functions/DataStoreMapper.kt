package functions

import app.playlist.Database
import com.code.data.model.twitch.TwitchToken
import io.reactivex.rxjava3.functions.Function

/** Stamps a new Twitch token with its expiry time, saves it in the store and answers true. */
class DataStoreMapper(private val db: Database, private val kind: Int) : Function<TwitchToken, Any> {
    override fun apply(token: TwitchToken): Any {
        token.expiresAt = System.currentTimeMillis() + token.expiresIn * 1000
        db.twitchToken = token
        return true
    }
}
