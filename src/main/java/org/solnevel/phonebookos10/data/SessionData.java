package org.solnevel.phonebookos10.data;

import java.util.ArrayList;
import java.util.List;

import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * Contacts shared between the screens while the app runs.
 */
public class SessionData {
    public static List<ContactEntity> selectedContacts = new ArrayList<>();
    public static List<ContactEntity> loadedContacts = new ArrayList<>();
    public static boolean loadingDone = false;
    public static int selectedCount = 0;
}
