// Stand-in for a DivKit-style expression host under its renamed name: only the members this app calls.
package hosts;

public class ExpressionHost {
    public Object expressionResolver;
}
