// Stands in for Fetch2's Status.
package engine;

public enum EngineStatus {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED;

    /** The number Fetch stores for the status. */
    public final int value = ordinal();

    public static final EngineStatusCompanion Companion = new EngineStatusCompanion();
}
