/*
 * A FrameLayout that switches between a title row, showing either the title or the chosen value,
 * and a paged grid of items with a dot indicator. setItems measures a temporary ItemListLayout to
 * learn where each wrapped line starts, then hands the page starts to QuickSelectPagerAdapter and
 * sizes DotView to match. Tapping the title switches to the grid and reports onTitleClicked.
 * Tapping an item stores its index, shows its text and switches back to the title before
 * onLineSelected is called. getSelectTextAndEvent reads the stored index against items and values.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.uicomponent.DotView;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks like:
 * <pre>
 *     _________ __________
 *     |标题     | 西二旗   |
 *     ---------- ----------
 *     ___________________
 *     | item item item   |
 *     ------------------------
 *     |              .          |
 *     ---------------------------
 * </pre>
 * <p>根据传进来的List的Item的内容计算每行的起始位置<br/>
 * 每两行作为一页放到ViewPager里展示
 */
public class LineSelectView extends FrameLayout implements View.OnClickListener, QuickSelectPagerAdapter.OnPageItemClickListener {
    private TextView titleText;
    private TextView valueText;
    private View titleLayout;
    private View itemsLayout;
    private DotView dotView;
    private ViewPager viewPager;

    private List<String> items;
    private List<String> values;
    private QuickSelectPagerAdapter adapter;
    private OnLineSelectListener itemClickListener;

    private boolean multiSelect;

    /**
     * Not interpreted here; it is echoed to the listener so a caller holding several of these
     * views can tell which one fired.
     */
    private int dataIndex;

    /**
     * -1 means nothing is selected; setItems resets it, and getSelectTextAndEvent returns null
     * while it is negative.
     */
    private int selectedIndex = -1;

    public LineSelectView(Context context) {
        this(context, null);
    }

    public LineSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.viewpager_line_select_layout, this);

        titleText = (TextView) findViewById(R.id.title_text);
        valueText = (TextView) findViewById(R.id.title_value_text);
        titleLayout = findViewById(R.id.title_layout);
        itemsLayout = findViewById(R.id.items_layout);
        dotView = (DotView) findViewById(R.id.items_dot_view);
        dotView.setDrawables(R.drawable.dot_normal, R.drawable.dot_hlight);
        viewPager = (ViewPager) findViewById(R.id.items_viewpager);

        adapter = new QuickSelectPagerAdapter(context, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the same page the pager shows after a swipe.
                dotView.setSelectedDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleLayout.setOnClickListener(this);

        // Puts the view in title mode at construction; showTitle does nothing if the inflated
        // title layout is already visible.
        showTitle();
    }

    public void setItems(boolean multiSelect, int dataIndex, String title, List<String> items, List<String> values) {
        this.multiSelect = multiSelect;
        this.dataIndex = dataIndex;
        this.items = items;
        this.values = values;

        titleText.setText(title);
        selectedIndex = -1;
        valueText.setText("");

        // This layout is never added to the view tree; it is only measured so
        // getSaveEveryLineIndexList can return the index of the first item on each wrapped line.
        ItemListLayout itemLayout = new ItemListLayout(getContext());
        itemLayout.setSaveEveryLineStartIndex(true);
        itemLayout.setItems(-1, 0, 0, -1, items, null);
        itemLayout.measure(0, LayoutParams.WRAP_CONTENT);

        List<Integer> indexList = itemLayout.getSaveEveryLineIndexList();
        // With no line starts, the adapter and dots keep whatever data they had before.
        if (indexList != null && indexList.size() > 0) {
            List<Integer> linesIndex = new ArrayList<Integer>(indexList.size());
            for (int i = 0; i < indexList.size(); i++) {
                // 每两行为一页
                if (i % 2 == 0) {
                    // Example: line starts [0, 3, 7, 10, 14] keep positions 0, 2 and 4, giving
                    // pages starting at items 0, 7 and 14, so three dots.
                    linesIndex.add(indexList.get(i));
                }
            }
            adapter.setData(linesIndex, items);
            dotView.setDotCount(linesIndex.size());
            viewPager.setCurrentItem(0);

            // A single page needs no indicator, so the dots are hidden.
            if (adapter.getCount() <= 1) {
                dotView.setVisibility(GONE);
            } else {
                dotView.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setSelectItemIndex(int index) {
        // A negative index or one at or past items.size() is ignored and leaves the selection unchanged.
        if (null != adapter && null != items && index >= 0 && index < items.size()) {
            adapter.setSelectedIndex(index);
            selectedIndex = index;
            String value = items.get(index);
            valueText.setText(value);
        }
    }

    @Override
    public void onItemClick(int pageIndex, int index, int indexInRow, CharSequence text) {
        // The value text is set before showTitle so that showTitle picks the value over the plain
        // title when it switches visibility.
        valueText.setText(text);
        selectedIndex = index;

        showTitle();
        if (null != itemClickListener) {
            itemClickListener.onLineSelected(this, multiSelect, dataIndex, index, text);
        }
    }

    public Pair<String, String> getSelectTextAndEvent() {
        // Returns the selected item with its event from values at the same index, or null if
        // nothing is selected. Example: items ["A", "B"], values ["x"], index 1 gives ("B", null),
        // because values is shorter.
        if (selectedIndex >= 0 && items.size() > selectedIndex) {
            String text = items.get(selectedIndex);
            String event = null;
            if (null != values && selectedIndex < values.size()) {
                event = values.get(selectedIndex);
            }

            return Pair.create(text, event);
        }

        return null;
    }

    public void setOnItemClickListener(OnLineSelectListener l) {
        itemClickListener = l;
    }

    public void showTitle() {
        // The guard makes repeated calls no-ops, so the fade-in is not restarted while the title
        // is already shown.
        if (titleLayout.getVisibility() != VISIBLE) {
            titleLayout.setVisibility(VISIBLE);

            Animation anim = new AlphaAnimation(0, 1);
            anim.setDuration(200);
            titleLayout.startAnimation(anim);

            itemsLayout.setVisibility(GONE);

            // An empty value means no item has been picked yet, so the title text is shown in its
            // place.
            if (TextUtils.isEmpty(valueText.getText())) {
                titleText.setVisibility(VISIBLE);
                valueText.setVisibility(GONE);
            } else {
                valueText.setVisibility(VISIBLE);
                titleText.setVisibility(GONE);
            }
        }
    }

    public void showItems() {
        // Mirrors showTitle: it only acts while the title is showing, so a second tap cannot
        // restart the fade.
        if (titleLayout.getVisibility() != GONE) {
            itemsLayout.setVisibility(VISIBLE);
            titleLayout.setVisibility(GONE);

            Animation anim = new AlphaAnimation(1, 0);
            anim.setDuration(200);
            titleLayout.startAnimation(anim);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title layout registers this listener, so other views never reach this branch.
        if (v.getId() == R.id.title_layout) {
            showItems();
            if (null != itemClickListener) {
                itemClickListener.onTitleClicked(this, multiSelect, dataIndex, valueText.getText());
            }
        }
    }

    public interface OnLineSelectListener {
        void onLineSelected(LineSelectView view, boolean multiSelect, int dataIndex, int index, CharSequence selectedItem);

        void onTitleClicked(LineSelectView view, boolean multiSelect, int dataIndex, CharSequence currentSelect);
    }
}
