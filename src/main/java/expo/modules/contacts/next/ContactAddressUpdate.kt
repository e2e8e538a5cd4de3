/*
 * Passes an existing address record to the update of the contact's addresses and returns that
 * call's result, suspending while it runs.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord

object ContactAddressUpdate {
  suspend operator fun invoke(contact: Contact, existing: AddressRecord.Existing) =
    contact.addresses.update(existing)
}
