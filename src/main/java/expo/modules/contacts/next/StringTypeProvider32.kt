/*
 * Supplies a lambda that returns the reflected KType of String, marked nullable.
 */
package expo.modules.contacts.next

import kotlin.reflect.typeOf

val StringTypeProvider32 = fun() = typeOf< String?>()
