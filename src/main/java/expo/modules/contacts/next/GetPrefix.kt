/*
 * Suspends to read the contact's prefix value through prefix.get().
 */
package expo.modules.contacts.next

suspend fun Contact.getPrefix() = prefix.get()
