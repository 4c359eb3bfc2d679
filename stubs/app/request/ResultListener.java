// Stand-in for a pending request's result listener (library internal).
package app.request;

public interface ResultListener {
    void onResult(Object result);
}
