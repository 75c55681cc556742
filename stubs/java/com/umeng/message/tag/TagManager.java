// Stand-in for the Umeng push SDK: every tag call answers success, later on the main looper.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public TagManager() {
    }

    public void add(TCallBack callBack, String... tags) {
        answer(callBack);
    }

    public void delete(TCallBack callBack, String... tags) {
        answer(callBack);
    }

    private static void answer(TCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onMessage(true, new ITagManager.Result()));
    }
}
