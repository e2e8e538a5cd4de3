/*
 * Returns jobTitle.get() for the Contact in args[0]; the coroutine scope goes unused.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object JobTitleGetter65 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).jobTitle.get()
}
