/*
 * Holds an ordered list used two ways: as transcoder entries for finding a converter between two
 * classes, and as animation frames for the AnimatableSource side. Lookups are synchronized on the
 * registry and return the identity transformer when the target type already accepts the source
 * type.
 */
package transcode;

import anim.frame.Frame;
import anim.keyframe.FrameAnimation;
import anim.keyframe.InterpolatedFrameAnimation;
import anim.keyframe.StaticFrameAnimation;
import anim.value.AnimatableSource;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry implements AnimatableSource {
    public final ArrayList transcoders;

    public TranscoderRegistry() {
        transcoders = new ArrayList<>();
    }

    /**
     * The first entry whose source accepts sourceClass and whose target fits targetClass wins, so
     * list order sets priority. No match throws IllegalArgumentException naming both classes.
     */
    public synchronized <Z, R> ResourceTransformer findTranscoder(
            Class<Z> sourceClass, Class<R> targetClass) {
        if (targetClass.isAssignableFrom(sourceClass)) {
            return BufferTransformer.IDENTITY;
        }
        ResourceTransformer result = null;
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
            if (entry.sourceType.isAssignableFrom(sourceClass)
                    && targetClass.isAssignableFrom(entry.targetType)) {
                result = entry.transcoder;
                break;
            }
        }
        String s = "No transcoder registered to transcode from ";
        if (result == null) {
            throw new IllegalArgumentException(s + sourceClass + " to " + targetClass);
        }
        return result;
    }

    /**
     * Collects distinct target types in list order, so two entries sharing one target contribute
     * it once. When nothing matches, an empty list is returned rather than an exception thrown.
     */
    public synchronized <Z, R> ArrayList findTranscodeTargets(
            Class<Z> sourceClass, Class<R> transcodeClass) {
        ArrayList result = new ArrayList<>();
        if (transcodeClass.isAssignableFrom(sourceClass)) {
            result.add(transcodeClass);
            return result;
        }
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) transcoders) {
            if (entry.sourceType.isAssignableFrom(sourceClass)
                    && transcodeClass.isAssignableFrom(entry.targetType)) {
                if (!result.contains(entry.targetType)) {
                    result.add(entry.targetType);
                }
            }
        }
        return result;
    }

    /**
     * Returns the live list, so changes made through it show up in later lookups.
     */
    @Override
    public List getFrames() {
        return transcoders;
    }

    @Override
    public boolean isStatic() {
        return transcoders.size() == 1 && ((Frame) transcoders.get(0)).isStatic();
    }

    @Override
    public FrameAnimation createAnimation() {
        ArrayList arrayList = transcoders;
        // The list must be non-empty; get(0) throws IndexOutOfBoundsException otherwise.
        if (((Frame) arrayList.get(0)).isStatic()) {
            return new StaticFrameAnimation(arrayList, 1);
        }
        return new InterpolatedFrameAnimation(arrayList);
    }

    /**
     * Keeps the given list by reference rather than copying it.
     */
    public TranscoderRegistry(ArrayList transcoders) {
        this.transcoders = transcoders;
    }
}
