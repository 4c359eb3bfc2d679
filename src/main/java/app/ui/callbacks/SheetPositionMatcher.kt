/*
 * Matches only the index two below the offset; for example, offset 5 matches index 3.
 */
package app.ui.callbacks

import android.view.View

class SheetPositionMatcher(val offset: Int) : Function2<Int, View, Boolean> {
    override fun invoke(index: Int, listLayout: View): Boolean {
        return (index == offset - 2)
    }
}
