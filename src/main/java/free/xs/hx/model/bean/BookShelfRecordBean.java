/*
 * Records one book on the shelf: id, title, cover, a time value and a limit-time-free flag. It is
 * filled either by the five-argument constructor or by the empty constructor plus setters.
 * getCollBookBean turns the record into a new CollBookBean that carries the id, title, cover and
 * free flag.
 */
package free.xs.hx.model.bean;

public class BookShelfRecordBean {
    private  String _id;
    private  String title;
    private  String cover;
    /**
     * Boxed Long, so time stays null when the empty constructor is used and no setter runs.
     * Unboxing it then would throw.
     */
    private  Long time;
    private boolean isLimitTimeFree;

    public BookShelfRecordBean(String _id, String title, String cover, Long time, boolean isLimitTimeFree) {
        this._id = _id;
        this.title = title;
        this.cover = cover;
        this.time = time;
        this.isLimitTimeFree = isLimitTimeFree;
    }

    public BookShelfRecordBean() {

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public CollBookBean getCollBookBean(){
        CollBookBean bean =new CollBookBean();
        bean.set_id(get_id());
        bean.setTitle(getTitle());
        bean.setCover(getCover());
        // Unlike the conversion in BookRecomBean, the free flag is carried over from this record
        // rather than forced to false.
        bean.setIsLimitFree(getIsLimitTimeFree());
        return bean;
    }

    public boolean getIsLimitTimeFree() {
        return isLimitTimeFree;
    }

    public void setIsLimitTimeFree(boolean limitTimeFree) {
        isLimitTimeFree = limitTimeFree;
    }
}
