/*
 * Keeps the main tabs in step with the ViewPager: each newly selected page index is passed
 * unchanged to activity.selectTab, while scroll state and offset callbacks are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(
            int arg0, float arg1, int arg2) {
    }
}
