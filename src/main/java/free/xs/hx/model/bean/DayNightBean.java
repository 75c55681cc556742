/*
 * Carries one final flag, so a posted event cannot change after subscribers receive it.
 */
package free.xs.hx.model.bean;

/** RxBus event: night mode switched on (open) or off. */
public class DayNightBean {
    private final boolean open;

    public DayNightBean(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
