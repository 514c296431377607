/*
 * Loads an order by id and shows its payment outcome and details. onCreate wires the views,
 * registers itself with an OrderTask and queries the order with the account id and the orderId
 * extra, keeping the payCode extra for later comparison. onResponse handles only type 5. It shows
 * the load error when no order or abstract came back, and the timeout layout when the server's pay
 * code differs from the kept one. Otherwise it fills in the status, title, price, order id,
 * description and pay time. Orders whose status is not a paid one are then redrawn in muted
 * colors.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.R;
import com.tencent.mostlife.api.OrderTask;
import com.tencent.mostlife.service.callback.ResponseCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieOrderInfo;
import com.tencent.mostlife.commonbase.util.DateFormats;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.TimeoutLayout;
import com.tencent.mostlife.config.TerminalInfo;

public class PayResultActivity extends BaseActivity implements ResponseCallback {
    OrderTask presenter;

    private ImageView payResultIcon;
    private TextView payResultDesc;

    private TextView productName;
    private TextView priceText;

    LinearLayout orderInfoLayout;

    private TextView orderIdText;
    private TextView orderDetailText;
    private TextView orderPriceText;
    private TextView orderTransTimeText;
    private TextView orderPayStatusText;
    private TextView orderPayTypeText;
    private EmptyView emptyView;
    private TimeoutLayout timeoutLayout;
    /**
     * Holds the payCode extra for comparison with the server's pay code in onResponse; it is null
     * if the extra is missing.
     */
    private String payCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setDefaultStatusBar();

        initViews();

        presenter = new OrderTask();
        presenter.add(this);


        Intent intent = getIntent();
        // With no intent there is no order id to query, so the screen closes.
        if (null != intent) {
            String orderId = intent.getStringExtra("orderId");
            payCode = intent.getStringExtra("payCode");
            // The answer arrives through onResponse or onError, since this activity was added to
            // the presenter.
            presenter.queryOrder(TerminalInfo.getAccountId(), orderId);
        } else {
            finish();
        }
    }

    private void initViews() {
        payResultIcon = (ImageView) findViewById(R.id.pay_result_icon);
        payResultDesc = (TextView) findViewById(R.id.pay_result_desc);
        productName = (TextView) findViewById(R.id.product_name);
        priceText = (TextView) findViewById(R.id.price_text);
        orderIdText = (TextView) findViewById(R.id.order_id_text);
        orderDetailText = (TextView) findViewById(R.id.order_detail_text);
        orderPriceText = (TextView) findViewById(R.id.order_price_text);
        orderTransTimeText = (TextView) findViewById(R.id.order_trans_time_text);
        orderPayStatusText = (TextView) findViewById(R.id.order_pay_status_text);
        orderPayTypeText = (TextView) findViewById(R.id.order_pay_type);
        orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_layout);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        timeoutLayout = (TimeoutLayout) findViewById(R.id.timeout_layout);
    }

    @Override
    public void onError(int errCode, int ret, String desc) {
        // errCode and ret are joined with a comma into the pay_result_fail text; for example, 3
        // and -1 give "3,-1".
        emptyView.setError(getResources().getString(R.string.pay_result_fail, errCode + "," + ret));
    }

    @Override
    public void onResponse(int type, JceStruct result) {

        switch (type) {
            case 5: {
                MovieOrderInfo orderInfo = (MovieOrderInfo) result;

                // An order without its abstract (one that did not decode is null) has nothing to
                // show, so the load failure text shows instead.
                if (orderInfo == null || orderInfo.orderAbstract == null) {
                    emptyView.setError(null);
                    break;
                }
                emptyView.setVisibility(View.GONE);

                // a different pay code means this payment attempt has been superseded
                if (orderInfo.orderAbstract != null && !TextUtils.isEmpty(orderInfo.payCode)
                        && !orderInfo.payCode.equals(payCode)) {
                    // Shown only when the server returned a non-empty pay code that differs from
                    // the extra; an empty server code or a match shows the details instead.
                    timeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    String statusText = statusText(orderInfo.orderAbstract.status);
                    // The status text is followed by a full-width exclamation mark in the header,
                    // while the detail row below gets it plain.
                    payResultDesc.setText(statusText + "！");
                    this.productName.setText(orderInfo.orderAbstract.title);
                    boolean isPaid = isPaidStatus(orderInfo.orderAbstract.status);
                    // One formatted price fills both the header price and the detail price row.
                    String formattedPrice = StringUtils.formatMoney(orderInfo.orderPrice);
                    this.priceText.setText(formattedPrice);
                    this.orderIdText.setText(orderInfo.orderAbstract.orderid);
                    this.orderDetailText.setText(orderInfo.desc);
                    this.orderPriceText.setText(formattedPrice);
                    // payTime is in seconds, so it is multiplied by 1000 for the millisecond
                    // formatter; 0 shows a fixed placeholder instead of a date.
                    this.orderTransTimeText.setText(0 == orderInfo.payTime ? "无" : DateFormats.formatDateTime(orderInfo.payTime * 1000L));
                    this.orderPayStatusText.setText(statusText);

                    //set style props
                    if (!isPaid) {
                        payResultIcon.setImageResource(R.drawable.icon_alarm);
                        payResultDesc.setTextColor(getResources().getColor(R.color.msg_common_text_color));

                        this.productName.setTextColor(getResources().getColor(R.color.tip_text_color));
                        this.priceText.setTextColor(getResources().getColor(R.color.tip_text_color));

                        // Only TextViews that are direct children of LinearLayout rows inside
                        // orderInfoLayout are recolored; deeper nesting keeps its color.
                        for (int i = 0; i < this.orderInfoLayout.getChildCount(); i++) {
                            View child = this.orderInfoLayout.getChildAt(i);
                            if (child instanceof LinearLayout) {
                                for (int j = 0; j < ((LinearLayout) child).getChildCount(); j++) {
                                    View childNode = ((LinearLayout) child).getChildAt(j);
                                    if (childNode instanceof TextView) {
                                        ((TextView) childNode).setTextColor(getResources().getColor(R.color.tip_text_color));
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Statuses 2 through 6 count as paid; every other value, including 1, 7 to 10 and 13, gets the
     * muted style.
     */
    public static boolean isPaidStatus(int state) {
        return state == 2 || state == 3 || state == 4 || state == 5 || state == 6;
    }

    /**
     * Maps a status code to the text shown; 1 and 8 share one text, and any unlisted code falls
     * through to the default text.
     */
    private String statusText(int state) {

        switch (state) {
            case 1:
                return "支付超时";
            case 8:
                return "支付超时";
            case 2:
                return "支付成功";
            case 3:
                return "订单配送中";
            case 4:
                return "服务中";
            case 5:
                return "服务完成";
            case 6:
                return "已评价";
            case 7:
                return "订单已取消";
            case 9:
                return "已退款";
            case 10:
                return "退款中";
            case 13:
                return "服务方已拒绝";

            default:
                return "订单状态未知";
        }
    }
}
