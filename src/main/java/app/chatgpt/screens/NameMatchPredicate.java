/*
 * Matches a string equal to name, or the last space-separated part of name. For a name "en US",
 * both "en US" and "US" match, but "S" does not.
 */
package app.chatgpt.screens;

import java.util.function.Predicate;

public final class NameMatchPredicate implements Predicate {
    public final String name;

    public NameMatchPredicate(String name) {
        this.name = name;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        String candidate = (String) obj;
        return this.name.equals(candidate) || this.name.endsWith(" " + candidate);
    }
}
