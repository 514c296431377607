/*
 * Wraps an EditText with an underline and a clear button, inflated from a layout into this
 * vertical LinearLayout. Focus changes switch the underline between a 2dp focused colour and a 1dp
 * unfocused colour. A text watcher shows the clear button whenever the text is nonempty and hides
 * it when the text is empty; losing focus also hides it, and tapping it empties the text. Public
 * setters pass the hint, input type, length limit, selection and extra watchers through to the
 * inner EditText.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

/**
 * 可清理内容的EditText
 */
public class CanCleanEditText extends LinearLayout {

    private EditText editText;
    private View underLine;
    private ImageView cleanButton;
    private String hint;

    public CanCleanEditText(Context context) {
        this(context, null);
    }

    public CanCleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanCleanEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CanCleanEditText);
        // Index 0 is the first attribute of the CanCleanEditText styleable. The hint must be read
        // before initViews, which applies it.
        hint = a.getString(0);
        a.recycle();

        setOrientation(VERTICAL);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated views directly to this layout, so
        // rootView is this view and the lookups below search its children.
        final View rootView = inflater.inflate(R.layout.can_clean_edittext_layout, this);

        editText = (EditText) rootView.findViewById(R.id.edit_text);
        underLine = rootView.findViewById(R.id.edit_under_line);
        cleanButton = (ImageView) rootView.findViewById(R.id.clean_btn);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underLine.setBackgroundResource(R.color.can_clean_edittext_under_line_color);

                    ViewGroup.LayoutParams lp = underLine.getLayoutParams();
                    lp.height = DensityUtils.dpToPx(getContext(), 2);
                    underLine.setLayoutParams(lp);

                    // Gaining focus with text already present brings the button back, since losing
                    // focus hid it while the text stayed.
                    if (editText.getText().toString().length() > 0) {
                        cleanButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    cleanButton.setVisibility(View.GONE);
                    setUnfocusedUnderLine();
                }
            }
        });

        cleanButton.setVisibility(View.GONE);

        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                cleanButton.setVisibility(View.GONE);
            }
        });

        // The watcher shows the button on any nonempty text even without focus, for example after
        // setInputText.
        editText.addTextChangedListener(textWatcher);

        // A newly built field normally lacks focus, so the underline gets its 1dp unfocused look
        // from the start.
        if (!editText.hasFocus()) {
            setUnfocusedUnderLine();
        }

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s != null ? s.length() : 0;
            if (len > 0) {
                cleanButton.setVisibility(View.VISIBLE);
            } else {
                cleanButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable c) {
        }
    };

    public void setInputText(String inputText) {
        editText.setText(inputText);
    }

    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            // Replaces every existing filter. A maxLength of 0 or less removes all filters,
            // including any earlier length limit.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        } else {
            editText.setFilters(new InputFilter[] {});
        }
    }

    public void setSelectionRange(int start, int end) {
        editText.setSelection(start, end);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    private void setUnfocusedUnderLine() {
        underLine.setBackgroundResource(R.color.can_clean_edittext_under_line_unfocus_color);

        ViewGroup.LayoutParams lp = underLine.getLayoutParams();
        lp.height = DensityUtils.dpToPx(getContext(), 1);
        underLine.setLayoutParams(lp);
    }

    public void setOutterTextWatcher(TextWatcher watcher) {
        // Adds this watcher next to the internal one rather than replacing it, so the clear button
        // keeps working. Each call adds one more watcher.
        editText.addTextChangedListener(watcher);
    }

    public String getEditText() {
        return editText.getText().toString();
    }
}
