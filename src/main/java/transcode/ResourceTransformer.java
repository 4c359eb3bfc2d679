/*
 * Converts a resource handle into another, guided by decode options.
 */
package transcode;

import image.engine.ResourceHandle;
import image.options.DecodeOptions;

public interface ResourceTransformer {
    ResourceHandle transform(ResourceHandle resource, DecodeOptions options);
}
