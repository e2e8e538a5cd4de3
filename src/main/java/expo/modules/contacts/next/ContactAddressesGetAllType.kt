/*
 * A no-argument function object that yields the reflected KType of Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactAddressesGetAllType : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
