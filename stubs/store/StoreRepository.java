// Stand-in for the billing library's store repository type that app.chatgpt.screens.BillingManager
// declares a field of; the app calls none of its members.
package store;

public final class StoreRepository {
}
