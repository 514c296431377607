package com.tencent.mostlife.component;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.mostlife.commonbase.util.DensityUtils;

/**
 * A restaurant's small service icon, 16 dp square with a 4 dp gap after it; the name is its
 * content description.
 */
public class ServerFaceView extends TXImageView {

    public ServerFaceView(Context context) {
        super(context);
        int size = DensityUtils.dpToPx(context, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dpToPx(context, 4);
        setLayoutParams(params);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFace(String url, String name) {
        setImageUrl(url, 0);
        setContentDescription(name);
    }
}
