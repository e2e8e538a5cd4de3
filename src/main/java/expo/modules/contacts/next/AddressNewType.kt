/*
 * A no-argument function object that returns the reflected KType of AddressRecord.New each time it
 * is called.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.AddressRecord
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AddressNewType : () -> KType {
  override fun invoke(): KType = typeOf<AddressRecord.New>()
}
