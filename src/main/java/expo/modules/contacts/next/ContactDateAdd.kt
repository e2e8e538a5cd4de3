/*
 * Adds a new date record to the contact through its dates collection, suspending until done.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.DateRecord

object ContactDateAdd {
  suspend operator fun invoke(contact: Contact, record: DateRecord.New) =
    contact.dates.add(record)
}
