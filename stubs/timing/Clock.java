// Stand-in for RxJava scheduler clock (library internal under a readable name).
package timing;

import java.util.concurrent.TimeUnit;

public final class Clock {
    private Clock() {
    }

    public static long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
}
