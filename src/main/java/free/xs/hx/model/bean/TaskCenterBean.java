/*
 * Holds one task-centre mission as int codes and strings with getters and setters; it computes
 * nothing.
 */
package free.xs.hx.model.bean;

/**
 * One mission of the task centre: Type 1 is a welfare (once) mission, 2 a daily one. IsComplete is
 * 0 to do, 2 claimable and 1 done; Direct picks what the row's button does.
 */
public class TaskCenterBean {
    /**
     * The mission's int key; a new instance has 0.
     */
    private int id;
    /**
     * type, isComplete and direct are plain ints that this class never validates, so any value set
     * is kept as it is.
     */
    private int type;
    private String missionName;
    private String missionDesc;
    private int isComplete;
    private int direct;
    /**
     * An int count here, whereas UserMissionBean holds its reward as text.
     */
    private int reward;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getMissionDesc() {
        return missionDesc;
    }

    public void setMissionDesc(String missionDesc) {
        this.missionDesc = missionDesc;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
