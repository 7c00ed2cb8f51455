/*
 * Throws AssertionError when a condition is false, whether or not JVM assertions are enabled.
 */
package cn.selrora.util;

public class RunTimeAssert {
    public static void assertTrue(boolean condition) {
        assertTrue(condition, String.format("condition(=%s) must is true!!", condition));
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
