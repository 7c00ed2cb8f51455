/*
 * Endless sequence of non-negative longs starting at 0, exposed as one lazily created shared
 * instance; each iterator counts on its own.
 */
package cn.selrora.util;

import androidx.annotation.NonNull;

import java.util.Iterator;

public class NaturalNumbers implements Iterable<Long> {

    private static class Holder {
        static final NaturalNumbers INSTANCE = new NaturalNumbers();
    }

    public static NaturalNumbers getInstance() {
        return NaturalNumbers.Holder.INSTANCE;
    }

    @NonNull
    @Override
    public Iterator<Long> iterator() {
        class NumberIterator implements Iterator<Long> {
            private long n = 0;

            @Override
            public boolean hasNext() {
                // Always true, so a for-each over this never ends by itself; callers must break
                // out.
                return true;
            }

            @Override
            public Long next() {
                // Post-increment: the first call returns 0, then 1, 2 and so on; past
                // Long.MAX_VALUE it wraps to negative values.
                return n++;
            }
        }

        return new NumberIterator();
    }
}
