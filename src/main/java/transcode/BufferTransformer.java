/*
 * A transformer with two behaviours chosen by mode. Mode 0, exposed as the shared IDENTITY
 * instance, returns the handle unchanged. Any other mode reaches into an animated GIF drawable,
 * takes its decoder's raw data buffer and returns those bytes as a new ByteArrayResource.
 */
package transcode;

import buffer.ArraySlice;

import image.engine.ResourceHandle;
import image.gif.FrameSequenceLoader;
import image.gif.GifImageDrawable;
import image.options.DecodeOptions;
import image.resource.ByteArrayResource;
import image.util.ByteBufferHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferTransformer implements ResourceTransformer {
  public static final BufferTransformer IDENTITY =
          new BufferTransformer(0);

  @Override
  public final ResourceHandle transform(ResourceHandle toTranscode, DecodeOptions options) {
    switch (this.mode) {
        case 0:
            return toTranscode;
        default:
            // Requires the handle to hold a GifImageDrawable whose frame loader is a
            // FrameSequenceLoader; otherwise the casts throw ClassCastException. The read-only
            // view leaves the decoder's own buffer position and limit untouched.
            ByteBuffer byteBuffer = ((FrameSequenceLoader) ((GifImageDrawable) toTranscode.get()).state.frameLoader)
                    .decoder.rawData.asReadOnlyBuffer();
            AtomicReference byteBufferUtilsFastCreatorRef = ByteBufferHelper.BUFFER_REF;
            ArraySlice bufferedArrayCreator;
            if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                bufferedArrayCreator = new ArraySlice();

                int bufferArrayOffset;
                byte[] backingArray = byteBuffer.array();
                bufferArrayOffset = byteBuffer.arrayOffset();
                int limit = byteBuffer.limit();
                bufferedArrayCreator.offset = bufferArrayOffset;
                bufferedArrayCreator.limit = limit;
                bufferedArrayCreator.data = backingArray;
            } else {
                bufferedArrayCreator = null;
            }

            // The backing array can be used directly only when it covers the whole buffer.
            byte[] bytes = bufferedArrayCreator != null  &&
                    bufferedArrayCreator.offset == 0 &&
                    bufferedArrayCreator.limit == ((byte[]) bufferedArrayCreator.data).length
                    ? byteBuffer.array()
                    : getBytes(byteBuffer);

            return new ByteArrayResource(bytes);
    }
  }

    public final int mode;
    /**
     * Copies from index 0 up to the limit regardless of the incoming position. It works on a
     * separate read-only view, so the caller's position is not moved; a buffer with limit 4096
     * yields a 4096-byte array.
     */
    private byte[] getBytes(ByteBuffer bbuf)
    {
        bbuf = bbuf.asReadOnlyBuffer();
        byte[] bytes = new byte[bbuf.limit()];
        ((Buffer) bbuf).position(0);
        bbuf.get(bytes);
        return bytes;
    }

    public BufferTransformer(int mode) {
      this.mode = mode;
    }
}
