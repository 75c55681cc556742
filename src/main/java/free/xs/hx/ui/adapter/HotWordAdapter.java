/*
 * Shows the hot words as text rows coloured by the current sex value. A new sex rebinds every row.
 */
package free.xs.hx.ui.adapter;

import android.widget.TextView;

import free.xs.hx.R;

/** The hot words on the search screen, tinted for the store's sex (2 male, 1 female). */
public class HotWordAdapter extends WordAdapterBase {
    /**
     * Starts at 2. Only the value 1 picks the female colour; every other value picks the male one.
     */
    private int sex = 2;

    public void setSex(int sex) {
        this.sex = sex;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hot_word;
    }

    @Override
    protected void bindWord(TextView view, Object word, int position) {
        super.bindWord(view, word, position);
        // The colour is set after the base class writes the text, on every bind, so a recycled row
        // never keeps the other colour.
        view.setTextColor(view.getResources().getColor(sex == 1 ? R.color.detail_hot_word_female : R.color.detail_hot_word_male));
    }
}
