// Stand-in for a DivKit-style action handler under its renamed name: only the members this app calls.
package actions;

public interface ActionHandler {
}
