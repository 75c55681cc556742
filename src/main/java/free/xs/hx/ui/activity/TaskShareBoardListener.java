/*
 * Receives the platform chosen on the share board opened by TaskCenterActivity and sends a
 * web-page share for it, reporting the outcome to a fresh TaskShareListener belonging to that
 * activity.
 */
package free.xs.hx.ui.activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class TaskShareBoardListener implements ShareBoardlistener {
  final TaskCenterActivity mActivity;

  TaskShareBoardListener(TaskCenterActivity activity) {
    mActivity = activity;
  }

  @Override
  public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
    // A null platform does nothing. WeChat Moments gets the title only; every other platform also
    // gets a description.
    if (share_media != null) {

      UMWeb web = new UMWeb("http://www.novel-share.example/app/android/share/novel.html");
      web.setTitle("免费小说笔趣大全");//标题
      if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
        new ShareAction(mActivity).setPlatform(share_media)
            .setCallback(mActivity.new TaskShareListener())
            .withMedia(web)
            .share();
      } else {
        web.setDescription("快来下载吧~~");
        new ShareAction(mActivity).setPlatform(share_media)
            .setCallback(mActivity.new TaskShareListener())
            .withMedia(web)
            .share();
      }
    }
  }
}
