/*
 * Supplies the pager's pages, with page count and titles both taken from Constants.TAB_TITLES so
 * they stay in step. Every position but the last gets a fresh NewsListFragment carrying its index
 * under the "position" argument. The last position gets a SettingsFragment instead.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per Constants.TAB_TITLES entry: a NewsListFragment for each news tab, and the
 * SettingsFragment on the last tab.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == Constants.TAB_TITLES.length - 1) {
            return new SettingsFragment();
        }
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return Constants.TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Constants.TAB_TITLES[position];
    }
}
