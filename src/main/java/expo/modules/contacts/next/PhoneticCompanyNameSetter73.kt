/*
 * Passes args[1] to phoneticCompanyName.set on args[0]; null is accepted, but a non-String value
 * throws ClassCastException.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object PhoneticCompanyNameSetter73 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).phoneticCompanyName.set(args[1] as String?)
}
