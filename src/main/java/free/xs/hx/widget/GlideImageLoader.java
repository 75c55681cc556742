/*
 * Casts each banner item to BookListBean and loads its cover into the given view, so any other
 * item type throws ClassCastException. The book-cover drawable shows while loading and on failure.
 */
package free.xs.hx.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import free.xs.hx.R;
import free.xs.hx.model.bean.BookListBean;

/** Loads a store banner item (a BookListBean, its cover) into the banner's image. */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(((BookListBean) path).getCover())
                .placeholder(R.drawable.bg_book_cover)
                .error(R.drawable.bg_book_cover)
                .into(imageView);
    }
}
