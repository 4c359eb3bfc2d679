// Stand-in for a Google Mobile Ads internal: the ads SDK's web-view/cookie helper for API 26 and up, picked by ServiceContainer; nothing runs through it.
package app.platform;

public class SchedulerApi26 extends io.reactivex.rxjava3.internal.operators.observable.h_2 {
    public SchedulerApi26(int kind) {
        super(kind);
    }
}
