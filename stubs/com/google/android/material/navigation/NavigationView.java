// Stand-in for Material's NavigationView: a header layout and a menu from its XML attributes
// (headerLayout, menu), shown as a header above one tappable row per visible menu item.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its header and menu from the XML attributes and lists each visible item as a text row,
 * with its action view if it has one. Unlike Material's NavigationView, it shows no item icons and
 * no checked state, and it ignores the listener's return value, which the library uses to mark the
 * tapped item as selected. The rows are built only when the view is attached, so later menu
 * changes appear only after it is attached again, whereas the library's list follows the menu.
 */
public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        /** An item was tapped. */
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final List<View> headers = new ArrayList<>();
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        int headerRes = 0;
        int menuRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("headerLayout".equals(name)) {
                    headerRes = attrs.getAttributeResourceValue(i, 0);
                } else if ("menu".equals(name)) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (headerRes != 0) {
            View header = LayoutInflater.from(context).inflate(headerRes, this, false);
            headers.add(header);
            addView(header);
        }
        menu = new PopupMenu(context, this).getMenu();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        scroll.addView(rows, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public Menu getMenu() {
        return menu;
    }

    /** The header view at index. */
    public View getHeaderView(int index) {
        return headers.get(index);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildRows();
    }

    /** One row per visible item, in menu order; a sub-menu shows its title, then its items. */
    private void buildRows() {
        rows.removeAllViews();
        addRows(menu);
    }

    private void addRows(Menu m) {
        for (int i = 0; i < m.size(); i++) {
            final MenuItem item = m.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(16);
            row.setPadding(pad, 0, pad, 0);
            row.setMinimumHeight(dp(48));
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextColor(Color.BLACK);
            row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            View action = item.getActionView();
            if (action != null) {
                if (action.getParent() instanceof ViewGroup) {
                    ((ViewGroup) action.getParent()).removeView(action);
                }
                row.addView(action, new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (item.hasSubMenu()) {
                rows.addView(row);
                addRows(item.getSubMenu());
                continue;
            }
            row.setClickable(true);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNavigationItemSelected(item);
                }
            });
            rows.addView(row);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
