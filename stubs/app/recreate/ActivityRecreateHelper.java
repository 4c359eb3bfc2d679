// Stand-in for androidx.core's ActivityRecreator reflection handles (library internal).
package app.recreate;

public class ActivityRecreateHelper {
    public static java.lang.reflect.Method relaunchMethod, stopMethodWithReason, stopMethod;
    public static java.lang.reflect.Field tokenField, threadField;
    public static android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
}
