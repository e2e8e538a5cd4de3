/*
 * Returns phoneticCompanyName.get() for the Contact in args[0]; a non-Contact there throws
 * ClassCastException.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object PhoneticCompanyNameGetter70 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).phoneticCompanyName.get()
}
