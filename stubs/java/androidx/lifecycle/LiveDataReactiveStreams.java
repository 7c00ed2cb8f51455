// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (artifact lifecycle-reactivestreams, not served by the registry here).
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/** Bridges between LiveData and Reactive Streams publishers. */
public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    /**
     * A publisher of the LiveData's values, observed with the owner's lifecycle: a subscriber gets
     * values while the owner is at least STARTED and until it cancels; values arriving without
     * demand are held back, only the latest one, until the subscriber requests more. Never
     * completes on its own.
     */
    @NonNull
    public static <T> Publisher<T> toPublisher(@NonNull LifecycleOwner lifecycle, @NonNull LiveData<T> liveData) {
        return subscriber -> subscriber.onSubscribe(new LiveDataSubscription<>(subscriber, lifecycle, liveData));
    }

    /**
     * A LiveData that subscribes to the publisher when it becomes active (requesting everything),
     * posts each item as its value, and cancels the subscription when it becomes inactive. An
     * error from the publisher is rethrown on the main thread: handle errors upstream.
     */
    @NonNull
    public static <T> LiveData<T> fromPublisher(@NonNull Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class LiveDataSubscription<T> implements Subscription, Observer<T> {
        private final Subscriber<? super T> subscriber;
        private final LifecycleOwner lifecycle;
        private final LiveData<T> liveData;
        // touched on the main thread only
        private boolean observing;
        private boolean canceled;
        private long requested;
        private T latest;

        LiveDataSubscription(Subscriber<? super T> subscriber, LifecycleOwner lifecycle, LiveData<T> liveData) {
            this.subscriber = subscriber;
            this.lifecycle = lifecycle;
            this.liveData = liveData;
        }

        @Override
        public void onChanged(T t) {
            if (canceled) {
                return;
            }
            if (requested > 0) {
                latest = null;
                if (requested != Long.MAX_VALUE) {
                    requested--;
                }
                subscriber.onNext(t);
            } else {
                latest = t;
            }
        }

        @Override
        public void request(long n) {
            if (canceled) {
                return;
            }
            ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                if (canceled) {
                    return;
                }
                if (n <= 0) {
                    canceled = true;
                    stopObserving();
                    subscriber.onError(new IllegalArgumentException("Non-positive request: " + n));
                    return;
                }
                requested = requested + n < 0 ? Long.MAX_VALUE : requested + n; // saturating add
                if (!observing) {
                    observing = true;
                    liveData.observe(lifecycle, this);
                } else if (latest != null) {
                    T held = latest;
                    onChanged(held);
                }
            });
        }

        @Override
        public void cancel() {
            if (canceled) {
                return;
            }
            ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                canceled = true;
                stopObserving();
                latest = null;
            });
        }

        private void stopObserving() {
            if (observing) {
                liveData.removeObserver(this);
                observing = false;
            }
        }
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private final AtomicReference<LiveDataSubscriber> current = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            LiveDataSubscriber s = new LiveDataSubscriber();
            current.set(s);
            publisher.subscribe(s);
        }

        @Override
        protected void onInactive() {
            LiveDataSubscriber s = current.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }

        final class LiveDataSubscriber extends AtomicReference<Subscription> implements Subscriber<T> {
            @Override
            public void onSubscribe(Subscription s) {
                if (compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.cancel();
                }
            }

            @Override
            public void onNext(T item) {
                postValue(item);
            }

            @Override
            public void onError(Throwable ex) {
                current.compareAndSet(this, null);
                ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                    throw new RuntimeException("LiveData does not handle errors. Errors from "
                            + "publishers should be handled upstream and propagated as state", ex);
                });
            }

            @Override
            public void onComplete() {
                current.compareAndSet(this, null);
            }

            void cancel() {
                Subscription s = getAndSet(CANCELED);
                if (s != null && s != CANCELED) {
                    s.cancel();
                }
            }
        }
    }

    /** Marks a subscriber canceled before its subscription arrived. */
    private static final Subscription CANCELED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };
}
