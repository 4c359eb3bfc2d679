package app.media

import org.robolectric.RuntimeEnvironment
import com.code.data.model.twitch.TwitchVideo
import com.code.data.scrapper.ContentParser
import com.code.domain.app.model.MediaFile
import extractor.TwitchParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Twitch fix-up (MediaEventHandler type 4): its duration units. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TwitchFixUpTest {
    private fun fixUp(duration: String): MediaFile {
        val video = TwitchVideo().apply { id = "v1"; title = "a.b"; this.duration = duration }
        val handler = MediaEventHandler(listOf(video), "v1", TwitchParser(RuntimeEnvironment.getApplication()), ContentParser())
        return handler.apply(MediaFile.forUrl("https://example.invalid/v.mp4", "")) as MediaFile
    }

    @Test
    fun durationUnitsAreEachOptional() {
        assertEquals(3605_000L, fixUp("1h5s").duration)
        assertEquals(300_000L, fixUp("5m").duration)
        assertEquals(3723_000L, fixUp("1h2m3s").duration)
        assertEquals(42_000L, fixUp("42").duration)
    }

}
