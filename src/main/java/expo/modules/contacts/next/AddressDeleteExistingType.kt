/*
 * A no-argument function object that returns the reflected KType of AddressRecord.Existing each
 * time it is called.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AddressDeleteExistingType : () -> KType {
  override fun invoke(): KType = typeOf<AddressRecord.Existing>()
}
