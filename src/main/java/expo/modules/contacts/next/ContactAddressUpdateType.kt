/*
 * Invoking this object with no arguments returns the reflected KType of Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactAddressUpdateType : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
