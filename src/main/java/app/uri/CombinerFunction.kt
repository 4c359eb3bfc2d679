/*
 * Packs several two-argument operations into one function object, selected by kind. Most kinds are
 * accumulator steps for CoroutineContext.fold: first is the value carried so far and second is the
 * next context element. Kind 0 compares UriPermission objects for sorting. The kind is fixed at
 * construction and every invoke dispatches on it, so callers must pass the types each branch casts
 * to, or a ClassCastException follows. The secondary constructor ignores its owner and always
 * selects kind 4.
 */
package app.uri

import Sa.z_2
import android.content.UriPermission
import app.download.DownloadSummaryOwner
import com.code.app.downloader.model.DownloadSummary
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import za.c_2

class CombinerFunction(val kind: Int) : (Any?, Any?) -> Any? {

    constructor(owner: DownloadSummaryOwner) : this(4)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                // Orders permissions by the length of their URI
                val uri1 = (first as UriPermission).uri.toString().length
                val uri2 = (second as UriPermission).uri.toString().length

                // The result is negative when the first URI string is shorter, so sorting puts
                // shorter URIs first. A URI of 11 characters against one of 12 gives a negative
                // result.
                uri1.compareTo(uri2)
            }
            1 -> {
                // Counts thread context elements
                val element = second as CoroutineContext.Element
                var result = first
                if (element is ThreadContextElement<*>) {
                    val count = first as? Int
                    val countValue = count ?: 1
                    result = if (countValue == 0) element else countValue + 1
                }
                result
            }
            2 -> {
                // Finds the first thread context element
                var found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                // Once a thread context element is found it is carried unchanged. The fold
                // therefore returns the earliest one, or null if there is none.
                if (found == null) {
                    found = element as? ThreadContextElement<*>
                }
                found
            }
            3 -> {
                // Updates each thread context element and records its old value
                val state = first as z_2
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Each element's previous value goes into slot d of b and the element into the
                    // same slot of c, then d advances. The two arrays stay paired by index.
                    val oldValue = element.updateThreadContext(state.a)
                    val index = state.d
                    state.b[index] = oldValue
                    state.d = index + 1
                    state.c[index] = element
                }
                state
            }
            4 -> {
                val list = first as List<*>
                second as DownloadSummary
                Unit
            }
            5 -> first as Boolean
            // Kinds 6 and 7 behave identically: each adds the element to the accumulated context
            // with plus.
            6 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            7 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            // Counts elements and ignores the element itself.
            8 -> (first as Int) + 1
            9 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Builds a comma-separated listing. Starting from "", elements A and then B give
                // "A" and then "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            else -> {
                // Adds an element to a context, keeping the interceptor last
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // If removing the element's key leaves an empty context, the result is the element
                // alone.
                var result: CoroutineContext = element
                val removed = acc.minusKey(element.key)
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    result = if (interceptor == null) {
                        c_2(element, removed)
                    } else {
                        // The interceptor is taken out of the rest and passed to c_2 on its own as
                        // the first argument. The element and any remaining context are combined
                        // in the second.
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            c_2(interceptor, element)
                        } else {
                            c_2(interceptor, c_2(element, left))
                        }
                    }
                }
                result
            }
        }
    }
}
