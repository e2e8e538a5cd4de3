/*
 * Reads the isFavourite value of the Contact in the first argument slot and returns it; the
 * coroutine scope is unused.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

public class `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$90` : (suspend (CoroutineScope, Array<Any?>) -> Any?) {
  override suspend fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
    // A missing, null or non-Contact first slot throws here, before any getter runs.
    val arg0 = args[0] as Contact
    return arg0.isFavourite.get()
  }
}
