/*
 * Suspends to read the contact's phonetic given name through phoneticGivenName.get().
 */
package expo.modules.contacts.next

suspend fun Contact.getPhoneticGivenName() = phoneticGivenName.get()
