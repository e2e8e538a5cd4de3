/*
 * Calling this object with no arguments yields the reflected KType of Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactAddressAddType : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
