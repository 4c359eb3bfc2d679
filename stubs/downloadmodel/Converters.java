// Stands in for Fetch2's Room Converters: the stored numbers back to the enums (unknown numbers to the default).
package downloadmodel;

import D9.h_2;
import app.download.model.EnqueueAction;
import app.download.model.NetworkType;
import engine.EngineStatus;
import errors.DownloadError;

public final class Converters {
    private Converters() {}

    public static h_2 getPriority(int value) {
        for (h_2 item : h_2.values()) if (item.value == value) return item;
        return h_2.NORMAL;
    }

    public static EngineStatus getStatus(int value) {
        for (EngineStatus item : EngineStatus.values()) if (item.value == value) return item;
        return EngineStatus.NONE;
    }

    /**
     * Any number becomes an error with that code and no throwable; Fetch2 maps unknown numbers to
     * UNKNOWN instead.
     */
    public static DownloadError getError(int value) {
        return new DownloadError(value, null);
    }

    public static NetworkType getNetworkType(int value) {
        for (NetworkType item : NetworkType.values()) if (item.value == value) return item;
        return NetworkType.ALL;
    }

    public static EnqueueAction getEnqueueAction(int value) {
        for (EnqueueAction item : EnqueueAction.values()) if (item.value == value) return item;
        return EnqueueAction.REPLACE_EXISTING;
    }
}
