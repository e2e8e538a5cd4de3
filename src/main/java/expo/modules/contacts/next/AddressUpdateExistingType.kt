/*
 * Calling this object with no arguments yields the reflected KType of AddressRecord.Existing,
 * built by typeOf on each call.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AddressUpdateExistingType : () -> KType {
  override fun invoke(): KType = typeOf<AddressRecord.Existing>()
}
