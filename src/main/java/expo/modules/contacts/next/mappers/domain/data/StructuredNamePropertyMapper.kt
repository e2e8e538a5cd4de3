/*
 * Converts single parts of a contact's structured name between the domain models and a plain
 * nullable string. Each nested singleton handles one part and offers three conversions: reading
 * the part from an existing record, building a patch that changes only that part of the record
 * with a given data id, and building a new record under a raw contact that holds only that part.
 * All of them share one shape, so a caller picks a mapper per property and drives reads, updates
 * and inserts through the MutableDataPropertyMapper interface. None of the mappers keeps state.
 */
package expo.modules.contacts.next.mappers.domain.data

import expo.modules.contacts.next.domain.model.structuredname.operations.AppendableStructuredName
import expo.modules.contacts.next.domain.model.structuredname.operations.ExistingStructuredName
import expo.modules.contacts.next.domain.model.structuredname.operations.PatchStructuredName
import expo.modules.kotlin.types.ValueOrUndefined

/**
 * Has no members of its own and only groups the eight per-part mappers below.
 */
object StructuredNamePropertyMapper {
  object FamilyName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.familyName

    /**
     * The value is wrapped in ValueOrUndefined.Value even when it is null, so the patch marks the
     * family name as supplied, while every other name part keeps the PatchStructuredName
     * constructor's default. For example, toUpdatable("7", null) gives a patch for data id 7 whose
     * family name is an explicit null.
     */
    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        familyName = ValueOrUndefined.Value(value),
      )

    /**
     * The value comes first and the raw contact id second, the reverse of toUpdatable's order. The
     * value is passed without a wrapper, so a null family name is stored as a plain null field.
     */
    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        familyName = value,
      )
  }

  /**
   * Follows the same pattern as FamilyName, bound to the given name field.
   */
  object GivenName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.givenName

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        givenName = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        givenName = value,
      )
  }

  object MiddleName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.middleName

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        middleName = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        middleName = value,
      )
  }

  /**
   * The phonetic mappers touch only the phonetic fields and never the written ones, so this one
   * patches phoneticFamilyName alone.
   */
  object PhoneticFamilyName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.phoneticFamilyName

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        phoneticFamilyName = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        phoneticFamilyName = value,
      )
  }

  object PhoneticGivenName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.phoneticGivenName

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        phoneticGivenName = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        phoneticGivenName = value,
      )
  }

  object PhoneticMiddleName : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.phoneticMiddleName

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        phoneticMiddleName = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        phoneticMiddleName = value,
      )
  }

  /**
   * Prefix and Suffix use the same read, patch and append shape as the other parts.
   */
  object Prefix : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.prefix

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        prefix = ValueOrUndefined.Value(value),
      )

    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        prefix = value,
      )
  }

  object Suffix : MutableDataPropertyMapper<ExistingStructuredName, PatchStructuredName, AppendableStructuredName, String?> {
    override fun toDto(model: ExistingStructuredName): String? =
      model.suffix

    override fun toUpdatable(dataId: String, value: String?): PatchStructuredName =
      PatchStructuredName(
        dataId,
        suffix = ValueOrUndefined.Value(value),
      )

    /**
     * As in every mapper here, only the named argument is set, and the other fields of the
     * appended record come from AppendableStructuredName's defaults.
     */
    override fun toAppendable(value: String?, rawContactId: String): AppendableStructuredName =
      AppendableStructuredName(
        rawContactId,
        suffix = value,
      )
  }
}
