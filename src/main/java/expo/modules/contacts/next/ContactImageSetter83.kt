/*
 * Passes the nullable String in slot one to the image setter of the Contact in slot zero; a null
 * value passes the cast.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

public class `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$83` : (suspend (CoroutineScope, Array<Any?>) -> Any?) {
  override suspend fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
    val arg0 = args[0] as Contact
    val arg1 = args[1] as kotlin.String?
    return arg0.image.set(arg1)
  }
}
