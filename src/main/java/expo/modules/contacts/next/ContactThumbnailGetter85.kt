/*
 * Reads the thumbnail value of the Contact in the first argument slot and returns it unchanged.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

public class `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$85` : (suspend (CoroutineScope, Array<Any?>) -> Any?) {
  override suspend fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
    val arg0 = args[0] as Contact
    return arg0.thumbnail.get()
  }
}
