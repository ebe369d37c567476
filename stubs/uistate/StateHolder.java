// Stand-in for a bundled library's screen state holder (uistate.StateHolder): only the members this app calls.
package uistate;

public class StateHolder {
    public ViewModel viewModel;

    public static class ViewModel {
        public Object i;

        public void g(Object state) {
        }
    }
}
