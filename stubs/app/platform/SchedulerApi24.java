// Stand-in for a Google Mobile Ads internal: the ads SDK's web-view/cookie helper for API 24 and up, picked by ServiceContainer; nothing runs through it.
package app.platform;

public class SchedulerApi24 extends io.reactivex.rxjava3.internal.operators.observable.h_2 {
    public SchedulerApi24(int kind) {
        super(kind);
    }
}
