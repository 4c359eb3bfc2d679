// Stands in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): the members the app's bindings call.
// mapBindings, setRootTag and ensureBindingComponentIsNotNull are public here: the app's mapper
// (com.code.app.DataBinderMapperImpl) calls them from outside the bindings.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) { mPendingRebind = false; }
        executePendingBindings();
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() { return mRoot; }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    /** Runs the pending bindings on the root's next message, once however often it is asked. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        if (mRoot == null || !mRoot.post(mRebindRunnable)) mRebindRunnable.run();
    }

    /** No callbacks can be registered on these bindings, so there is no one to notify. */
    public void notifyPropertyChanged(int fieldId) {}

    public void ensureBindingComponentIsNotNull(Class<?> oneExample) {
        if (mBindingComponent == null) {
            throw new IllegalStateException("Required DataBindingComponent is null in class "
                    + getClass().getSimpleName() + ". A BindingAdapter in " + oneExample.getCanonicalName()
                    + " is not static and requires an object to use, retrieved from the DataBindingComponent.");
        }
    }

    public void setRootTag(View view) {
        view.setTag(com.code.app.R.id.dataBinding, this);
    }

    public static ViewDataBinding getBinding(View view) {
        Object tag = view == null ? null : view.getTag(com.code.app.R.id.dataBinding);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    /**
     * Collects numBindings views under root: the root (tag "layout/...") at 0, views tagged
     * "binding_N" at N, and views whose id is in viewsWithIds at the index it maps them to.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagName = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagName != null && tagName.startsWith("layout")) {
            index = 0;
        } else if (tagName != null && tagName.startsWith("binding_")) {
            try {
                index = Integer.parseInt(tagName.substring("binding_".length()));
            } catch (NumberFormatException ignored) {
            }
        } else if (viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }
}
