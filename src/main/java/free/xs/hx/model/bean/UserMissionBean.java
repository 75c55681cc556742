/*
 * Holds one mission row as display data with getters and setters and no logic.
 */
package free.xs.hx.model.bean;

/** One mission row of the user tab: Status is the mission's code, Reward its text such as "0.3元". */
public class UserMissionBean {
    private String name;
    private int status;
    /**
     * Text, not a number, so any amount in it is not parsed or added up here.
     */
    private String reward;
    /**
     * A boolean kept apart from status; nothing here keeps the two consistent.
     */
    private boolean completed;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
