/*
 * Returns the reflected KType of nullable String, built by typeOf, on each call.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeToken62 : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
