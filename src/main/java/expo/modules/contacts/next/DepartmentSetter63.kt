/*
 * Casts args[1] to a nullable String and passes it, null included, to department.set on args[0].
 */
package expo.modules.contacts.next

import kotlinx.coroutines.CoroutineScope

object DepartmentSetter63 : suspend (CoroutineScope, Array<Any?>) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): Any? =
    (args[0] as Contact).department.set(args[1] as String?)
}
