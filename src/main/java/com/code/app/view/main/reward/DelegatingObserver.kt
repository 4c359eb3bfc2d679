/*
 * Adapts an ActionLambda into a LiveData Observer that passes each changed value to it. Equality
 * and hash code follow the wrapped function, so two wrappers around the same lambda compare equal.
 */
package com.code.app.view.main.reward

import androidx.lifecycle.Observer
import app.handlers.ActionLambda
import kotlin.jvm.internal.FunctionAdapter

class DelegatingObserver(val function: ActionLambda) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
