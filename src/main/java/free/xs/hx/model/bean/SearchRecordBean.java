/*
 * Pairs a keyword with a long time value; both have setters, so an existing record can be updated
 * in place.
 */
package free.xs.hx.model.bean;

/**
 * One search keyword and when it was last searched (table SEARCH_RECORD_BEAN, one row per keyword).
 */
public class SearchRecordBean {
    private String searchContent;
    private long time;

    public SearchRecordBean(String searchContent, long time) {
        this.searchContent = searchContent;
        this.time = time;
    }

    /**
     * Leaves searchContent null and time 0.
     */
    public SearchRecordBean() {
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
