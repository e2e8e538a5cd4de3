/*
 * Removes an existing address record from the contact through its addresses collection; being
 * suspend, it must run inside a coroutine.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord

object ContactAddressDelete {
  suspend operator fun invoke(contact: Contact, existing: AddressRecord.Existing) =
    contact.addresses.delete(existing)
}
