/*
 * Holds app-wide constants: two numeric limits, a palette of team colors, the tab titles and the
 * API endpoint for each tab, all as public static arrays that other code reads by index.
 */
package app.ui;

import android.graphics.Color;

public class Constants {

    public static final Integer MAX_COUNT = 100;

    public static final Integer VISIBLE_TABS = 5;

    public static final int[] TEAM_COLORS = new int[]{Color.rgb(0x66,0x96,0xc1), Color.rgb(0x93,0xc4,0x44), Color.rgb(0xd6,0x75,0xb7), Color.rgb(0xf9,0xba,0x05), Color.rgb(0xf5,0x56,0x24), Color.rgb(0xc9,0x19,0x33), Color.rgb(0x42,0xb7,0x44), Color.rgb(0x54,0x1e,0xc4), Color.rgb(0x6b,0xc4,0xd3), Color.rgb(0xea,0x5e,0x93), Color.rgb(0xf5,0x56,0x24), Color.rgb(0xed,0xcc,0x60), Color.rgb(0x70,0x66,0x47)};
    public static final String[] TAB_TITLES = new String[]{"ニュース", "まとめ", "総合", "ランキング", "順位表", "日程", "選手", "チーム", "他球団", "ブログ", "Naver", "設定"};
    /**
     * Picks the titles at indices 0, 1, 2, 8 and 10 of TAB_TITLES, which is five entries, the same
     * count as VISIBLE_TABS.
     */
    public static final String[] MAIN_TAB_TITLES = new String[]{TAB_TITLES[0], TAB_TITLES[1], TAB_TITLES[2], TAB_TITLES[8], TAB_TITLES[10]};
    /**
     * There are eleven URLs against twelve TAB_TITLES, so the last title index, 11, has no entry
     * here, and reading API_URLS[11] throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] API_URLS = new String[]{"https://api.app-service.example/android/tigers/v1/news/", "https://api.app-service.example/android/tigers/v1/matome/", "https://api.app-service.example/android/tigers/v1/all/", "https://api.app-service.example/android/tigers/v1/rank/", "https://api.app-service.example/android/tigers/v1/pacific/", "https://api.app-service.example/android/tigers/v1/schedule/", "https://api.app-service.example/android/tigers/v1/player/", "https://api.app-service.example/android/tigers/v1/team/", "https://api.app-service.example/android/tigers/v1/other/", "https://api.app-service.example/android/tigers/v1/blog/", "https://api.app-service.example/android/tigers/v1/naver/"};

}
