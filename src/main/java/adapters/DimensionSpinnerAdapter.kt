package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter
import android.widget.TextView
import com.code.app.R

/**
 * The variants of a media file in its spinner: each row's "dimen" label; the chosen one (selectedIndex)
 * is shown in bold in the open list.
 */
class DimensionSpinnerAdapter(
    data: List<Map<String, String?>>,
    from: Array<String>,
    to: IntArray,
    val selectedIndex: Int,
    context: Context
) : SimpleAdapter(context, data, R.layout.list_item_dimension, from, to) {
    init {
        setDropDownViewResource(R.layout.list_item_dimension)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = super.getDropDownView(position, convertView, parent)
        (view.findViewById<View>(R.id.item_title) as? TextView)?.setTypeface(null,
            if (position == selectedIndex) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        return view
    }
}
