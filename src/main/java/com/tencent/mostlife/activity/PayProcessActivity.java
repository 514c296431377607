/*
 * Runs one payment for an order passed in by intent and reports the outcome as the activity
 * result. onCreate first checks whether the order is flagged as timed out or is recorded as
 * finished in FinishedOrderCache; if so, it routes to the payResult page and ends. Otherwise it
 * shows the loading layout, starts a PayManager and leaves the ending to a PayProcessCallback.
 * Every callback except onLaunched sets a result code and finishes. On success it also sends a
 * local pay-result chat message and marks the order finished in the same cache the startup check
 * reads.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.service.FinishedOrderCache;
import com.tencent.mostlife.service.PayManager;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.chat.MessageScope;
import com.tencent.mostlife.movie.json.PayResult;

public class PayProcessActivity extends BaseActivity {
    private String orderId;
    private String payCode;
    private int orderPrice;


    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_process);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_pay_layout);

        orderId = getIntent().getStringExtra("ORDER_ID");
        payCode = getIntent().getStringExtra("PAY_CODE");
        // A missing price extra reads as 0, which then goes into the PayResult on success.
        orderPrice = getIntent().getIntExtra("ORDER_PRICE", 0);

        //see if need startup
        if (getIntent().getBooleanExtra("B_TIMEOUT", false) ||
                FinishedOrderCache.getInstance().isFinished(orderId, payCode)) {
            // The orderId and payCode are passed to the result page as query parameters; returning
            // right after finish keeps payment from starting.
            UriRouter.openMostlPath(this, "payResult", "orderId=" + orderId + "&payCode=" + payCode);
            finish();
            return;
        }

        // Touches outside the window do not close it while payment runs, so only a callback ends
        // this activity.
        setFinishOnTouchOutside(false);

        loadingLayout.setVisibility(View.VISIBLE);

        PayManager payManager = new PayManager(this, orderId, payCode, TerminalInfo.getAccountId());
        payManager.setListener(new PayProcessCallback(orderId, orderPrice));
        payManager.startPay();
    }

    /**
     * Keeps the order id and price given at creation for onPaySuccess. Results are 1 on success
     * and negative otherwise: -1 client error, -2 cancel, -3 preparation failure or login needed,
     * -4 payment failure.
     */
    private class PayProcessCallback implements PayManager.PayListener {
        private String orderId;
        private int orderPrice;

        public PayProcessCallback(String orderId, int orderPrice) {
            this.orderId = orderId;
            this.orderPrice = orderPrice;
        }

        @Override
        public void onLaunched() {
        }

        @Override
        public void onProgress(int progressReturnCode, int errorCode) {
            // -10000 gets its own message; any other code is shown together with errorCode in the
            // pay_pre_fail text.
            if (progressReturnCode == -10000) {
                Toast.makeText(MyApplication.getInstance(), R.string.pay_not_install_wx, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.getInstance(),
                        getString(R.string.pay_pre_fail, progressReturnCode, errorCode), Toast.LENGTH_SHORT).show();
            }
            setResult(-3);
            finish();
        }

        @Override
        public void onNeedLogin() {
            setResult(-3);
            finish();
        }

        @Override
        public void onCancelled() {
            Toast.makeText(MyApplication.getInstance(), R.string.pay_cancel, Toast.LENGTH_SHORT).show();
            setResult(-2);
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            Toast.makeText(MyApplication.getInstance(),
                    getString(R.string.pay_client_fail, errCode, errMsg), Toast.LENGTH_SHORT).show();
            setResult(-1);
            finish();
        }

        @Override
        public void onPaySuccess() {
            Message message = new Message();
            message.setMsgDirection(0);
            message.setMsgType(3);

            PayResult payResult = new PayResult();
            payResult.orderId = this.orderId;
            // payCode here is the activity's field, since the callback stores only the id and
            // price.
            payResult.payCode = payCode;
            payResult.payPrice = this.orderPrice;
            payResult.payResult = 1;
            // The message is direction 0, type 3, and carries the PayResult JSON with payResult 1;
            // it is sent with local scope only.
            message.setContent(3, payResult.toJson());

            ChatManager.getInstance().send(message, MessageScope.Local);

            FinishedOrderCache.getInstance().markFinished(orderId, payCode);

            setResult(1);
            finish();
        }

        @Override
        public void onPayFailed(int payCode, int payState) {
            Toast.makeText(MyApplication.getInstance(),
                    getString(R.string.pay_unknown, payCode, payState), Toast.LENGTH_SHORT).show();
            setResult(-4);
            finish();
        }
    }
}
