/*
 * Same fields as BaseContactEntity; the list screens use it for rows read from the provider.
 */
package org.solnevel.phonebookos10.model;

public class ContactEntity extends BaseContactEntity {
    public ContactEntity(String contactId, String name, String phoneNumber) {
        super(contactId, name, phoneNumber);
    }
}
