/*
 * Sets isFavourite on the Contact in slot zero to the Boolean in slot one and returns whatever
 * that setter returns.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

public class `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$88` : (suspend (CoroutineScope, Array<Any?>) -> Any?) {
  override suspend fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
    val arg0 = args[0] as Contact
    val arg1 = args[1] as kotlin.Boolean
    return arg0.isFavourite.set(arg1)
  }
}
