// Stand-in for an obfuscated FastAdapter type: only the members this app calls.
package v4;

public interface a_2 {
}
