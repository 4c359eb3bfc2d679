// Stands in for an AndroidX internal (the Callable of a background request) under its renamed name.
package async;

public class BackgroundCall {
    public Object call() throws Exception {
        return null;
    }
}
