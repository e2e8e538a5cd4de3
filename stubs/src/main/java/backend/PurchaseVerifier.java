/*
 * Stand-in hook of the backend stand-in (Backend): how the server asks the store whether a purchase
 * was paid. The real server checks the receipt with Google Play; here a billing stand-in may set
 * its own verifier. The default refuses every purchase, so nothing passes unless paid.
 */
package backend;

public interface PurchaseVerifier {
    /** Refuses every purchase: the default. */
    PurchaseVerifier UNPAID = (productId, purchaseToken) -> false;

    /** True when the store reports productId bought and paid under purchaseToken. */
    boolean isPaid(String productId, String purchaseToken);
}
