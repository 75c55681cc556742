/*
 * A single mutable event for several actions; fields that a given id does not use keep their
 * defaults, 0 or null.
 */
package free.xs.hx.model.bean;

/**
 * RxBus event that switches a screen: id says what to do (1 shelf, 9 store, 10 user, 5 and 6 a sex
 * switch carrying sex, 4 a claimed mission carrying its title and coins).
 */
public class TaskJumpBean {
    /**
     * Senders set id before posting; a fresh instance has id 0.
     */
    private int id;
    private int sex;
    private String title;
    private int bookcoin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookcoin() {
        return bookcoin;
    }

    public void setBookcoin(int bookcoin) {
        this.bookcoin = bookcoin;
    }
}
