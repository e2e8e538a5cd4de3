/*
 * A no-argument function object whose result is the reflected KType of Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactDatesGetAllType : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
