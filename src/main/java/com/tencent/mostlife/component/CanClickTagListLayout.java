/*
 * Lays out a title followed by a row of clickable tag labels separated by divider images, reusing
 * child views across calls to setTags. Child 0 is the title TextView and children from 1 onward
 * are TagItemViews; items that are not needed are hidden, not removed. Each label takes the
 * current tagClickListener when its item is created, so setOnTagClickListener must be called
 * before the items are first made.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;

public class CanClickTagListLayout extends LineBreakLayout {

    private OnClickListener tagClickListener;

    public CanClickTagListLayout(Context context) {
        super(context);
    }

    public CanClickTagListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnClickListener l) {
        tagClickListener = l;
    }

    public void setTags(String title, String[] tags, boolean isLogin) {
        if (getChildCount() == 0) {
            TextView textView = new TextView(getContext());
            textView.setPadding(0, 0, DensityUtils.dpToPx(getContext(), 8), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            addView(textView);
        }

        // Counts the items still missing, not counting the title. For example, 5 children (title
        // plus 4 items) and 2 tags give 2 - 5 + 1 = -2, so none are added; 6 tags would give 2 to
        // add.
        final int delta = tags.length - getChildCount() + 1;
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                addView(new TagItemView(getContext()));
            }
        }

        if (getChildAt(0) instanceof TextView) {
            TextView titleView = (TextView) getChildAt(0);
            titleView.setText(title);
        }

        for (int i = 0; i < tags.length; i++) {
            final View childView = getChildAt(i + 1);
            if (childView instanceof TagItemView) {
                childView.setVisibility(View.VISIBLE);
                final TagItemView tagItemView = (TagItemView) childView;
                // isLogin decides whether a label is enabled and blue or disabled and grey, and
                // the last tag hides its divider.
                tagItemView.bind(tags[i], i == tags.length - 1, isLogin);
            }
        }

        // Items past the current tags stay attached but GONE, so a later call with more tags can
        // reuse them. In the example above, children 3 and 4 are hidden.
        if (getChildCount() - 1 - tags.length > 0) {
            for (int i = tags.length + 1; i < getChildCount(); i++) {
                final View childView = getChildAt(i);
                childView.setVisibility(View.GONE);
            }
        }
    }

    public class TagItemView extends LinearLayout {

        private TextView label;
        private ImageView divider;

        public TagItemView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            // The listener is read only here, so a later setOnTagClickListener does not reach
            // existing items. The listener receives the label TextView.
            label.setOnClickListener(tagClickListener);
            addView(label);

            divider = new ImageView(context);
            divider.setImageResource(R.drawable.line_char);
            addView(divider);
        }

        public void bind(CharSequence text, boolean isLast, boolean enabled) {
            label.setText(text);

            if (enabled) {
                label.setEnabled(true);
                label.setTextColor(getResources().getColor(R.color.btn_blue_text_color));
            } else {
                label.setEnabled(false);
                label.setTextColor(getResources().getColor(R.color.btn_blue_disable_text_color));
            }

            if (isLast) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
