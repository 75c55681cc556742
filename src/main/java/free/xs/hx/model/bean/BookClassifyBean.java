/*
 * Holds one store category as four plain fields with getters and setters and no logic.
 */
package free.xs.hx.model.bean;

/** A book category of the store: its name, id, cover and how many books it holds. */
public class BookClassifyBean {
    /**
     * The fields are capitalised while the accessors are not, so anything that maps by field name
     * sees BookCount, CategoryName, SubCategoryId and CoverUrl.
     */
    private int BookCount;
    private String CategoryName;
    private int SubCategoryId;
    private String CoverUrl;

    public int getBookCount() {
        return BookCount;
    }

    public void setBookCount(int bookCount) {
        BookCount = bookCount;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }
}
