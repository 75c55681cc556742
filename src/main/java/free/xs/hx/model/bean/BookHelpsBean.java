package free.xs.hx.model.bean;

/**
 * An entity that AppDaoSession registers but no screen reads or writes; it holds only its key.
 */
public class BookHelpsBean {
    private String _id;

    public BookHelpsBean(String _id) {
        this._id = _id;
    }

    public BookHelpsBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
