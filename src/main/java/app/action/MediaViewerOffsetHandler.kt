package app.action

import app.list.IntervalPositions
import kotlin.jvm.internal.FunctionReferenceImpl as j
import kotlin.math.abs

class MediaViewerOffsetHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int): j(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val (offset, viewHeight) = (p1 as Number).toFloat() to (p2 as Number).toInt()
                val me = receiver as MediaViewerController
                // Alpha falls linearly and reaches 0 at four view heights. For example, with
                // viewHeight 1000 an offset of 400 gives 1 - 400/4000 = 0.9.
                val multiplier = 1f / viewHeight / 4f
                val alpha = 1 - abs(offset) * multiplier
                me.backgroundView.alpha = alpha
                me.overlayView?.alpha = alpha
            }
            else -> {
                val position = (p1 as Number).toInt()
                (p2 as Number).toInt()
                // True at the first position, and at multiples of the interval from first + interval on
                val positions = receiver as IntervalPositions
                // For example, with first 2 and interval 3 this is true for 2, 5, 8, 11 and so on:
                // the modulo is taken on the distance from first. An interval of 0 or below matches
                // only first.
                return position == positions.first ||
                    !(positions.interval <= 0 || position < positions.first + positions.interval || (position - positions.first) % positions.interval != 0)
            }
        }

        return Unit
    }

}
