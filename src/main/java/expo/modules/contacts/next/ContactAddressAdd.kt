/*
 * Adds a new address record to the contact by handing it to the contact's addresses collection,
 * returning that call's result.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord

object ContactAddressAdd {
  suspend operator fun invoke(contact: Contact, record: AddressRecord.New) =
    contact.addresses.add(record)
}
