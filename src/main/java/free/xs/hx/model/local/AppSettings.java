/*
 * Reads and writes the reader settings through SharedPrefs under fixed keys, using one lazily
 * created instance. It keeps no values of its own, so every getter reads the stored value each
 * time.
 */
package free.xs.hx.model.local;

import free.app.util.SharedPrefs;

/**
 * The reader's settings, kept in SharedPrefs: page mode (0 仿真, 1 覆盖, 3 无), volume-key paging
 * and the keep-screen-lit switch.
 */
public class AppSettings {
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_VOLUME_PAGING = "read_volume_key_paging";
    private static final String KEY_LIGHT = "read_light_enabled";
    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public int getPageMode() {
        // Until something is stored, the page mode reads as 1 and both switches read false.
        return SharedPrefs.getInstance().getInt(KEY_PAGE_MODE, 1);
    }

    public void setPageMode(int pageMode) {
        SharedPrefs.getInstance().putInt(KEY_PAGE_MODE, pageMode);
    }

    public boolean isVolumeKeyPaging() {
        return SharedPrefs.getInstance().getBoolean(KEY_VOLUME_PAGING, false);
    }

    public void setVolumeKeyPaging(boolean volumeKeyPaging) {
        SharedPrefs.getInstance().putBoolean(KEY_VOLUME_PAGING, volumeKeyPaging);
    }

    public boolean isLightEnabled() {
        return SharedPrefs.getInstance().getBoolean(KEY_LIGHT, false);
    }
}
