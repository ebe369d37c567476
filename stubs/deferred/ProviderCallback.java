// Stand-in for Firebase components' Deferred.DeferredHandler under its renamed name: only the members this app calls.
package deferred;

public interface ProviderCallback {
    void handle(ComponentProvider provider);
}
