// Stand-in for Retrofit's ExecutorCallbackCall callback holder (library internal).
package callbacks;

public class CallHolder {
    public Object call;
}
