// Stand-in for the AdGeneration ad view: a plain grey area with the word "AD"; no ads are fetched.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ADG extends FrameLayout {

    /** SP is 320x50 dp; FREE wraps its content. */
    public enum AdFrameSize { SP, FREE }

    private String locationId;
    private AdFrameSize frameSize = AdFrameSize.FREE;
    private ADGListener listener;
    private boolean started;

    public ADG(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AD");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize size) {
        this.frameSize = size;
        if (size == AdFrameSize.SP) {
            float density = getResources().getDisplayMetrics().density;
            setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(320 * density), Math.round(50 * density)));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the information icon, parts-response and visibility-reload settings are
     * ignored, whereas the library applies them to how it shows and reloads ads.
     */
    public void setInformationIconViewDefault(boolean show) {
    }

    public void setUsePartsResponse(boolean use) {
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    /** Starts (or resumes) the ad; nothing is fetched and the listener hears nothing. */
    public void start() {
        started = true;
    }

    public void pause() {
        started = false;
    }
}
