/*
 * Pages a flat label list for a ViewPager: startIndexes holds the first label index of each page,
 * and each page is an ItemListLayout built on demand. A click reports the item and records it as
 * the selected index. Because every page reports POSITION_NONE, notifyDataSetChanged rebuilds all
 * pages so the highlight moves.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class QuickSelectPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<Integer> startIndexes;
    private List<String> labels;
    private OnPageItemClickListener listener;
    private Context context;
    /**
     * Absolute label index to highlight; -1 highlights nothing, and setData restores it.
     */
    private int selectedIndex = -1;

    public QuickSelectPagerAdapter(Context context, OnPageItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Integer> startIndexes, List<String> labels) {
        this.startIndexes = startIndexes;
        this.labels = labels;
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One page per start index; null data gives no pages.
        return startIndexes == null ? 0 : startIndexes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = new RelativeLayout(context);
        ItemListLayout itemListLayout = new ItemListLayout(context);
        // A page ends where the next one begins, and the last page gets -1 to run to the end; with
        // startIndexes [0, 6, 11], page 1 shows labels 6 to 10 and page 2 shows 11 onward.
        int nextIndex = startIndexes.size() - 1 > position ? startIndexes.get(position + 1) : -1;
        itemListLayout.setItems(selectedIndex, position, startIndexes.get(position), nextIndex, labels, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(itemListLayout, layoutParams);
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // Only item views built by ItemListLayout carry an ItemTag.
        if (v instanceof TextView && v.getTag() instanceof ItemListLayout.ItemTag) {
            ItemListLayout.ItemTag tag = (ItemListLayout.ItemTag) v.getTag();
            CharSequence text = ((TextView) v).getText();
            if (listener != null) {
                listener.onItemClick(tag.pageIndex, tag.itemIndex, tag.childIndex, text);
            }
            // The listener is told first, then all pages are rebuilt with the new highlight.
            setSelectedIndex(tag.itemIndex);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager destroy and re-create every page on each data change instead of
        // keeping views with the old highlight.
        return POSITION_NONE;
    }

    public interface OnPageItemClickListener {
        void onItemClick(int pageIndex, int itemIndex, int childIndex, CharSequence text);
    }
}
