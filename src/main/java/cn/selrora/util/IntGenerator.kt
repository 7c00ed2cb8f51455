/*
 * Thread-safe cyclic counter that hands out each int from start to endInclusive, then wraps around
 * to start.
 */
package cn.selrora.util

import java.util.concurrent.atomic.AtomicInteger

class IntGenerator(private val start: Int, private val endInclusive: Int) {
    private val nextGeneratedInt = AtomicInteger(start)

    fun generate(): Int {
        var next: Int
        var now: Int

        // Retries until no other thread changed the counter in between; with start 1 and
        // endInclusive 3, calls return 1, 2, 3, 1.
        do {
            now = nextGeneratedInt.get()
            next = now + 1
            if (next > endInclusive) {
                next = start
            }
        } while (!nextGeneratedInt.compareAndSet(/*expected=*/now, /*new=*/next))

        return now
    }
}
