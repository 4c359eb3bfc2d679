/*
 * A Kotlin Function0 whose invoke returns a different object for each kind: a new ScrapeCallback,
 * Unit, one of two SQLite transaction methods found by reflection, Boolean.TRUE, or a new
 * HlsDownloadManager for any other kind.
 */
package app.player;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.database.DatabaseReflection;

import com.code.app.downloader.hls.HlsDownloadManager;
import com.code.app.mediaplayer.AudioPlayerService;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AudioPlayerService audioPlayerService = AudioPlayerService.instance;
                // Each call creates a new instance, as does the HlsDownloadManager branch.
                return new ScrapeCallback();
            case 1:
                return Unit.INSTANCE;
            case 2:
                try {
                    // getDeclaredMethod also finds non-public methods, and setAccessible allows
                    // calling the result. Any failure returns null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 3:
                try {
                    // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the return type of the lazily held method. A null
                    // method, a null return type or any thrown error gives null.
                    Method method2 = (Method) ((kotlin.Lazy<?>) DatabaseReflection.threadSessionMethod).getValue();
                    if (method2 == null) {
                        return null;
                    }
                    Class<?> returnType = method2.getReturnType();
                    if (returnType == null) {
                        return null;
                    }
                    return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                } catch (Throwable unused2) {
                    return null;
                }
            case 4:
                return Boolean.TRUE;
            default:
                return new HlsDownloadManager();
        }
    }
}
