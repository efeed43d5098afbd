// Stand-in for AndroidX's FragmentPagerAdapter: one fragment per page, made once by getItem and
// added to the pager through the fragment manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        this.manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = fragments.get(position);
        if (f == null) {
            f = getItem(position);
            fragments.put(position, f);
            manager.add(container, f);
        }
        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
