/*
 * Contract for comparing two strings, returning a negative, zero or positive result.
 */
package org.solnevel.phonebookos10.compare;

public interface StringComparer {
    int compare(String a, String b);
}
