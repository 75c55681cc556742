/*
 * Adds only package-private view fields to ManBookStoreFragment and no behaviour, so it acts
 * exactly like its parent. Nothing here assigns the fields; they start null.
 */
package free.xs.hx.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 书城女频: the older name of the store page for sex 1. StoreFragment shows
 * ManBookStoreFragment.newInstance(1) for it; this keeps the views its binding names.
 */
public class WomanBookSotreFragment extends ManBookStoreFragment {
    LinearLayout mMaleBtn;
    LinearLayout recomHeadLayout;
    ImageView recomHeaderCover;
    TextView recomHeaderName;
    TextView recomHeaderContent;
    TextView recomHeaderNumber;
    RelativeLayout mAdLayout;
    RelativeLayout mBannerAd;
}
