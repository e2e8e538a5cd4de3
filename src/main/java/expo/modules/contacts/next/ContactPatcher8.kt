/*
 * Applies the PatchContactRecord in slot one to the Contact in slot zero and returns the result of
 * patch.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.contact.PatchContactRecord
import kotlinx.coroutines.CoroutineScope

public class `ContactsNextModule$definition$lambda$86$lambda$84$$inlined$Coroutine$8` : (suspend (CoroutineScope, Array<Any?>) -> Any?) {
  override suspend fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? {
    val arg0 = args[0] as Contact
    // Both casts run before patch is called, so a mistyped argument fails before the contact is
    // touched.
    val arg1 = args[1] as PatchContactRecord
    return arg0.patch(arg1)
  }
}
