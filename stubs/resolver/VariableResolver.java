// Stand-in for a DivKit-style variable resolver under its renamed name: only the members this app calls.
package resolver;

public interface VariableResolver {
    Object get(String variableName);
}
