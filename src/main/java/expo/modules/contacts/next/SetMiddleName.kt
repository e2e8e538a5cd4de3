/*
 * Suspends to pass a possibly null middle name to middleName.set and returns its result.
 */
package expo.modules.contacts.next

suspend fun Contact.setMiddleName(middleName: String?) = this.middleName.set(middleName)
