/*
 * Suspends while reading the contact's full name, returning the result of fullName.get().
 */
package expo.modules.contacts.next

object ContactFullNameGet {
  suspend operator fun invoke(contact: Contact) = contact.fullName.get()
}
