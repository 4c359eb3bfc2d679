/*
 * A Kotlin Function0 that sets a PlaybackController's volume to 1 and returns Unit. Every kind,
 * including unlisted ones, takes the same step, so the kind value has no effect.
 */
package app.player;

import app.handlers.PlaybackController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VolumeRestoreTask implements Function0 {
    public final int kind;
    public final PlaybackController holder;

    public VolumeRestoreTask(PlaybackController holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                holder.setVolume(1f);
                break;
            case 1:
                holder.setVolume(1f);
                break;
            default:
                holder.setVolume(1f);
                break;
        }
        return Unit.INSTANCE;
    }
}
