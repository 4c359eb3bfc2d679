// Stand-in for Google-IAP's (com.limurse.iap, not served) task that reports a failed purchase request to its listeners on the main thread; with no listeners it reports nothing.
package tasks;

public final class BillingErrorTask implements Runnable {
    public final String type;
    public final Object service;
    public final Exception error;
    public final int kind;

    public BillingErrorTask(String type, Object service, Exception error, int kind) {
        this.type = type;
        this.service = service;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
