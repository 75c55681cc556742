/*
 * Carries one hide flag, false by default, which isHide reads and setHide writes.
 */
package free.xs.hx.model.bean;

public class DelBookBean {
    private  boolean isHide;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
