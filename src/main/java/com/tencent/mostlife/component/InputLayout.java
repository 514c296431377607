/*
 * Hosts a chat input bar made of a submit layout, a row of shortcut buttons and a frame that holds
 * one optional sub-panel, chosen by the type of the object given to showPanel: QuickSelect builds
 * a TimeSelectView, OptionList an AreaSelectView, and DeliverForm a RelativeSelectLayout. The
 * sub-panels and the submit layout call back into this view; selections are written into the
 * submit layout, and sends are passed to the OnInputListener with a send state and a MessageScope.
 * currentData and the three panel fields are shared state: showPanel keeps the panel for the
 * current type and nulls the others, and a send with result 2 clears all of them.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.MessageScope;
import com.tencent.mostlife.api.QuickInputToCallTask;
import com.tencent.mostlife.component.input.AreaSelectView;
import com.tencent.mostlife.component.input.QuickInputLine;
import com.tencent.mostlife.component.input.QuickSelectSubmitLayout;
import com.tencent.mostlife.component.input.RelativeSelectLayout;
import com.tencent.mostlife.component.input.TimeSelectView;
import com.tencent.mostlife.stat.StatReporter;
import com.tencent.mostlife.movie.json.DeliverForm;
import com.tencent.mostlife.movie.json.OptionList;
import com.tencent.mostlife.movie.json.QuickSelect;

public class InputLayout extends LinearLayout implements View.OnClickListener, QuickSelectSubmitLayout.QuickSelectListener, AreaSelectView.OnAreaSelectedListener, RelativeSelectLayout.OnRelativeSendListener, TimeSelectView.OnTimeOptionCheckListener
{
    public interface OnInputListener
    {
        /**
         * sendState is passed through as received: 3 for a shortcut button tag, and the submit
         * layout's result otherwise (onSend always reports 2).
         */
        public void onInput(int sendState, CharSequence content, MessageScope scope);
    }

    private QuickSelectSubmitLayout submitLayout;
    private OnInputListener inputListener;
    private View movieButton;
    private View dinnerButton;
    private View shortcutLayout;
    private FrameLayout optionalLayout;
    private TimeSelectView timePanel;
    private AreaSelectView areaPanel;
    private RelativeSelectLayout relativeSendPanel;
    /**
     * Last object given to showPanel; it is compared by reference, so passing the same object
     * again reopens the existing panel instead of rebuilding it.
     */
    private Object currentData;
    private boolean updatingPanel = false;

    public InputLayout(Context context)
    {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is inflated into this view, so the findViewById calls below depend on its
        // ids.
        LayoutInflater.from(context).inflate(R.layout.input_layout, this);
        setBackgroundResource(R.color.gray_background);

        submitLayout = (QuickSelectSubmitLayout) findViewById(R.id.submit_layout);
        shortcutLayout = findViewById(R.id.shortcut_select_layout);
        optionalLayout = (FrameLayout) findViewById(R.id.optional_input_layout);

        movieButton = findViewById(R.id.movie_btn);
        dinnerButton = findViewById(R.id.dinner_btn);

        submitLayout.setOnQuickClickListener(this);
        movieButton.setOnClickListener(this);
        dinnerButton.setOnClickListener(this);

        // Starting state: shortcut row shown, optional panel hidden, shortcut toggle enabled on
        // the submit layout.
        shortcutLayout.setVisibility(View.VISIBLE);
        optionalLayout.setVisibility(View.GONE);

        submitLayout.setShortcutEnabled(true);
    }

    /**
     * 设置输入事件监听器
     */
    public void setOnInputListener(OnInputListener listener)
    {
        this.inputListener = listener;
    }

    @Override
    public void onSendResult(int result, String sendString, String extraJson)
    {
        // Nothing is reported when no listener is set, but the result-2 cleanup below still runs.
        if (inputListener != null)
        {
            MessageScope scope = MessageScope.Normal;
            if (currentData instanceof DeliverForm)
            {
                // Only a result of 2 for a DeliverForm acts on handleType. A handleType of 1 marks the
                // message Local. A handleType of 0 or 1 starts a call task with the form's handleDeliverContent
                // and the sent text. Any other value is sent as a Normal message.
                if(result == 2)
                {
                    int localOrAsync = ((DeliverForm) currentData).handleType;
                    if (localOrAsync == 1)
                    {
                        scope = MessageScope.Local;
                    }

                    if (localOrAsync == 1 || localOrAsync == 0)
                    {
                        QuickInputToCallTask task = new QuickInputToCallTask();
                        task.quickCall(((DeliverForm) currentData).handleDeliverContent, sendString);
                    }
                }
            }
            // The listener runs after any call task has started, with a scope that already
            // reflects handleType.
            inputListener.onInput(result, sendString, scope);
            // Stats are reported only for a non-empty extraJson.
            if (!TextUtils.isEmpty(extraJson))
            {
                StatReporter.report(getContext(), extraJson);
            }
        }
        // Result 2 counts as a finished send: the panel collapses and every panel reference and
        // currentData is dropped, so the next showPanel builds a fresh panel even for the same
        // object.
        if (result == 2)
        {
            hideOptionalPanel();
            timePanel = null;
            areaPanel = null;
            currentData = null;
            relativeSendPanel = null;
        }
    }

    @Override
    public void onSendError(int resId, String json)
    {
        // Both areas are hidden at once, without animation; resId and json are not read.
        optionalLayout.setVisibility(View.GONE);
        shortcutLayout.setVisibility(View.GONE);
    }

    /**
     * 子面板中内容发生改变，可能引发的发送按钮禁用、启用事件
     */
    @Override
    public void updateSendButton(Object dataWithResult)
    {
        // The active panel decides whether the send button is enabled: the time panel is asked
        // first, then the area panel. With neither (a DeliverForm panel or no panel) the button is
        // disabled.
        boolean enable = false;
        if (timePanel != null)
        {
            enable = timePanel.onOptionChecked(dataWithResult);
        }
        else if (areaPanel != null)
        {
            enable = areaPanel.onReset(dataWithResult);
        }
        
        submitLayout.setSendBtnEnableForQuickInput(enable);
    }

    @Override
    public void showShortcut()
    {
        // The row is made visible first and then expanded by HeightAnimator with a duration of
        // 300.
        shortcutLayout.setVisibility(View.VISIBLE);
        HeightAnimator.expand(shortcutLayout, 300);
    }

    @Override
    public void hideShortcut()
    {
        HeightAnimator.collapse(shortcutLayout, 300);
    }

    @Override
    public void showOptionalPanel()
    {
        HeightAnimator.expand(optionalLayout, 300);
    }

    @Override
    public void hideOptionalPanel()
    {
        HeightAnimator.collapse(optionalLayout, 300);
    }

    @Override
    public void hidePanels()
    {
        // Unlike the animated show and hide methods, this hides both areas immediately.
        shortcutLayout.setVisibility(View.GONE);
        optionalLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Only views with a String tag act. The tag text is sent as state 3 with Normal scope, the
        // optional panel is hidden and the shortcut toggle is unchecked.
        if (v.getTag() != null && v.getTag() instanceof String)
        {
            optionalLayout.setVisibility(View.GONE);
            submitLayout.setShortcutChecked(false);
            if (inputListener != null)
            {
                inputListener.onInput(3, (String)v.getTag(), MessageScope.Normal);
            }
        }
    }

    @Override
    public void onTimeOptionChecked(int index, CharSequence text, QuickInputLine.DistrictTag districtTag, boolean hasNext)
    {
        // The chosen option is written into the submit layout at its index, and sending is enabled
        // only when hasNext is true.
        submitLayout.selectQuick(index, text, districtTag);
        submitLayout.setSendBtnEnableForQuickInput(hasNext);
    }
    
    @Override
    public void onAreaSelected(CharSequence text, AreaSelectView.AreaTag areaTag, boolean hasNext)
    {
        // An area selection always fills slot 0 of the submit layout.
        submitLayout.selectQuick(0, text, areaTag);
        submitLayout.setSendBtnEnableForQuickInput(hasNext);
    }
    
    public void closePanels()
    {
        submitLayout.refreshState();
        // At most one area collapses per call, and the shortcut row takes priority. An area that
        // is still animating (getAnimation non-null) is left alone, so a running collapse or
        // expand is not restarted. The matching toggle is then unchecked.
        if (shortcutLayout.getVisibility() == View.VISIBLE && shortcutLayout.getAnimation() == null)
        {
            HeightAnimator.collapse(shortcutLayout, 300);
            submitLayout.setShortcutChecked(false);
        }
        else if (optionalLayout.getVisibility() == View.VISIBLE && optionalLayout.getAnimation() == null)
        {
            HeightAnimator.collapse(optionalLayout, 300);
            submitLayout.setBubbleChecked(false);
        }
    }

    public void showPanel(Object data)
    {
        // Each branch follows the same steps: null the other two panel fields and hide the
        // shortcut row. For the same object, reopen only if canShowPanel(1) allows. For a new
        // object, clear the submit options, record the data, build a new panel, replace the
        // frame's contents, and show the frame only if canShowPanel(1) allows. Null data or any
        // other type changes no views.
        updatingPanel = true;
        if (data != null)
        {
            if (data instanceof QuickSelect)
            {
                areaPanel = null;
                relativeSendPanel = null;

                shortcutLayout.setVisibility(View.GONE);
                
                if (currentData == data)
                {
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                }
                else
                {
                    submitLayout.clearOptions();

                    optionalLayout.setVisibility(View.VISIBLE);
                    currentData = data;
                    timePanel = new TimeSelectView(getContext());
                    timePanel.setOnTimeOptionCheckListener(this);
                    timePanel.setData((QuickSelect) data);
                    optionalLayout.removeAllViews();
                    optionalLayout.addView(timePanel);
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                    else
                    {
                        optionalLayout.setVisibility(View.GONE);
                    }
                }
            }
            else if (data instanceof OptionList)
            {
                timePanel = null;
                relativeSendPanel = null;

                shortcutLayout.setVisibility(View.GONE);
                
                if (currentData == data)
                {
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                }
                else
                {
                    submitLayout.clearOptions();

                    optionalLayout.setVisibility(View.VISIBLE);
                    currentData = data;
                    areaPanel = new AreaSelectView(getContext());
                    // The area panel's height is capped by a dimension resource, and it is bound
                    // to the submit layout with this view as its listener.
                    areaPanel.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.area_select_panel_height));
                    areaPanel.bind(submitLayout, this);
                    areaPanel.setData((OptionList) data);
                    optionalLayout.removeAllViews();
                    optionalLayout.addView(areaPanel);
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                    else
                    {
                        optionalLayout.setVisibility(View.GONE);
                    }
                }
            }
            else if (data instanceof DeliverForm)
            {
                timePanel = null;
                areaPanel = null;
                
                shortcutLayout.setVisibility(View.GONE);

                if (currentData == data)        // 已经有了……直接展开
                {
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                }
                else
                {
                    submitLayout.clearOptions();

                    optionalLayout.setVisibility(View.VISIBLE);
                    currentData = data;
                    relativeSendPanel = new RelativeSelectLayout(getContext());
                    relativeSendPanel.setOnRelativeSendListener(this);
                    relativeSendPanel.setData((DeliverForm) data);
                    optionalLayout.removeAllViews();
                    // The relative panel fills the width and is given the height it reports
                    // through getPanelHeight.
                    optionalLayout.addView(relativeSendPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, relativeSendPanel.getPanelHeight()));
                    if (submitLayout.canShowPanel(1))
                    {
                        optionalLayout.setVisibility(View.VISIBLE);
                        submitLayout.refreshState();
                    }
                    else
                    {
                        optionalLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        updatingPanel = false;
    }

    public void refreshSubmit()
    {
        submitLayout.refreshState();
    }

    /**
     * A send from the relative panel goes through the same path as result 2, so the listener is
     * told and the panels are cleared before the submit input is reset.
     */
    @Override
    public void onSend(String question, String extraJson)
    {
        onSendResult(2, question, extraJson);
        submitLayout.resetInput();
    }
}
