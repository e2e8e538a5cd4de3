/*
 * Singleton function that returns the reflected KType of a non-null Contact on every call.
 */
package expo.modules.contacts.next

import kotlin.reflect.KType
import kotlin.reflect.typeOf

public object `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$89` : (() -> KType) {
  override fun invoke(): KType = typeOf<Contact>()
}
