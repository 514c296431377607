/*
 * Supplies a bitmap snapshot together with an anchor view.
 */
package com.tencent.mostlife.component;

import android.graphics.Bitmap;
import android.view.View;

public interface SnapshotProvider {
  /**
   * get view snapshot
   */
  Bitmap getSnapshot();

  View getAnchorView();
}
