/*
 * Returns the reflected KType of PatchContactRecord, built by typeOf, on each call, taking no
 * arguments.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.contact.PatchContactRecord

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PatchContactRecordTypeToken7 : () -> KType {
  override fun invoke(): KType = typeOf<PatchContactRecord>()
}
