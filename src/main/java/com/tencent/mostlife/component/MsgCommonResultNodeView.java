/*
 * Builds a vertical result card with a title, a list of related-info rows, and an optional
 * core-info text with a divider. setData reuses the existing RelateInfoView rows, adds only the
 * rows it lacks and hides any extras, so the same view can be rebound with lists of any length.
 * Tapping the card opens the stored url through UriRouter.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.MovieDetail;

import java.util.List;

public class MsgCommonResultNodeView extends LinearLayout implements View.OnClickListener
{
    private String jumpUrl;
    private TextView titleView;
    private LinearLayout relateLayout;
    private View dividerView;
    private TextView coreInfoView;
    private ExposureTracker exposureTracker;
    
    public MsgCommonResultNodeView(Context context)
    {
        this(context, null);
    }

    public MsgCommonResultNodeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MsgCommonResultNodeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.msg_common_result_node, this);
        titleView = (TextView) findViewById(R.id.result_title);
        relateLayout = (LinearLayout) findViewById(R.id.relate_info_layout);
        dividerView = findViewById(R.id.result_line);
        coreInfoView = (TextView) findViewById(R.id.core_info_text);

        setOrientation(VERTICAL);
        
        int padding = getResources().getDimensionPixelSize(R.dimen.msg_content_padding);
        setPadding(padding, padding, padding, padding);

        setOnClickListener(this);
        
        // The tracker is built once in the constructor, with this view as both arguments.
        exposureTracker = new ExposureTracker(new ExposureTarget(this, this));
    }

    public void setData(MovieDetail data)
    {
        titleView.setText(data.title);
        jumpUrl = data.url;

        int count = 0;
        List<MovieDetail.RelatedInfo> infos = data.relatedInfo;
        if (infos != null)
        {
            int infoCount = infos.size();
            // Example: 5 infos and 3 existing rows add 2 rows. With 2 infos and 3 rows nothing is
            // added, and row 2 is hidden below.
            int moreCount = infoCount - relateLayout.getChildCount();
            if (moreCount > 0)
            {
                for (int i = 0; i < moreCount; i++)
                {
                    relateLayout.addView(new RelateInfoView(getContext()));
                }
            }
            for (int i = 0; i < infos.size(); i++)
            {
                // Every child of relateLayout is cast to RelateInfoView, so the layout must hold
                // nothing else.
                RelateInfoView infoView = (RelateInfoView) relateLayout.getChildAt(i);
                infoView.setVisibility(View.VISIBLE);
                infoView.setInfo(infos.get(i).iconUrl, infos.get(i).richInfo);
            }
            
            count = infos.size();
        }

        // A null list leaves count at 0, so every existing row is hidden.
        if (count < relateLayout.getChildCount())
        {
            for (int i = count; i < relateLayout.getChildCount(); i++)
            {
                relateLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // The divider is shown or hidden together with the core-info text.
        if (!TextUtils.isEmpty(data.coreInfo))
        {
            coreInfoView.setText(data.coreInfo);
            coreInfoView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        else
        {
            coreInfoView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // A null or empty url makes the tap do nothing.
        if (!TextUtils.isEmpty(jumpUrl))
        {
            UriRouter.dispatchUri(getContext(), Uri.parse(jumpUrl), null);
        }
    }
}
