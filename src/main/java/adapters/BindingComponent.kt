package adapters

import androidx.databinding.DataBindingComponent

/** The DataBindingComponent that the list rows are bound with: it hands out the app's binding adapters. */
object BindingComponent : DataBindingComponent {
    private val dataBindingUtils = DataBindingUtils()

    override fun getDataBindingUtils(): DataBindingUtils = dataBindingUtils
}
