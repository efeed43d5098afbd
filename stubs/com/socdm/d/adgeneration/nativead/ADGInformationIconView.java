// Stand-in for the AdGeneration information icon shown on a native ad: a small info image.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.widget.ImageView;

public class ADGInformationIconView extends ImageView {
    public ADGInformationIconView(Context context, ADGNativeAd ad) {
        super(context);
        setImageResource(android.R.drawable.ic_dialog_info);
        setContentDescription("ad information");
    }
}
