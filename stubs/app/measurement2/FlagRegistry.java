// Stand-in for Firebase measurement's flag registry (library internal copy).
package app.measurement2;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry {
    public static final List<Object> flags = new ArrayList<>();
    public static final Object consentFlag = new Object();

    private FlagRegistry() {}
}
