// Stand-in for the Umeng share SDK: a share is handed off and reported as started, then done, on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /** Shows the share board: a list of the display platforms; a pick goes to the board listener. */
    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = displayList[i].toString();
        }
        // This is a plain system list dialog of the enum labels, not the real SDK's own share
        // board.
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
            }
        }).show();
    }

    /**
     * Unlike the real SDK, nothing is sent: the text and media are ignored, and onError and
     * onCancel are never called.
     */
    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> l.onStart(p));
            handler.post(() -> l.onResult(p));
        }
    }
}
