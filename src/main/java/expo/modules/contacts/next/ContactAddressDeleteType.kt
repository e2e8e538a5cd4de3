/*
 * A no-argument function object whose invocation returns the KType of Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ContactAddressDeleteType : () -> KType {
  override fun invoke(): KType = typeOf<Contact>()
}
