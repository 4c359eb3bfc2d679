// Stands in for the companion object of Fetch2's Status (value lookup by number).
package engine;

public final class EngineStatusCompanion {
    public EngineStatus valueOf(int value) {
        EngineStatus[] all = EngineStatus.values();
        return value >= 0 && value < all.length ? all[value] : EngineStatus.NONE;
    }
}
