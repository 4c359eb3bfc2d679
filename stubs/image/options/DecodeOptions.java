// Stand-in for Glide's Options (a library internal copied into transcode/, which no job runs through).
package image.options;

public class DecodeOptions {
}
