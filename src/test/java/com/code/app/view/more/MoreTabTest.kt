package com.code.app.view.more

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The More tab, as MainActivity hosts it, builds its menu rows (after its 2 s + 300 ms refresh). */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreTabTest {
    @Test
    fun moreTabShowsItsMenuRows() {
        val activity = Start.run(null).activity as FragmentActivity
        val tab = activity.supportFragmentManager.findFragmentById(R.id.drawer_container) as MoreTabFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        println("More rows: " + tab.viewModel.reset.value?.map { it.javaClass.simpleName })
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
    }
}
