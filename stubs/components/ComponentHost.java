// Stand-in for a bundled library's component container (components.ComponentHost): only the members this app calls.
package components;

public interface ComponentHost {
    void update(Object state);
}
