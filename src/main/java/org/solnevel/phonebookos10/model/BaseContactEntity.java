package org.solnevel.phonebookos10.model;

import java.io.Serializable;

/**
 * A contact's phone entry. Id and name are null for a number that belongs to no contact.
 */
public class BaseContactEntity implements Serializable {
    private final String contactId;
    private final String name;
    private final String phoneNumber;

    public BaseContactEntity(String contactId, String name, String phoneNumber) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
