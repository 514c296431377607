/*
 * Vertical form of LineSelectView rows in which a choice in one row can replace the options of the
 * row after it. setData builds one row per form item, plus a related row under any item that has
 * related items, with 1dp dividers between rows. Row callbacks drive the flow: a selection opens
 * the next row and updates the send button, a title click collapses the other rows, and submit
 * formats all row selections into the form's template and sends them with the joined event ids.
 * With a single row, one selection submits at once.
 */
package com.tencent.mostlife.component.input;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.movie.json.DeliverForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联选择view，即之前选择项影响后面的选择项
 */
public class RelativeSelectLayout extends RelativeLayout implements View.OnClickListener, LineSelectView.OnLineSelectListener {
    private LinearLayout lineLayout;
    private ImageView sendButton;
    /**
     * Number of LineSelectView rows, related rows included; dividers are not counted.
     */
    private int rowCount = 0;
    private OnRelativeSendListener sendListener;
    private DeliverForm data;

    public RelativeSelectLayout(Context context) {
        this(context, null);
    }

    public RelativeSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.relative_select_layout, this);
        lineLayout = (LinearLayout) findViewById(R.id.line_layout);
        sendButton = (ImageView) findViewById(R.id.send_btn);

        sendButton.setOnClickListener(this);
    }

    public void setOnRelativeSendListener(OnRelativeSendListener listener) {
        this.sendListener = listener;
    }

    public void setData(DeliverForm data) {
        this.data = data;
        lineLayout.removeAllViews();
        // Hidden until every row has a selection, which onLineSelected checks.
        sendButton.setVisibility(View.GONE);
        rowCount = 0;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.relative_line_height));
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 1));
        for (int i = 0; i < data.items.size(); i++) {
            DeliverForm.FormItem formItem = data.items.get(i);
            LineSelectView lineSelectView = new LineSelectView(getContext());
            // The false flag marks a main row; the related row below it gets true with the same
            // data index i.
            lineSelectView.setItems(false, i,formItem.title, formItem.selectItems,formItem.eventIds);
            lineSelectView.setOnItemClickListener(this);
            if (i == 0) {
                // Only the first row opens with its options shown; later rows wait for the one
                // above.
                lineSelectView.showItems();
            }
            lineLayout.addView(lineSelectView, lp);
            rowCount++;
            if (formItem.relatedItems != null) {
                View v = new View(getContext());
                v.setBackgroundResource(R.color.line_bg);
                lineLayout.addView(v, lineLp);
                // The related row starts with the first related item; onLineSelected swaps it for
                // the one matching the choice above.
                DeliverForm.FormItem relateFormItem = formItem.relatedItems.get(0);
                LineSelectView relatedView = new LineSelectView(getContext());
                relatedView.setItems(true, i,relateFormItem.title, relateFormItem.selectItems,relateFormItem.eventIds);
                relatedView.setOnItemClickListener(this);
                lineLayout.addView(relatedView, lp);
                rowCount++;
            }
            // Divider between items, none after the last.
            if (i < data.items.size() - 1) {
                View v = new View(getContext());
                v.setBackgroundResource(R.color.line_bg);
                lineLayout.addView(v, lineLp);
            }
        }
    }

    public int getPanelHeight() {
        // Rows times the row height plus one 1dp divider between each pair; e.g. 3 rows of 40px
        // with 1dp = 2px give 120 + 4 = 124px. There is one divider per item after the first plus
        // one per related row, which equals rowCount minus one.
        return getResources().getDimensionPixelSize(R.dimen.relative_line_height) * rowCount + (rowCount - 1) * DensityUtils.dpToPx(getContext(), 1);
    }

    @Override
    public void onLineSelected(LineSelectView lineSelectView, boolean isRelative, int index,int itemIndex, CharSequence selectString) {
        // A single-row form needs no send button, so the one choice is sent directly.
        if (rowCount == 1) {
            submit();
        } else {
            // index is the form item index passed by the row, compared here against the row count.
            if (index < rowCount - 1) {
                LineSelectView nextItemList = findNextItem(lineSelectView);
                if (nextItemList != null) {
                    boolean hasChangeItems = false;
                    // Only a main row can change its follower; a related row's choice leaves the
                    // next row as it is.
                    if (!isRelative) {
                        DeliverForm.FormItem formItem = data.items.get(index);
                        // The position of the choice picks the related item, so the related list
                        // needs an entry for each option; with fewer entries the next row keeps
                        // its options.
                        if (formItem.relatedItems != null && formItem.relatedItems.size() > itemIndex) {
                            hasChangeItems = true;
                            DeliverForm.FormItem relateFormItem = formItem.relatedItems.get(itemIndex);
                            nextItemList.setItems(true, index,relateFormItem.title, relateFormItem.selectItems,relateFormItem.eventIds);
                        }
                    }

                    // The next row is opened when its options were replaced or nothing is chosen
                    // in it yet; a row already answered with unchanged options stays collapsed.
                    if (hasChangeItems || nextItemList.getSelectTextAndEvent() == null) {
                        nextItemList.showItems();
                    }
                }
            }
            // Re-evaluated on every selection, so the button hides again if a row lost its choice.
            if (allSelected()) {
                sendButton.setVisibility(View.VISIBLE);
            } else {
                sendButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTitleClicked(LineSelectView lineSelectView, boolean isRelative, int index, CharSequence titleString) {
        if (isRelative) {
            LineSelectView previous = findPreviousItem(lineSelectView);
            // Opening a related row while its main row is unanswered picks the main row's first
            // option, so the related options have a choice to follow.
            if (previous != null && previous.getSelectTextAndEvent() == null) {
                previous.setSelectItemIndex(0);
            }
        }
        // Collapses every other row to its title; the clicked row is the one matching both index
        // and isRelative.
        refreshItems(isRelative, index);
    }

    /**
     * Returns two lists in row order, one entry per row with null for an unanswered row, so
     * positions stay aligned with the template's arguments.
     */
    private Pair<List<String>, List<String>> getAllSelectTextListAndEventIdList() {
        List<String> list = new ArrayList<>(lineLayout.getChildCount());
        List<String> listEventId = new ArrayList<>(lineLayout.getChildCount());
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            View child = lineLayout.getChildAt(i);
            if (child instanceof LineSelectView) {
                Pair<String, String> selection = ((LineSelectView) child).getSelectTextAndEvent();
                if (selection != null) {
                    list.add(selection.first);
                    listEventId.add(selection.second);
                } else {
                    list.add(null);
                    listEventId.add(null);
                }
            }
        }
        return Pair.create(list, listEventId);
    }

    private boolean allSelected() {
        List<String> list = getAllSelectTextListAndEventIdList().first;
        for (String t : list) {
            // Empty text counts as unanswered, the same as null.
            if (TextUtils.isEmpty(t)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first row after the given one in child order, skipping dividers, or null when it
     * is the last row or not found.
     */
    private LineSelectView findNextItem(LineSelectView lineSelectView) {
        boolean found = false;
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            if (found && (lineLayout.getChildAt(i) instanceof LineSelectView)) {
                return (LineSelectView) lineLayout.getChildAt(i);
            }
            if (lineLayout.getChildAt(i) == lineSelectView) {
                found = true;
            }
        }
        return null;
    }

    /**
     * Returns the closest row before the given one, or null when it is the first row or not a
     * child.
     */
    private LineSelectView findPreviousItem(LineSelectView lineSelectView) {
        LineSelectView result = null;
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            if ((lineLayout.getChildAt(i) instanceof LineSelectView)) {
                if (lineLayout.getChildAt(i) == lineSelectView) {
                    return result;
                }
                result = (LineSelectView) lineLayout.getChildAt(i);
            }
        }
        return null;
    }

    private void refreshItems(boolean isRelative, int currIndex) {
        for (int i = 0; i < lineLayout.getChildCount(); i++) {
            if ((lineLayout.getChildAt(i) instanceof LineSelectView)) {
                int lineIndex = ((LineSelectView) lineLayout.getChildAt(i)).getDataIndex();
                boolean relative = ((LineSelectView) lineLayout.getChildAt(i)).isMultiSelect();
                // A row stays open only if both its data index and its flag match the clicked row.
                if (lineIndex != currIndex || isRelative != relative) {
                    ((LineSelectView) lineLayout.getChildAt(i)).showTitle();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        submit();
    }

    private void submit() {
        Pair<List<String>, List<String>> twoList = getAllSelectTextListAndEventIdList();
        String sendText = null;
        try {
            // Each row's text fills the template's arguments in row order; a null argument prints
            // as "null" under %s.
            sendText = String.format(data.sendTemplate, twoList.first.toArray());
        } catch (Exception ex) {
            ex.printStackTrace();
            if(twoList.first != null){
                // If formatting throws, the text falls back to the list's own string form, e.g.
                // "[a, b]".
                sendText = twoList.first.toString();
            }
        }
        // Nothing is sent when the text is empty or no listener is set.
        if (sendListener != null && !TextUtils.isEmpty(sendText)) {
            String eventId = joinValues(twoList.second);
            sendListener.onSend(sendText, eventId);
        }
    }

    /**
     * @param list 每一项可以为null
     */
    private String joinValues(List<String> list) {
        // Joins the entries with commas and writes "null" for a null entry, e.g. ["1", null, "3"]
        // gives "1,null,3"; returns null when no entry is non-empty, which includes an empty list.
        boolean hasValue = false;
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            result += list.get(i);
            if (i < list.size() - 1) {
                result += ",";
            }
            if (!TextUtils.isEmpty(list.get(i))) {
                hasValue = true;
            }
        }
        return hasValue ? result : null;
    }

    public interface OnRelativeSendListener {
        /**
         * chars is the formatted text; eventId is the comma-joined ids, or null.
         */
        void onSend(String chars, String eventId);
    }
}
