/*
 * Orders strings without regard to case through compareToIgnoreCase; a null argument throws
 * NullPointerException.
 */
package org.solnevel.phonebookos10.compare;

public class DefaultStringComparer implements StringComparer {
    private boolean enabled = true;

    @Override
    public int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
