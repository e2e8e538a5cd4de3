/*
 * Returns note.get() for the Contact in args[0], ignoring the coroutine scope.
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object NoteGetter75 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).note.get()
}
