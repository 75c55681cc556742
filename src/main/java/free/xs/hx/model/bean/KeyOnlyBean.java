/*
 * Gives subclasses one string key; the protected constructor lets only subclasses create
 * instances, and the key may be null.
 */
package free.xs.hx.model.bean;

/**
 * The entities that AppDaoSession registers but no screen reads or writes hold only their key.
 */
public abstract class KeyOnlyBean {
    private String _id;

    protected KeyOnlyBean(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
