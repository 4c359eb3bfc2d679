// Stand-in for Glide's Resource (a library internal copied into transcode/, which no job runs through).
package image.engine;

public interface ResourceHandle {
    Object get();
}
