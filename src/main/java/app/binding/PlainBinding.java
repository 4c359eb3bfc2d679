/*
 * Serves as the base for bindings that only hold views. It keeps one dirty flag, which
 * invalidateAll sets and executeBindings clears, and it ignores every variable and field change.
 */
package app.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** A binding that holds its layout's views and binds no variable: a pass only clears the dirty flags. */
public abstract class PlainBinding extends ViewDataBinding {
    public long mDirtyFlags;

    protected PlainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track.
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
        // Setting the flag before requestRebind makes hasPendingBindings report true until the
        // scheduled pass clears it.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
