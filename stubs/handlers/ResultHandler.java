// Stand-in for a bundled library's result handler (handlers.ResultHandler); the app overrides none of its methods: only the members this app calls.
package handlers;

public interface ResultHandler {
}
