/*
 * Carries only a public ok flag, which stays false until something sets it.
 */
package free.xs.hx.model.bean;

public class BaseBean {
    public boolean ok;
}
