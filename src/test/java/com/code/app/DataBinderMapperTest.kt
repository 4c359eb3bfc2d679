/*
 * Inflates app layouts through the data binding library, with BindingComponent as the component,
 * and checks which generated binding class each layout yields. It also checks that
 * DataBinderMapperImpl refuses a root whose layout tag names another layout.
 */
package com.code.app

import adapters.BindingComponent
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.ListItemAppBinding
import app.binding.StatusItemBinding
import binding.RewardBuyBinding
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Parked: move to src/test/java/com/code/app/ when DataBinderMapperImpl comes in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(org.robolectric.RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun buyDialogAndRowsBindThroughTheAppsMapper() {
        // The reward shop's buy dialog, as RewardProfileMenuListener inflates it.
        assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.reward_buy, null, false) is RewardBuyBinding)
        // A More tab row: bound once, and the binding is found again on its root.
        val row = inflater.inflate(R.layout.list_item_more, null, false)
        // The binding class name need not follow the layout name: list_item_more yields
        // StatusItemBinding. getBinding on the same root must return that very instance.
        val binding = DataBindingUtil.bind<ViewDataBinding>(row, BindingComponent)
        assertTrue(binding is StatusItemBinding)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(row))
        assertTrue(DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(R.layout.list_item_app, null, false), BindingComponent) is ListItemAppBinding)
    }

    @Test
    fun aRowUnderAnotherLayoutsTagIsRefused() {
        // Data binding tags a layout's root "layout/<name>_0". Here the tag names list_item_more
        // while the mapper is asked for list_item_app, and it must throw IllegalArgumentException.
        val row = inflater.inflate(R.layout.list_item_app, null, false).apply { tag = "layout/list_item_more_0" }
        assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(BindingComponent, row, R.layout.list_item_app)
        }
    }
}
