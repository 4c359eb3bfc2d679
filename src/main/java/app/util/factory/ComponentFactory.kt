/*
 * Bundles many small callbacks into one class. Each interface method checks the kind given at
 * construction to choose its behaviour, while onFinished and combine ignore the kind. Callers
 * choose the role through the interface they call, so a kind value only matters to the methods
 * whose branches test it. Every other method falls to its default branch.
 */
package app.util.factory

import app.animation.AnimationCallback
import app.animation.AnimationListener
import app.animation.ListenerDispatcher
import app.components.InstanceFactory
import app.container.DependencyContainer
import app.decoder.DecoderWrapper
import app.downloads.DownloadsConsumer
import app.encoding.ReportEncoding
import app.extraction.ContainerExtractor
import app.mapping.Mapper
import app.retry.RetryCombiner
import app.shared.ReportData
import app.source.SourceConfig
import app.stream.StreamItem
import app.tasks.Completion
import app.tracks.TrackState
import com.google.firebase.datatransport.TransportRegistrar
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset

class ComponentFactory(val kind: Int) : InstanceFactory, TrackState, DownloadsConsumer, ListenerDispatcher, RetryCombiner, Mapper, Completion {

    override fun onFinished() {
    }

    override fun apply(t: Any): Any {
        when (kind) {
            21 -> {
                val report = t as ReportData
                // Kind 21 encodes the report with the shared encoder and returns the text as UTF-8
                // bytes; kind 22 returns the item unchanged; every other kind wraps a source
                // config in a new decoder wrapper.
                return ReportEncoding.encoder.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            22 -> {
                return t as StreamItem
            }
            else -> {
                return DecoderWrapper(t as SourceConfig)
            }
        }
    }

    override fun combine(first: Any, second: Any): Pair<Int, Throwable> {
        val error = first as Throwable
        val attempt = second as Int
        // Swaps the order: an error with attempt number 3 comes back as Pair(3, error).
        return Pair(attempt, error)
    }

    override fun accept(a: Any) {
        val downloads = a as List<*>
        // The list is only checked; nothing else is done with it.
        when (kind) {
            4 -> {
                downloads.isEmpty()
            }
            5 -> {
                downloads.isEmpty()
            }
            6 -> {
                downloads.isEmpty()
            }
            else -> {
                downloads.isEmpty()
            }
        }
    }

    override fun dispatch(a: AnimationListener, b: AnimationCallback) {
        when (kind) {
            15 -> {
                a.onAnimationStart(b)
            }
            16 -> {
                a.onAnimationEnd(b)
            }
            17 -> {
                a.onAnimationCancel(b)
            }
            18 -> {
                a.onAnimationPause(b)
            }
            else -> {
                // Kinds 15 to 18 map to start, end, cancel and pause; every other kind resumes.
                a.onAnimationResume(b)
            }
        }
    }

    override fun create(container: DependencyContainer): Any? {
        when (kind) {
            0 -> {
                // Kind 0 returns one shared instance; any other kind delegates to
                // TransportRegistrar with the container.
                return RegistrarComponent.INSTANCE
            }
            else -> {
                return TransportRegistrar.a(container)
            }
        }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun loadExtractorConstructor(): Constructor<*>? {
        when (kind) {
            8 -> {
                // The FLAC extractor is used only if the library reports itself available at
                // runtime; otherwise null is returned instead of an exception.
                if (java.lang.Boolean.TRUE == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                                .getMethod("isAvailable")
                                .invoke(null)
                ) {
                    val clazz = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ContainerExtractor::class.java)
                    // Looks up the constructor that takes one primitive int.
                    return clazz.getConstructor(Int::class.javaPrimitiveType)
                }
                return null
            }
            else -> {
                // Class.forName throws ClassNotFoundException when the class is absent, and
                // asSubclass throws ClassCastException if it is not a ContainerExtractor;
                // otherwise the no-argument constructor is returned.
                val clazz = Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor::class.java)
                return clazz.getConstructor()
            }
        }
    }
}
