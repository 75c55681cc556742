/*
 * Adds nothing to KeyOnlyBean; the no-argument constructor leaves the key null until set_id is
 * called.
 */
package free.xs.hx.model.bean;

/**
 * An entity that AppDaoSession registers but no screen reads or writes; it holds only its key.
 */
public class AuthorBean extends KeyOnlyBean {

    public AuthorBean(String _id) {
        super(_id);
    }

    public AuthorBean() {
        super(null);
    }
}
