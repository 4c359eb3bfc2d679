package com.code.app

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start reaches the main screen. Also the README's start command:
 * mvn -o -B -ntp test -Dtest=StartTest [-Dstart.text="a shared link"]
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun startReachesTheMainScreen() {
        val text = System.getProperty("start.text")
        val screen = Start.run(text)

        assertEquals(Start.APPLICATION, RuntimeEnvironment.getApplication().javaClass.name)
        assertTrue(!screen.activity.isFinishing)
        assertNotNull(screen.activity.findViewById<View>(R.id.main_container))
        assertTrue(screen.png.length() > 0)
    }
}
