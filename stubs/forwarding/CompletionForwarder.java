// Stand-in for a GMS-style task completion forwarder.
package forwarding;

public class CompletionForwarder {
    public CompletionForwarder(int kind, async.TaskCompletion completion) {}
}
