// Stand-in for a Google Mobile Ads internal: the ads SDK's web-view/cookie helper for API 28 and up, picked by ServiceContainer; nothing runs through it.
package app.platform;

public class SchedulerApi28 extends io.reactivex.rxjava3.internal.operators.observable.h_2 {
    public SchedulerApi28(int kind) {
        super(kind);
    }
}
