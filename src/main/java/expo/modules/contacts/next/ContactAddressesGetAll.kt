package expo.modules.contacts.next

/**
 * The invoke operator is used to make ContactAddressesGetAll a functional object (a functor).
 */
object ContactAddressesGetAll {
  /**
   * Suspends, so it needs a coroutine or another suspend function as caller.
   */
  suspend operator fun invoke(contact: Contact) = contact.addresses.getAll()
}
