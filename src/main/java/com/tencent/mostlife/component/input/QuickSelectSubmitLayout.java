package com.tencent.mostlife.component.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chat input bar: a text field and a send button, a "shortcut" toggle for the shortcut row, a
 * "bubble" toggle for the optional quick-select panel, and one chip per chosen quick answer, kept
 * in slot order. Send gives result 2 for a quick answer and 1 for typed text.
 */
public class QuickSelectSubmitLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    private HorizontalScrollView chipScroll;
    private LinearLayout chipLayout;
    private CheckBox shortcutToggle;
    private CheckBox bubbleToggle;
    private EditText inputEdit;
    private View sendButton;

    private TreeMap<Integer, CharSequence> quickTexts = new TreeMap<>();
    private TreeMap<Integer, Object> quickTags = new TreeMap<>();
    /**
     * Whether the chosen quick answers are complete enough to send, as the panel reports it.
     */
    private boolean quickReady = false;
    /**
     * Whether an optional panel exists, which is when the bubble toggle is shown.
     */
    private boolean hasPanel = false;
    /**
     * Set while code, not the user, changes a toggle, so the listener is not called.
     */
    private boolean settingToggle = false;
    private QuickSelectListener listener;

    public QuickSelectSubmitLayout(Context context) {
        this(context, null);
    }

    public QuickSelectSubmitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.quick_select_submit_layout, this);
        chipScroll = (HorizontalScrollView) findViewById(R.id.quick_chip_scroll);
        chipLayout = (LinearLayout) findViewById(R.id.quick_chip_layout);
        shortcutToggle = (CheckBox) findViewById(R.id.shortcut_toggle);
        bubbleToggle = (CheckBox) findViewById(R.id.bubble_toggle);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        sendButton = findViewById(R.id.send_btn);

        shortcutToggle.setOnCheckedChangeListener(this);
        bubbleToggle.setOnCheckedChangeListener(this);
        inputEdit.addTextChangedListener(this);
        inputEdit.setOnFocusChangeListener(this);
        sendButton.setOnClickListener(this);
        shortcutToggle.setVisibility(GONE);
        refreshState();
    }

    public void setOnQuickClickListener(QuickSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the shortcut toggle. An enabled toggle starts checked, matching a shortcut row
     * that is shown.
     */
    public void setShortcutEnabled(boolean enabled) {
        shortcutToggle.setVisibility(enabled ? VISIBLE : GONE);
        setShortcutChecked(enabled);
    }

    public void setShortcutChecked(boolean checked) {
        settingToggle = true;
        shortcutToggle.setChecked(checked);
        settingToggle = false;
    }

    public void setBubbleChecked(boolean checked) {
        settingToggle = true;
        bubbleToggle.setChecked(checked);
        settingToggle = false;
    }

    public void setSendBtnEnableForQuickInput(boolean enable) {
        quickReady = enable;
        refreshState();
    }

    /**
     * Puts a chip in the given slot, replacing the slot's earlier chip.
     */
    public void selectQuick(int slot, CharSequence text, Object tag) {
        quickTexts.put(slot, text);
        quickTags.put(slot, tag);
        rebuildChips();
        refreshState();
    }

    /**
     * Panel 1 is the optional panel: it may show while the bubble toggle is checked.
     */
    public boolean canShowPanel(int panel) {
        return panel == 1 && hasPanel && bubbleToggle.isChecked();
    }

    /**
     * Drops the chosen quick answers before a new panel is built, and shows the bubble toggle
     * checked for that panel; checking it opens the panel at full height again.
     */
    public void clearOptions() {
        quickTexts.clear();
        quickTags.clear();
        quickReady = false;
        hasPanel = true;
        bubbleToggle.setChecked(true);
        rebuildChips();
        refreshState();
    }

    /**
     * Clears the text, the chips and the panel state after a send.
     */
    public void resetInput() {
        inputEdit.setText("");
        quickTexts.clear();
        quickTags.clear();
        quickReady = false;
        hasPanel = false;
        setBubbleChecked(false);
        rebuildChips();
        refreshState();
    }

    /**
     * Brings the chip row, the bubble toggle and the send button in line with the current state.
     */
    public void refreshState() {
        chipScroll.setVisibility(quickTexts.isEmpty() ? GONE : VISIBLE);
        bubbleToggle.setVisibility(hasPanel ? VISIBLE : GONE);
        sendButton.setEnabled(isQuickComplete() || !TextUtils.isEmpty(getTypedText()));
    }

    /**
     * The chips' tags in slot order.
     */
    public List<Object> getSelectedTagList() {
        return new ArrayList<Object>(quickTags.values());
    }

    private boolean isQuickComplete() {
        return quickReady && !quickTexts.isEmpty();
    }

    private String getTypedText() {
        return inputEdit.getText().toString().trim();
    }

    private void rebuildChips() {
        chipLayout.removeAllViews();
        for (Map.Entry<Integer, CharSequence> entry : quickTexts.entrySet()) {
            TextView chip = new TextView(getContext());
            chip.setText(entry.getValue());
            Drawable deleteImage = getResources().getDrawable(R.drawable.icon_delete);
            deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
            chip.setCompoundDrawables(null, null, deleteImage, null);
            chip.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 6f));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setTextColor(getResources().getColor(R.color.msg_common_text_color));
            chip.setBackgroundResource(R.drawable.seat_select_4_corner_selector);
            chip.setPadding(DensityUtils.dpToPx(getContext(), 8f), DensityUtils.dpToPx(getContext(), 4f), DensityUtils.dpToPx(getContext(), 8f), DensityUtils.dpToPx(getContext(), 4f));
            // The slot rides on the chip, so a tap knows which answer to drop.
            chip.setTag(entry.getKey());
            chip.setOnClickListener(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DensityUtils.dpToPx(getContext(), 8f);
            chipLayout.addView(chip, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            send();
        } else if (v.getTag() instanceof Integer) {
            // A chip: its answer is dropped and the panel says whether send stays enabled.
            Integer slot = (Integer) v.getTag();
            quickTexts.remove(slot);
            Object tag = quickTags.remove(slot);
            rebuildChips();
            refreshState();
            if (listener != null) {
                listener.updateSendButton(tag);
            }
        }
    }

    /**
     * A complete quick answer is sent as the chip texts joined by spaces, followed by any typed
     * text, with the chips' select values joined by "," as the extra. Otherwise the typed text is
     * sent alone.
     */
    private void send() {
        String typed = getTypedText();
        if (isQuickComplete()) {
            StringBuilder text = new StringBuilder();
            for (CharSequence chipText : quickTexts.values()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(chipText);
            }
            if (!TextUtils.isEmpty(typed)) {
                text.append(' ').append(typed);
            }
            String extra = null;
            for (Object tag : quickTags.values()) {
                if (tag instanceof SelectTag && !TextUtils.isEmpty(((SelectTag) tag).getValue())) {
                    extra = extra == null ? ((SelectTag) tag).getValue() : extra + "," + ((SelectTag) tag).getValue();
                }
            }
            if (listener != null) {
                listener.onSendResult(2, text.toString(), extra);
            }
            resetInput();
        } else if (!TextUtils.isEmpty(typed)) {
            if (listener != null) {
                listener.onSendResult(1, typed, null);
            }
            inputEdit.setText("");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settingToggle || listener == null) {
            return;
        }
        if (buttonView == shortcutToggle) {
            if (isChecked) {
                listener.showShortcut();
            } else {
                listener.hideShortcut();
            }
        } else if (buttonView == bubbleToggle) {
            if (isChecked) {
                listener.showOptionalPanel();
            } else {
                listener.hideOptionalPanel();
            }
        }
    }

    /**
     * Typing takes the room: the shortcut row and the optional panel close when the field gets
     * focus, and both toggles show that.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && listener != null) {
            setShortcutChecked(false);
            setBubbleChecked(false);
            listener.hidePanels();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshState();
    }

    public interface QuickSelectListener {
        /**
         * result is 2 for a quick answer and 1 for typed text; extraJson is the stat key, or null.
         */
        void onSendResult(int result, String sendString, String extraJson);

        void onSendError(int resId, String json);

        /**
         * A chosen answer was dropped; dataWithResult is its tag.
         */
        void updateSendButton(Object dataWithResult);

        void showShortcut();

        void hideShortcut();

        void showOptionalPanel();

        void hideOptionalPanel();

        void hidePanels();
    }
}
