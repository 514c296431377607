package com.tencent.mostlife.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A card offered for sharing: host is the whole card, whose picture is the snapshot; target is
 * the view the long press lands on, which anchors the share popup.
 */
public class ExposureTarget implements SnapshotProvider {
    private View host;
    private View target;

    public ExposureTarget(View host, View target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public Bitmap getSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public View getAnchorView() {
        return target;
    }
}
