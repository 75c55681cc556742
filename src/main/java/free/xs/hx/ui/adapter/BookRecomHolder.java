/*
 * Shows one recommendation row either as a book selection (title, intro, picture) or, when the
 * item is flagged for GDT and AdConfig has book-recommend ads enabled, as a GDT native template
 * ad. Each holder keeps its own pool of loaded ad views: an ad bind without a usable pool requests
 * ten, and later ad binds reuse the pool if exactly ten arrived. recomLayout and adLayout are
 * toggled so only one shows, and the asynchronous load callback checks recomLayout to tell whether
 * the row was rebound to a book in the meantime.
 */
package free.xs.hx.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookRecomBean;
import free.xs.hx.ui.base.BaseItemHolder;
import free.app.util.AdConfig;
import free.app.util.RoundedCornersTransform;

import java.util.List;
import java.util.Random;

public class BookRecomHolder extends BaseItemHolder<BookRecomBean>{

    private TextView title;
    private TextView desc;
    private ImageView pic;
    private RelativeLayout adLayout;
    /**
     * AdConfig from getInstance(), read for the ad switch, the app id and the placement key.
     */
    private AdConfig adManager;
    private NativeExpressAD expressAD;
    /**
     * Ad view currently attached to adLayout, kept so it can be destroyed when another one
     * replaces it.
     */
    private NativeExpressADView adView;
    private LinearLayout recomLayout;
    private List<NativeExpressADView> adViews;//广点通模板广告视图的集合

    @Override
    public void initViews() {
        adManager = AdConfig.getInstance();
        title = findView(R.id.book_recom_title);
        desc = findView(R.id.book_recom_desc);
        pic = findView(R.id.book_recom_pic);
        adLayout = findView(R.id.book_recom_ad_ll);
        recomLayout = findView(R.id.book_recom_linear);
    }

    @Override
    public void bindData(BookRecomBean data, int position) {
        if (data.isGdt() && adManager.isBookRecommAdEnabled()){
            if (recomLayout.getVisibility() == View.VISIBLE){
                recomLayout.setVisibility(View.GONE);
            }
            // Only a pool of exactly ten is reused, matching the fixed nextInt(10) in
            // showRandomAd; a null pool or one of any other size triggers a fresh request.
            if (adViews != null && adViews.size() == 10){

                showRandomAd();
            }else {

                loadAd();
            }
        }else {

            // Book branch: restore the book content and hide any ad this recycled holder showed
            // before.
            if (recomLayout.getVisibility() == View.GONE){
                recomLayout.setVisibility(View.VISIBLE);
            }
            if ( adLayout.getVisibility() == View.VISIBLE){
                adLayout.setVisibility(View.GONE);
            }
            title.setText(data.getSelectionTitle());
            desc.setText(data.getIntro());
            Glide.with(getContext())
                    .load(data.getSelectionPictureUrl())
                    .error(R.drawable.ic_book_recom_img_bg)
                    .transform(new RoundedCornersTransform(getContext(), 5))
                    .centerCrop()
                    .into(pic);

        }
    }

    @Override
    public void setEditMode(int editMode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_book_recommend_content;
    }

    /**
     * 从广告池中取出广告，并显示
     */
    private void showRandomAd() {
        // The shown view stays in the pool and may be picked again, so only a view from an older
        // pool is destroyed.
        if(adView != null && !adViews.contains(adView)) {
            adView.destroy();
        }
        if (adLayout.getVisibility() == View.GONE){
            adLayout.setVisibility(View.VISIBLE);
        }

        int index = new Random().nextInt(10);// 从广告池中随机取出一条广告
        // The index from 0 to 9 is in range because bindData calls this only for a pool of size
        // ten.
        adView = adViews.get(index);
        // Clearing first keeps a single ad view in adLayout.
        if (adLayout.getChildCount() > 0) {
            adLayout.removeAllViews();
        }

        adLayout.addView(adView);
        adView.render();
    }
    /**
     * Requests 10 ads. When they load and the row still shows an ad, the list is stored as this
     * holder's pool and a random one is shown. When no ad comes back, the ad layout is hidden.
     */
    public void loadAd() {
        // A new NativeExpressAD is built on every call, with full-width auto-height size and the
        // book-recommend placement key; its listener runs later, so it re-checks the row's state.
        expressAD = new NativeExpressAD(getContext(), getAdSize(), adManager.getGdtAppId(),
                adManager.getGdtBookRecommendKey(), new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // A holder rebound to a book row meanwhile shows its book content again and no ad.
                if (recomLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The previously shown view is destroyed before the new list replaces the old
                // pool.
                if (adView != null) {
                    adView.destroy();
                }
                if (adLayout.getVisibility() == View.GONE){
                    adLayout.setVisibility(View.VISIBLE);
                }

                // Storing the list lets the next ad bind of this holder reuse it when its size is
                // ten.
                adViews = adList;
                int index = new Random().nextInt(adList.size());// 从广告池中随机取出一条广告
                adView = adList.get(index);
                if (adLayout.getChildCount() > 0) {
                    adLayout.removeAllViews();
                }

                adLayout.addView(adView);
                adView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }


            @Override
            public void onNoAD(AdError error) {
                // On failure only the ad layout is hidden; recomLayout was already set to GONE by
                // bindData, so the row shows neither part until it is rebound.
                Log.i("1111", String.format("onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                if (adLayout.getVisibility() == View.VISIBLE){
                    adLayout.setVisibility(View.GONE);
                }

            }
        });
        // Asks for ten ads; only a result of exactly ten is later reused as a pool.
        expressAD.loadAD(10);
    }

    /**
     * 广告尺寸
     */
    private ADSize getAdSize() {
        // Full width and automatic height let the template take the row's width and its own
        // height.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }
}
