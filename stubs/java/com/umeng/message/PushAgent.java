// Stand-in for the Umeng push SDK: no push service is reached.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
