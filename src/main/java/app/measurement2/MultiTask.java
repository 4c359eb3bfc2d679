/*
 * Packs a target, a payload, a time and a kind into one Runnable, and run() dispatches on kind to
 * unrelated jobs: a consent update, a session switch, ad event handling, two calls that forward
 * the time, and a delayed run on a scheduler worker. Target and payload are cast to the types each
 * kind expects, so a kind paired with the wrong objects only fails with ClassCastException when
 * run() executes. Every kind above 4 takes the default branch.
 */
package app.measurement2;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.BE;
import com.google.android.gms.internal.ads.GE;
import com.google.android.gms.internal.ads.Nr;
import com.google.android.gms.internal.ads.QD;
import com.google.android.gms.internal.ads.UD;
import com.google.android.gms.internal.ads.fj;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.op;
import com.google.android.gms.internal.ads.q3_2;

import java.util.concurrent.TimeUnit;

public final class MultiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long time;

	/**
	 * Stores target and payload in argument order; the kind alone decides how run() casts them.
	 */
	public MultiTask(Object target, Object payload, long time, int kind) {
		super();
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.time = time;
	}

	/**
	 * Takes payload first and target second; the boolean is never stored and only keeps this
	 * signature distinct from the one above, which has the same other types.
	 */
	public MultiTask(Object payload, Object target, long time, int kind, boolean flag) {
		super();
		this.kind = kind;
		this.payload = payload;
		this.target = target;
		this.time = time;
	}

	/**
	 * Fixes kind 4, so run() treats payload as the Nr and target as the response info.
	 */
	public MultiTask(Nr nr, long time, response.ResponseInfo v) {
        super();
        this.kind = 4;
        this.time = time;
        this.target = v;
        this.payload = nr;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConsentUpdater consentUpdater = (ConsentUpdater) target;
                // TextUtils.isEmpty is true for null or empty, so the bundle is applied only when
                // no google app id is set; otherwise it is dropped and only a notice is logged.
                if (TextUtils.isEmpty(
                        ((MeasurementService2) consentUpdater.service).getAppInfo().getGoogleAppId())) {
                    long when = time;
                    consentUpdater.setConsent((Bundle) payload, 0, when);
                } else {
                    EventLog eventLog = ((MeasurementService2) consentUpdater.service).eventLog;
                    MeasurementService2.checkInitialized(eventLog);
                    eventLog.notices.log("Using developer consent only; google app id found");
                }
                return;
            }
            case 1: {
                SessionRecord sessionRecord = (SessionRecord) target;
                long time = this.time;
                SessionManager sessionManager = (SessionManager) payload;
                sessionManager.setSession(sessionRecord, false, time);
                // Cleared after setSession, as LongTask kind 1 also clears pending after its own
                // store write.
                sessionManager.pending = null;
                TaskQueue taskQueue = ((MeasurementService2) sessionManager.service).getTaskQueue();
                taskQueue.checkReady();
                taskQueue.checkActive();
                taskQueue.enqueue(new tasks.TaskRunnable(19, taskQueue, null, false));
                return;
            }
            case 2: {
                String str = op.a;
                UD ud = ((com.google.android.gms.internal.ads.A_2) target).b.c;
                GE ge = ud.U;
                BE be = ge.l();
                long eventTime = time;
                Object obj = payload;
                ge.i(be, 26, new jr(be, obj, eventTime));
                // Identity comparison: the extra QD(4) event is queued and flushed only when
                // payload is the very object held in ud.l0, not merely an equal one.
                if (ud.l0 == obj) {
                    QD qd = new QD(4);
                    events.EventQueue pub = ud.P;
                    pub.queue(26, qd);
                    pub.flush();
                }
                return;
            }
            case 3: {
                q3_2 q3 = (q3_2) payload;
                // Hands the target string and time to q3.c first, then passes q3's own string form
                // to the same object.
                q3.c.a((String) target, time);
                String s = q3.toString();
                q3.c.b(s);
                return;
            }
            case 4: {
                Nr nr = (Nr) payload;
                fj fj = nr.n;
                // With no fj on the Nr the task does nothing; the extra string stays null unless
                // the response info is an hh, whose G field is then sent.
                if (fj != null) {
                    String string = null;
                    Object obj = target;
                    response.ResponseInfo info = (response.ResponseInfo) obj;
                    if (info instanceof hh) {
                        string = ((hh) info).G;
                    }
                    fj.x((String) null, "pano_ts", time, -1, -1, string, nr.p);
                    return;
                }
                return;
            }
            default: {
                // Waits until the scheduled time, then runs the task unless the worker flag was set meanwhile.
                io.reactivex.rxjava3.internal.schedulers.u_2 worker = (io.reactivex.rxjava3.internal.schedulers.u_2) payload;
                if (!worker.G) {
                    io.reactivex.rxjava3.internal.schedulers.u_2 sameWorker = (io.reactivex.rxjava3.internal.schedulers.u_2) payload;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    sameWorker.getClass();
                    long now = timing.Clock.now(timeUnit);
                    long runAt = time;
                    // Sleeps only for the remaining gap: with time 1500 and now 1000 it sleeps 500
                    // ms, and when time is at or before now it continues at once.
                    if (runAt > now) {
                        try {
                            Thread.sleep(runAt - now);
                        } catch (InterruptedException e) {
                            // Restores the thread's interrupt flag, hands the exception to c_2.o
                            // and returns, so after an interrupt the target is not run.
                            Thread.currentThread().interrupt();
                            com.bumptech.glide.c_2.o(e);
                            return;
                        }
                    }
                    // G is read again from payload because the first check was made before
                    // sleeping.
                    if (!((io.reactivex.rxjava3.internal.schedulers.u_2) payload).G) {
                        ((Runnable) target).run();
                    }
                }
                return;
            }
        }
    }
}
