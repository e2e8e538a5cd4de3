/*
 * Passes args[1], cast to a nullable String, to jobTitle.set on the Contact in args[0].
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object JobTitleSetter68 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).jobTitle.set(args[1] as String?)
}
