// Stand-in for a GMS-style TaskCompletionSource (library internal).
package async;

public class TaskCompletion {
    public void setException(Exception e) {}
    public void setResult(Object value) {}
}
