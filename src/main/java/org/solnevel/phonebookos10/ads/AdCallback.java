/*
 * Receiver for ad logging: plain messages, tagged messages and errors.
 */
package org.solnevel.phonebookos10.ads;

public interface AdCallback {
    void logMessage(String message);

    void logTagged(String tag, String message);

    void logError(String error);
}
