// Stand-in for the Umeng push SDK: keeps the device's tags; every tag call answers success, later on the main looper.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public TagManager() {
    }

    private final Set<String> tags = new LinkedHashSet<>();

    /** The tags the device has now. */
    public Set<String> tags() {
        // Unlike the real TagManager, which has no such method, this one reads back the tags that
        // add and delete have left.
        return tags;
    }

    public void add(TCallBack callBack, String... tags) {
        this.tags.addAll(Arrays.asList(tags));
        answer(callBack);
    }

    public void delete(TCallBack callBack, String... tags) {
        this.tags.removeAll(Arrays.asList(tags));
        answer(callBack);
    }

    private static void answer(TCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(true, new ITagManager.Result()));
    }
}
