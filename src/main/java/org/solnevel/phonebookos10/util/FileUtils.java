/*
 * Makes parent/name and any missing ancestors; returns false if nothing was created.
 */
package org.solnevel.phonebookos10.util;

import java.io.File;

public class FileUtils {
    public static boolean createDirectory(String parent, String name) {
        return new File(parent, name).mkdirs();
    }
}
