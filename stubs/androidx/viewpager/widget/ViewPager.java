// Stand-in for AndroidX's ViewPager: makes the pages within the offscreen limit of the selected one
// and shows only the selected page; tells listeners when a page is selected.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int current;
    private int offscreenLimit = 1;
    private int pageMargin;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the adapter and shows its page 0. */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        this.current = 0;
        this.pages = new Object[adapter == null ? 0 : adapter.getCount()];
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    /** Selects page item (clamped to the pages there are) and tells the listeners if it changed. */
    public void setCurrentItem(int item) {
        if (adapter == null || pages.length == 0) {
            current = Math.max(0, item);
            return;
        }
        item = Math.max(0, Math.min(item, pages.length - 1));
        boolean changed = item != current;
        current = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageScrolled(item, 0f, 0);
            }
        }
    }

    private void populate() {
        if (adapter == null || pages.length == 0) {
            return;
        }
        int first = Math.max(0, current - offscreenLimit);
        int last = Math.min(pages.length - 1, current + offscreenLimit);
        // The selected page first, so it is made before its neighbours.
        if (pages[current] == null) {
            pages[current] = adapter.instantiateItem(this, current);
        }
        for (int i = first; i <= last; i++) {
            if (pages[i] == null) {
                pages[i] = adapter.instantiateItem(this, i);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, pages[current]) ? VISIBLE : GONE);
        }
    }
}
