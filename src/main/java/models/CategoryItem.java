package models;

/**
 * A fixed category: its display name and icon resource.
 */
public class CategoryItem {
    public String category;
    public int image;

    public String getCategory() {
        return category;
    }
}
