/*
 * Suspends to read the contact's suffix value through suffix.get().
 */
package expo.modules.contacts.next

suspend fun Contact.getSuffix() = suffix.get()
