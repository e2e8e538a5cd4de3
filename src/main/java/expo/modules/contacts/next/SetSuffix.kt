/*
 * Suspends to pass a possibly null suffix to suffix.set and returns its result.
 */
package expo.modules.contacts.next

suspend fun Contact.setSuffix(suffix: String?) = this.suffix.set(suffix)
