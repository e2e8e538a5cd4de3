/*
 * Suspends to pass a possibly null prefix to prefix.set and returns its result.
 */
package expo.modules.contacts.next

suspend fun Contact.setPrefix(prefix: String?) = this.prefix.set(prefix)
