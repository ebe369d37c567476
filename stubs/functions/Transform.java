// Stand-in for a bundled library's function interface (functions.Transform): only the members this app calls.
package functions;

public interface Transform {
    Object transform(Object input);
}
