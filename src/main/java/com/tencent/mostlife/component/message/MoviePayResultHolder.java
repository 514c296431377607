/*
 * Shows a ticket payment result with its time label and price text, and opens the payResult page
 * when the whole item is tapped. bindData stores the decoded result so that onClick can build the
 * query from its order id and pay code.
 */
package com.tencent.mostlife.component.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.PayResult;

/**
 * 影票支付结果卡片.
 */
public class MoviePayResultHolder extends MessageViewHolder implements View.OnClickListener {

    private ImageView payResultIcon;
    private TextView payInfo;
    private TextView timeText;
    private PayResult payResultBody;

    public MoviePayResultHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        view.setOnClickListener(this);
        payResultIcon = (ImageView)view.findViewById(R.id.pay_result_icon);
        payInfo = (TextView)view.findViewById(R.id.pay_info);
        timeText = (TextView)view.findViewById(R.id.time_text);
    }

    @Override
    protected void bindData(MessageBindParams params) {
        final Message message = params.getMessage();
        showTime(params.position, params.messages, timeText);
        payResultBody = message.contentThree;
        String price = StringUtils.formatMoney(payResultBody.payPrice);
        // Only a result of 1 counts as success; every other value shows the unknown-result text.
        if (payResultBody.payResult == 1) {
            payInfo.setText(formatString(params.activity, R.string.pay_result_succ, price));
        } else {
            payInfo.setText(formatString(params.activity, R.string.pay_result_unknown, price));
        }
    }

    @Override
    public void onClick(View view) {
        // The query carries orderId and payCode from the body stored by the latest bindData.
        UriRouter.openMostlPath(view.getContext(), "payResult", "orderId=" + payResultBody.orderId + "&payCode=" + payResultBody.payCode);
    }
}
