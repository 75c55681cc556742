/*
 * Holds one recommended book entry: book id, name, cover URL, a selection title, a selection
 * picture URL and an intro, plus a boolean flag and an int count. getCollBookBean turns the entry
 * into a new CollBookBean, so a recommendation can be passed to code that works with that type.
 * Every getter returns the field exactly as stored, so it may be null.
 */
package free.xs.hx.model.bean;

public class BookRecomBean {

    private boolean isGdt;
    private int recomendNUmber;
    private  String bookId;
    private  String name;
    private  String bookPicUrl;
    private  String selectionTitle;
    private  String SelectionPictureUrl;
    private  String Intro;

    public boolean isGdt() {
        return isGdt;
    }

    public void setGdt(boolean gdt) {
        isGdt = gdt;
    }

    public int getRecomendNUmber() {
        return recomendNUmber;
    }

    public void setRecomendNUmber(int recomendNUmber) {
        this.recomendNUmber = recomendNUmber;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBookPicUrl() {
        return bookPicUrl;
    }

    public void setBookPicUrl(String bookPicUrl) {
        this.bookPicUrl = bookPicUrl;
    }

    public String getSelectionTitle() {
        return selectionTitle;
    }

    public void setSelectionTitle(String selectionTitle) {
        this.selectionTitle = selectionTitle;
    }

    public String getSelectionPictureUrl() {
        return SelectionPictureUrl;
    }

    public void setSelectionPictureUrl(String selectionPictureUrl) {
        // Assigns the capitalised field directly; the parameter name differs only by case, so no
        // this. prefix is needed.
        SelectionPictureUrl = selectionPictureUrl;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    /**
     * 转换为CollBookBean
     */
    public CollBookBean getCollBookBean(){
        // Only id, name and cover are copied. The selection title, picture, intro, flag and count
        // stay behind. Limit-free is forced to false because this bean has no such field to carry
        // over.
        CollBookBean bookBean =new CollBookBean();
        bookBean.set_id(getBookId());
        bookBean.setTitle(getName());
        bookBean.setCover(getBookPicUrl());
        bookBean.setIsLimitFree(false);
        return  bookBean;
    }
}
