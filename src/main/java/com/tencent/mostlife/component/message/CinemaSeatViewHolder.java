/*
 * Shows a seat-selection card for a movie order and decides what a tap does with it. bindData
 * copies the bound message and its SeatOrder into fields that the click handlers and network
 * callbacks read later. The pay button opens PayProcessActivity directly. A tap on the card body
 * opens the pay result page if FinishedOrderCache already marks the order finished; otherwise it
 * queries the order through OrderTask. That query's answer arrives in onResponse or onError and
 * leads to either the pay result page or the seat review page.
 */
package com.tencent.mostlife.component.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MovieSeatInfoActivity;
import com.tencent.mostlife.activity.PayProcessActivity;
import com.tencent.mostlife.activity.PayResultActivity;
import com.tencent.mostlife.api.OrderTask;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieOrderInfo;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.ExposureTarget;
import com.tencent.mostlife.component.ExposureTracker;
import com.tencent.mostlife.component.MsgTextView;
import com.tencent.mostlife.component.SeatImageView;
import com.tencent.mostlife.component.ServerFaceImageView;
import com.tencent.mostlife.component.seatview.SeatImageRequest;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.SeatOrder;
import com.tencent.mostlife.service.FinishedOrderCache;
import com.tencent.mostlife.service.callback.ResponseCallback;

public class CinemaSeatViewHolder extends MessageViewHolder implements View.OnClickListener, ResponseCallback
{
    private View rootView;
    private View contentLayout;
    private TextView timeText;
    private MsgTextView msgTextView;
    private ServerFaceImageView faceView;
    private TextView priceText;
    private SeatImageView seatImageView;
    private TextView seatText;
    private TextView titleText;
    private Button orderButton;

    /**
     * Both fields hold the latest bind. A callback that arrives after the holder has been rebound
     * acts on the newer order.
     */
    private Message message;// tmp
    private SeatOrder orderBody;//tmp
    private OrderTask payPresenter;

    public CinemaSeatViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected void bindViews(View itemView)
    {
        rootView = itemView;
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        msgTextView = (MsgTextView) itemView.findViewById(R.id.msg_text_view);
        faceView = (ServerFaceImageView) itemView.findViewById(R.id.server_node_face_cinema_card);
        contentLayout = itemView.findViewById(R.id.cinema_content_layout);
        titleText = (TextView) itemView.findViewById(R.id.cinema_title);
        orderButton = (Button) itemView.findViewById(R.id.order_btn);
        seatText = (TextView) itemView.findViewById(R.id.seat_text);
        seatImageView = (SeatImageView) itemView.findViewById(R.id.seat_image_view);
        priceText = (TextView) itemView.findViewById(R.id.price_text);

        contentLayout.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        new ExposureTracker(new ExposureTarget(contentLayout, contentLayout));

        // Each holder gets one OrderTask with itself registered as the callback, so query results
        // return through onResponse and onError.
        payPresenter = new OrderTask();
        payPresenter.add(this);
    }

    @Override
    protected void bindData(MessageBindParams params)
    {
        // 影院选座信息
        message = params.getMessage();

        // 时间
        showTime(params.position, params.messages, timeText);

        // 表情
        bindFace(message, faceView);

        orderBody = message.contentThirteen;
        msgTextView.setContent(message.getSenderId(), orderBody.message);

        // 选座图
        if (orderBody.seatArray != null)
        {
            // The size comes from the declared layout params rather than a measured size, so it is
            // available before layout.
            ViewGroup.LayoutParams layoutParams = seatImageView.getLayoutParams();
            int height = layoutParams.height;
            int width = layoutParams.width;

            // 缓存id: cinemaId+playDate+playTime+消息时间
            SeatImageRequest request = new SeatImageRequest(
                    orderBody.cinemaId + orderBody.playDate + orderBody.playTime + message.getTimestamp(),
                    width, height, null, orderBody.seatArray);

            // Made visible again because a recycled holder may have hidden this view for a message
            // without a seat array.
            seatImageView.setVisibility(View.VISIBLE);
            seatImageView.display(request);
        }
        else
        {
            seatImageView.setVisibility(View.GONE);
        }

        // 影院名称
        titleText.setText(orderBody.cinema);

        // 座位
        seatText.setText(orderBody.selectedSeatsText);

        // 价格
        priceText.setText(StringUtils.formatMoney(orderBody.payPrice));
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.order_btn)
        {
            //选座后直接点击支付
            Intent intent = new Intent(v.getContext(), PayProcessActivity.class);
            intent.putExtra("ORDER_ID", orderBody.orderId);
            intent.putExtra("PAY_CODE", orderBody.payCode);
            intent.putExtra("ORDER_PRICE", orderBody.payPrice);
            // True once the order window has passed: message time in ms plus orderExpiryTime
            // seconds times 1000, compared with AppInfo.getElapsedTime(). Example: timestamp
            // 10,000 and expiry 900 give a deadline of 910,000, so an elapsed time of 920,000
            // yields true.
            intent.putExtra("B_TIMEOUT",
                    message.getTimestamp() + orderBody.orderExpiryTime * 1000 < AppInfo.getElapsedTime());
            v.getContext().startActivity(intent);
        }
        else if (v.getId() == R.id.cinema_content_layout)
        {
            // 跳到支付页面
            if (FinishedOrderCache.getInstance().isFinished(orderBody.orderId, orderBody.payCode))
            {
                // A cached finished order skips the network query and opens the result page at
                // once.
                openPayResult();
            }
            else
            {
                // 请求查询
                payPresenter.queryOrder(TerminalInfo.getAccountId(), orderBody.orderId);
            }
        }
    }

    private void openPayResult()
    {
        UriRouter.openMostlPath(rootView.getContext(), "payResult",
                "orderId=" + orderBody.orderId + "&payCode=" + orderBody.payCode);
    }

    /**
     * 打开审核页面
     */
    private void openSeatInfo()
    {
        Intent intent = new Intent(contentLayout.getContext(), MovieSeatInfoActivity.class);
        intent.putExtra("m_s_i", orderBody.toJson());
        intent.putExtra("m_t", message.getTimestamp());
        // Passes the remaining seconds as l_t, next to the raw message time in m_t.
        intent.putExtra("l_t", remainingSeconds(message.getTimestamp(), orderBody.orderExpiryTime));

        contentLayout.getContext().startActivity(intent);
    }

    private int remainingSeconds(long sendTimestamp, int msgExpiryTime)
    {
        // Elapsed ms since sending are divided by 1000 with integer division before the
        // subtraction. Example: expiry 900 and 300,500 ms elapsed give 900 - 300 = 600. The result
        // goes negative once the window has passed.
        return (int) (msgExpiryTime - (AppInfo.getElapsedTime() - sendTimestamp) / 1000);
    }

    /**
     * Any query failure, whatever its method or code, opens the seat review page.
     */
    @Override
    public void onError(int method, int code, String message)
    {
        // 无法获取状态，直接跳到审核

        openSeatInfo();
    }

    @Override
    public void onResponse(int method, JceStruct response)
    {
        // Only method 5 is handled, and only when the response is a MovieOrderInfo; everything
        // else is ignored.
        if (method == 5)
        {
            if (response instanceof MovieOrderInfo)
            {
                MovieOrderInfo movieOrderInfo = (MovieOrderInfo) response;
                // Runs against the orderBody bound at the moment the response arrives.
                if (PayResultActivity.isPaidStatus(movieOrderInfo.orderAbstract.status))
                {
                    // With a null local payCode the cache is left untouched, but a paid order
                    // still opens the result page.
                    if (orderBody.payCode != null)
                    {
                        if (orderBody.payCode.equals(movieOrderInfo.payCode))
                        {
                            // 由于订单查询接口返回中包含payCode，如果接口返回的payCode和之前的一致，直接缓存
                            FinishedOrderCache.getInstance().markFinished(movieOrderInfo.orderAbstract.orderid, movieOrderInfo.payCode);
                        }
                        else
                        {
                            // 如果不一致，清除之前缓存
                            FinishedOrderCache.getInstance().markUnfinished(movieOrderInfo.orderAbstract.orderid, orderBody.payCode);
                        }
                    }
                    // 已经支付了就跳到支付结果页面查看详细信息
                    openPayResult();
                }
                else
                {
                    // 其他情况下展示审核页面
                    openSeatInfo();
                }
            }
        }
    }
}
