package app.player

import com.code.app.view.main.listinput.ListInputItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListEditorValueTest {
    /** The settings' list editor saves its entries comma-joined: a typed comma must not split an entry. */
    @Test
    fun typedEntryWithACommaStaysOneEntryWhenSavedAndReadBack() {
        val typed = listOf("en,us", "fr").map { ListInputItem(DotReplacer(6).invoke(it)) }
        val saved = typed.joinToString(",", transform = DotReplacer(8))
        assertEquals("enus,fr", saved)
        assertEquals(listOf("enus", "fr"), saved.split(",").filter { it.isNotEmpty() })
    }
}
