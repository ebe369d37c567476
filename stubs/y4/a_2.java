// Stand-in for an obfuscated FastAdapter type: only the members this app calls.
package y4;

public class a_2 {
}
