/*
 * Supplies a lambda that returns the reflected KType of non-nullable Contact.
 */
package expo.modules.contacts.next

import kotlin.reflect.typeOf

val ContactTypeProvider29 = fun() = typeOf<Contact>()
