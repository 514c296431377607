/*
 * Wrapping layout that shows one page of a shared label list as selectable text items, each tagged
 * with its page, its absolute index and its position on the page. setItems rebuilds the page and
 * stores the page's first absolute index, which setCurrSelectItemIndex uses to map absolute
 * indexes back to children.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.component.LineBreakLayout;

import java.util.List;

public class ItemListLayout extends LineBreakLayout {
    private List<String> itemTexts;
    private int offset;

    public ItemListLayout(Context context) {
        this(context, null);
    }

    public ItemListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * currIndex and itemIndex are absolute label indexes, while childIndex is the position within
     * this page. An endIndex of -1 means through the end of labels.
     */
    public void setItems(int currIndex, int pageIndex, int startIndex, int endIndex, List<String> labels, View.OnClickListener listener) {
        itemTexts = labels;
        // Lets setCurrSelectItemIndex turn child positions into absolute indexes.
        offset = startIndex;
        if(endIndex == -1 ){
            // Passing -1 makes this the last page, running to labels.size().
            endIndex = labels.size();
        }
        removeAllViews();
        // i walks absolute label indexes while j counts children from 0; e.g. startIndex 5 and
        // endIndex 9 build labels 5 to 8 with childIndex 0 to 3.
        for (int i = startIndex, j = 0; i < endIndex; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColorStateList(R.color.relative_node_color));
            textView.setText(labels.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(DensityUtils.dpToPx(getContext(), 12f), DensityUtils.dpToPx(getContext(), 4f), 0, DensityUtils.dpToPx(getContext(), 4f));
            // The divider sits to the right of each text, after 12dp of padding.
            Drawable drawable = getResources().getDrawable(R.drawable.dividerline);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 12f));
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTag(new ItemTag(pageIndex, i, j++));
            // currIndex is absolute, so it only marks an item if it falls in this page; -1 marks
            // none.
            if (i == currIndex) {
                textView.setSelected(true);
            }
            textView.setOnClickListener(listener);
            addView(textView);
        }
    }

    /**
     * Selects the child whose absolute index equals index and deselects all others; with offset 5
     * and index 7, child 2 is selected, and an index outside the page clears every child.
     */
    public void setCurrSelectItemIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (offset + i == index) {
                getChildAt(i).setSelected(true);
            } else {
                getChildAt(i).setSelected(false);
            }
        }
    }

    public static class ItemTag{
        public int pageIndex;
        public int itemIndex;
        public int childIndex;

        public ItemTag(int pageIndex, int itemIndex,int childIndex) {
            this.pageIndex = pageIndex;
            this.itemIndex = itemIndex;
            this.childIndex = childIndex;
        }

        public ItemTag(){}
    }
}
