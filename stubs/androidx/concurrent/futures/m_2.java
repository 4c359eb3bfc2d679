// Stand-in for concurrent-futures' DirectExecutor (R8 name).
package androidx.concurrent.futures;

public enum m_2 implements java.util.concurrent.Executor {
    INSTANCE;
    public void execute(Runnable command) { command.run(); }
}
