/*
 * Binds a ticket payment message into a card showing the highlighted order text and the formatted
 * price. Tapping the card opens PayProcessActivity with the order id, price, pay code, pay type
 * and an expiry flag. The flag is computed at tap time from the message timestamp.
 */
package com.tencent.mostlife.component.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.PayProcessActivity;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.movie.json.OrderInfo;

/**
 * 影票支付卡片。
 */
public class MoviePayHolder extends MessageViewHolder {

    private TextView timeText;
    private MsgTextView msgText;
    private ServerFaceImageView faceView;
    private ImageView payTypeLogo;
    private TextView payTypeText;
    private TextView payInfo;
    private View payCardView;

    public MoviePayHolder(View view) {
        super(view);
    }

    @Override
    protected void bindViews(View view) {
        timeText = (TextView) view.findViewById(R.id.time_text);
        msgText = (MsgTextView) view.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView) view.findViewById(R.id.server_node_face2);
        payTypeLogo = (ImageView) view.findViewById(R.id.pay_type_logo);
        payTypeText = (TextView) view.findViewById(R.id.pay_type_text);
        payInfo = (TextView) view.findViewById(R.id.pay_info);
        payCardView = view.findViewById(R.id.pay_cardview);
    }

    @Override
    public void bindData(final MessageBindParams params) {
        final Message message = params.getMessage();
        showTime(params.position, params.messages, timeText);
        bindFace(message, faceView);
        // The order payload comes from quickSelectionText, and the click listener below captures
        // it.
        final OrderInfo orderInfo = message.quickSelectionText;
        msgText.setContent(message.getSenderId(), orderInfo.highlightedText);

        payInfo.setText(String.format(params.activity.getResources()
            .getString(R.string.movie_pay_price_text), StringUtils.formatMoney(orderInfo.payPrice)));

        // A new listener on each bind captures this message and order, so a recycled card never
        // opens an order bound earlier.
        payCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(params.activity, PayProcessActivity.class);
                intent.putExtra("ORDER_ID", orderInfo.orderId);
                intent.putExtra("B_TIMEOUT",
                    (message.getTimestamp() + orderInfo.orderExpiryTime * 1000) < AppInfo.getElapsedTime());
                intent.putExtra("ORDER_PRICE", orderInfo.payPrice);
                intent.putExtra("PAY_CODE", orderInfo.payCode);
                intent.putExtra("PAY_TYPE", orderInfo.payType);
                params.activity.startActivity(intent);
            }
        });
    }

}
