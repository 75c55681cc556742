/*
 * Backs a ViewPager with a replaceable list of fragments and an optional list of page titles. Page
 * count follows the fragment list, and titles are looked up by the same position.
 */
package free.xs.hx.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments (the main screen's tabs, sub tabs), with optional titles for a tab strip. */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // The list is kept, not copied, and the pager is told its page count changed.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /** The tab titles, in page order. */
    public void setTitles(List<String> titles) {
        // Unlike setFragments, this does not notify the pager; titles are read only when
        // getPageTitle is called.
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles set, every page title is null. A titles list shorter than the page count
        // throws when a later page is asked for.
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
