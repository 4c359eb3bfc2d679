// Stand-in for Glide's LazyBitmapDrawableResource (a library internal copied into transcode/, which no job runs through).
package image.resource;

public class LazyDrawableResource implements image.engine.ResourceHandle {
    private final image.engine.ResourceHandle bitmap;
    public LazyDrawableResource(android.content.res.Resources resources, image.engine.ResourceHandle bitmap) { this.bitmap = bitmap; }
    @Override public Object get() { return bitmap.get(); }
}
