// Stand-in for kotlinx.coroutines' launch (library internal).
package launch;

public class Launcher {
    public static Object launch(Object scope, Object context, Object block) { return null; }
}
