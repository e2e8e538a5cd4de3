/*
 * Suspending call that returns whatever getAll on the contact's dates collection yields.
 */
package expo.modules.contacts.next

object ContactDatesGetAll {
  suspend operator fun invoke(contact: Contact) = contact.dates.getAll()
}
