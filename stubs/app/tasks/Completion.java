// Stand-in for a completion callback type of the library copies (R8 name).
package app.tasks;

public interface Completion {
    void onFinished();
}
