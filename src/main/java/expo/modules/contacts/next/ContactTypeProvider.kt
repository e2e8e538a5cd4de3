/*
 * Calling this object with no arguments yields the KType of Contact, built with typeOf.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactTypeProvider : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
