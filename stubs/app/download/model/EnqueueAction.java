// Stand-in for Fetch2's EnqueueAction.
package app.download.model;

public enum EnqueueAction {
    REPLACE_EXISTING, INCREMENT_FILE_NAME, DO_NOT_ENQUEUE_IF_EXISTING, UPDATE_ACCORDINGLY;

    public final int value = ordinal();
}
