// Stand-in for a bundled library's Kotlin object (category.CategoryDatabase): only the members this app calls.
package category;

public final class CategoryDatabase {
    public static final CategoryDatabase INSTANCE = new CategoryDatabase();

    private CategoryDatabase() {
    }
}
