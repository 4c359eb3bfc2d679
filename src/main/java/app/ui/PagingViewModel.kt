/*
 * Holds the LiveData streams that PagingAdapter observes and leaves loading to subclasses. data
 * carries a page to append, reset carries a replacement list and message carries text to show.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class PagingViewModel<T> : ViewModel() {
    val data = MutableLiveData<List<T>>()
    val reset = MutableLiveData<List<T>>()
    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    val loadMoreEnd = MutableLiveData<Boolean>()
    val loadMoreCompleted = MutableLiveData<Boolean>()

    /**
     * Detaches the given owner's observers from all six streams.
     */
    open fun removeObservers(owner: LifecycleOwner) {
        data.removeObservers(owner)
        reset.removeObservers(owner)
        loading.removeObservers(owner)
        message.removeObservers(owner)
        loadMoreEnd.removeObservers(owner)
        loadMoreCompleted.removeObservers(owner)
    }

    abstract fun fetch()

    abstract fun reload()
}
