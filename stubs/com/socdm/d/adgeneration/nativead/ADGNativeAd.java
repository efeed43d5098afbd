// Stand-in for the AdGeneration native ad: its icon URL, title and sponsor, and a click target.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

public class ADGNativeAd {
    private final IconImage iconImage;
    private final Title title;
    private final Sponsored sponsored;

    /** iconUrl and sponsored may be null (then getIconImage()/getSponsored() give null). */
    public ADGNativeAd(String iconUrl, String title, String sponsored) {
        this.iconImage = iconUrl != null ? new IconImage(iconUrl) : null;
        this.title = new Title(title);
        this.sponsored = sponsored != null ? new Sponsored(sponsored) : null;
    }

    public IconImage getIconImage() {
        return iconImage;
    }

    public Title getTitle() {
        return title;
    }

    public Sponsored getSponsored() {
        return sponsored;
    }

    /** Makes the view the ad's click target; a tap opens nothing here. */
    public void setClickEvent(Context context, View view, Object listener) {
        view.setClickable(true);
        view.setOnClickListener(v -> {
        });
    }

    public static class IconImage {
        private final String url;

        public IconImage(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Title {
        private final String text;

        public Title(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class Sponsored {
        private final String value;

        public Sponsored(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
