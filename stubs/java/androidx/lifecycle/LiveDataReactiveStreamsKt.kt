// Stand-in for the Kotlin extensions of lifecycle-reactivestreams-ktx (not served by the registry here).
@file:JvmName("LiveDataReactiveStreamsKt")

package androidx.lifecycle

import org.reactivestreams.Publisher

/** See [LiveDataReactiveStreams.toPublisher]. */
fun <T> LiveData<T>.toPublisher(lifecycle: LifecycleOwner): Publisher<T> =
    LiveDataReactiveStreams.toPublisher(lifecycle, this)

/** See [LiveDataReactiveStreams.fromPublisher]. */
fun <T> Publisher<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)
