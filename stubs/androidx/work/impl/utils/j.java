// Stand-in for WorkManager's PackageManagerHelper (R8 name): a(context, component, enabled) enables nothing.
package androidx.work.impl.utils;

public class j {
    public static void a(android.content.Context context, Class<?> component, boolean enabled) {
    }
}
