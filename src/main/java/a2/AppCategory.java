package a2;

/**
 * A category of the app library; categoryId follows ApplicationInfo.category, with 100 for
 * recently added and 101 for suggestions.
 */
public class AppCategory {
    private final int categoryId;
    private final String name;

    public AppCategory(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public AppCategory(int categoryId) {
        this(categoryId, "");
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
