// Stand-in for a retry/throttle policy (library internal).
package loader;

public class ThrottlePolicy {
    public ThrottlePolicy(int attempts, long delayMs) {}
}
