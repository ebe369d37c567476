// Stand-in for Firebase components' Provider under its renamed name: only the members this app calls.
package deferred;

public interface ComponentProvider {
}
