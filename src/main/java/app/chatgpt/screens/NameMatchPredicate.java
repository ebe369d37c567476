package app.chatgpt.screens;

import java.util.function.Predicate;

public final class NameMatchPredicate implements Predicate {
    public final String name;

    public NameMatchPredicate(String str) {
        this.name = str;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        String str = (String) obj;
        return this.name.equals(str) || this.name.endsWith(" " + str);
    }
}
