/*
 * A singleton wrapper over one private SharedPreferences file. It offers typed getters and
 * setters, plus a generic put and get that pick the type from the value. Writes use apply, so they
 * reach the in-memory preferences at once and the disk later, and a read right after a write
 * already sees the new value.
 */
package free.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import free.xs.hx.AppApplication;

/**
 * The app's one preferences file. Each call goes to the current application's preferences, so
 * the instance never holds a stale context.
 */
public class SharedPrefs {
    private static final String NAME = "free_novel_prefs";
    /**
     * Created eagerly. It has no fields, so sharing the one instance carries no state.
     */
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up on each call. Android keeps one SharedPreferences object
        // per file name, so the file is not reread each time.
        return AppApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never as null.
        return prefs().getString(key, "");
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor defines.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Stores the value under the type it has: int, boolean, long, float or (otherwise) its text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // The boxed type decides the branch: 5 is stored as an int, 5L as a long and 5.0f as a
        // float, while a Double such as 5.0 falls through to the text branch as "5.0".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is stored as the text "null", because String.valueOf turns null into
            // that word.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Reads the key as the type of def. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        SharedPreferences p = prefs();
        // The default's class picks the getter, so the stored type must match it. Reading an int
        // key with a Long default throws ClassCastException from SharedPreferences.
        if (def instanceof Integer) {
            return (T) Integer.valueOf(p.getInt(key, (Integer) def));
        } else if (def instanceof Boolean) {
            return (T) Boolean.valueOf(p.getBoolean(key, (Boolean) def));
        } else if (def instanceof Long) {
            return (T) Long.valueOf(p.getLong(key, (Long) def));
        } else if (def instanceof Float) {
            return (T) Float.valueOf(p.getFloat(key, (Float) def));
        }
        // Any other default is read as text. With a null default, a missing key returns null.
        return (T) p.getString(key, def == null ? null : String.valueOf(def));
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
