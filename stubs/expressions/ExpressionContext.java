// Stand-in for a DivKit-style expression context under its renamed name: only the members this app calls.
package expressions;

public class ExpressionContext {
    public Variables variables;

    public static class Variables {
        public Variable find(String name) {
            return null;
        }
    }

    public static class Variable {
        public Object getValue() {
            return null;
        }
    }
}
