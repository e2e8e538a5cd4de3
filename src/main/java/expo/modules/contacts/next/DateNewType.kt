/*
 * Calling this object with no arguments yields the reflected KType of DateRecord.New, built with
 * typeOf.
 */
package expo.modules.contacts.next

import expo.modules.contacts.next.records.fields.DateRecord
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object DateNewType : () -> KType {
  override fun invoke(): KType = typeOf<DateRecord.New>()
}
