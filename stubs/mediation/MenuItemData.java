// Stand-in for a DivKit-style overflow-menu item under its renamed name: only the members this app calls.
package mediation;

public class MenuItemData {
    public Expression title;

    public static class Expression {
        public Object evaluate(Object resolver) {
            return null;
        }
    }
}
