/*
 * Returns the reflected KType of Contact, built by typeOf, on each call.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactTypeToken6 : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
