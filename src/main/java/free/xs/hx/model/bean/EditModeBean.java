/*
 * Mutable, unlike DayNightBean: a new instance is false until setEdit, so senders set it before
 * posting.
 */
package free.xs.hx.model.bean;

/** RxBus event: the shelf enters or leaves edit mode. */
public class EditModeBean {
    private boolean edit;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
