/*
 * Holds one shared StringComparer, a DefaultStringComparer created at class load and returned by
 * getComparer.
 */
package org.solnevel.phonebookos10.compare;

public final class ComparerRegistry {
    private static StringComparer comparer;

    static {
        comparer = new DefaultStringComparer();
    }

    public static StringComparer getComparer() {
        return comparer;
    }
}
