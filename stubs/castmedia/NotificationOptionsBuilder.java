// Stand-in for the Cast framework's NotificationOptions.Builder (play-services-cast-framework is not served).
package castmedia;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptionsBuilder {
    /** The built NotificationOptions: notification actions, the compact view's indices, the activity a tap opens. */
    public static final class Options {
        public final List<String> actions;
        public final int[] compatActionIndices;
        public final String targetActivityClassName;

        Options(List<String> actions, int[] compatActionIndices, String targetActivityClassName) {
            this.actions = actions;
            this.compatActionIndices = compatActionIndices;
            this.targetActivityClassName = targetActivityClassName;
        }
    }

    public List<String> actions = new ArrayList<>();
    public int[] compatActionIndices = new int[] {0, 1};
    public String targetActivityClassName;

    public Options build() {
        return new Options(actions, compatActionIndices, targetActivityClassName);
    }
}
