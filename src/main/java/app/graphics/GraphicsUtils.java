/*
 * Trims a path to the part between two fractions of its length, shifted by an offset fraction and
 * wrapped around the path's end, and also offers small bitmap, density and Closeable helpers.
 * trimPath reuses scratch PathMeasure and Path objects taken from the shared caches rather than
 * allocating new ones on each call. The other helpers are independent static functions that share
 * no state.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class GraphicsUtils {

    public static final Matrix scratchMatrix = new Matrix();
    public static final ScratchThreadLocal measureCache = new ScratchThreadLocal(0);
    public static final ScratchThreadLocal pathCache = new ScratchThreadLocal(1);
    public static final ScratchThreadLocal segmentCache = new ScratchThreadLocal(2);
    public static final ScratchThreadLocal tempPathCache = new ScratchThreadLocal(3);
    /**
     * sqrt(2)/2, about 0.7071, computed once as a float.
     */
    public static final float HALF_ROOT_TWO = (float) (Math.sqrt(2.0) / 2.0);

    /**
     * Changes path in place. The fractions apply to the length that PathMeasure reports for the
     * first contour, which is measured without forcing it closed.
     */
    public static void trimPath(Path path, float trimStart, float trimEnd, float offset) {

        PathMeasure pathMeasure = (PathMeasure) measureCache.get();
        Path trimmedPath = (Path) pathCache.get();
        Path tempPath = (Path) segmentCache.get();

        pathMeasure.setPath(path, false);
        float pathLength = pathMeasure.getLength();

        // A start of 1 with an end of 0 leaves the path unchanged.
        if (trimStart == 1f && trimEnd == 0f) {
            return;
        }

        // A path shorter than one unit returns unchanged. So does a range whose end is about one
        // more than its start, within 0.01, such as a start of 0 with an end of 1.
        if (pathLength < 1f || Math.abs(trimEnd - trimStart - 1) < 0.01) {
            return;
        }

        float start = trimStart * pathLength;
        float end = trimEnd * pathLength;
        float newStart = Math.min(start, end) + (offset * pathLength);
        float newEnd = Math.max(start, end) + (offset * pathLength);

        // Wrap both ends back into range when both lie past the end of the path.
        if (newStart >= pathLength && newEnd >= pathLength) {
            newStart = MathUtils.floorMod(newStart, pathLength);
            newEnd = MathUtils.floorMod(newEnd, pathLength);
        }

        // Negative values are normalized to their corresponding value within the total length.
        if (newStart < 0f) {
            newStart = MathUtils.floorMod(newStart, pathLength);
        }
        if (newEnd < 0f) {
            newEnd = MathUtils.floorMod(newEnd, pathLength);
        }

        // Equal ends give an empty path.
        if (newStart == newEnd) {
            path.reset();
            return;
        }

        // Wrapping each end on its own can leave the start above the end. For example, length 100
        // with start 0, end 0.5 and offset -0.2 gives -20 and 30, which wrap to 80 and 30; the
        // start then becomes -20, so the segment crosses the path's start.
        if (newStart >= newEnd) {
            newStart -= pathLength;
        }

        trimmedPath.reset();
        // getSegment pins both distances to the range 0 to length, so this call keeps only the
        // in-range part. The wrapped remainder is added below.
        pathMeasure.getSegment(newStart, newEnd, trimmedPath, true);

        // Add the part that wraps around the end or the start of the path.
        if (newEnd > pathLength) {
            tempPath.reset();
            pathMeasure.getSegment(0f, newEnd % pathLength, tempPath, true);
            trimmedPath.addPath(tempPath);
        } else if (newStart < 0) {
            tempPath.reset();
            pathMeasure.getSegment(newStart + pathLength, pathLength, tempPath, true);
            trimmedPath.addPath(tempPath);
        }

        path.set(trimmedPath);
    }

    /**
     * Checked exceptions from close are swallowed, but a RuntimeException is rethrown, so a null
     * argument throws NullPointerException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Returns the same bitmap when its size already matches. Otherwise it returns a filtered,
     * scaled copy and recycles the input, so callers must stop using the original.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return scaledBitmap;
        }
        return bitmap;
    }

}
