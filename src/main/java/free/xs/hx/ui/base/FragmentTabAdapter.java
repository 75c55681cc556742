/*
 * Backs a tab bar's ViewPager with a fixed list of fragments and a list of titles that can be
 * replaced later. A page position indexes both lists.
 */
package free.xs.hx.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a tab bar: one fragment per page, with the titles the tab strip shows. */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given from the constructor; the page count follows its size.
     */
    private final List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Notifies the pager so that a tab strip listening to it redraws with the new titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles give null for every page; the titles list must have an entry for each page
        // that is asked for.
        return titles == null ? null : titles.get(position);
    }
}
