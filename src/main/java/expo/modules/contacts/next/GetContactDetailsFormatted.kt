/*
 * Loads the contact's details for the given keys, then formats them with a SkipFormatter built
 * from those same keys.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.SkipFormatter

suspend fun Contact.getContactDetailsFormatted(keys: Set<String>) = SkipFormatter(keys).format(getDetails(keys))
