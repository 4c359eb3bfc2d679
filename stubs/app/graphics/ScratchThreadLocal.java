// Stand-in for Lottie's per-thread scratch objects: kind 0 a PathMeasure, other kinds a Path.
package app.graphics;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class ScratchThreadLocal extends ThreadLocal<Object> {
    private final int kind;

    public ScratchThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return kind == 0 ? new PathMeasure() : new Path();
    }
}
