// Stand-in for WorkManager's direct executor (R8 name; library internal).
package androidx.work;

public class l_2 implements java.util.concurrent.Executor {
    public static final l_2 INSTANCE = new l_2();

    public void execute(Runnable command) { command.run(); }
}
