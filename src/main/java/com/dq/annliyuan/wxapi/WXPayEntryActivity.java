/*
 * Receives payment results from the WeChat SDK. Each intent, whether it arrives in onCreate or
 * onNewIntent, goes to the SDK, which calls onResp. The result code is kept in a static field.
 * Success opens GoodStockActivity after a short delay, and any other outcome closes the screen.
 */
package com.dq.annliyuan.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.GoodStockActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Holds the last payment code. 100 means no result yet and is set again each time a new intent
     * arrives.
     */
    public static int resultCode = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_empty);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns this newest launch rather than the
        // one from onCreate.
        setIntent(intent);
        resultCode = 100;
        api.handleIntent(intent, this);

    }

    @Override

    public void onReq(BaseReq req) {
        Log.e("zxcv3", "onPayFinish, errCode = ");

    }

    @Override
    public void onResp(BaseResp resp) {
        // Stored before branching, so the static field records every outcome, including cancels
        // and failures.
        resultCode = resp.errCode;
        Log.e("zxcv2", String.valueOf(resultCode));
        if (resultCode == BaseResp.ErrCode.ERR_COMM) {
            finish();
        } else if (resultCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            finish();
        } else if (resultCode == BaseResp.ErrCode.ERR_OK) {
            // A message with what 0 is posted 200 ms later, and the handler then starts
            // GoodStockActivity.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mHandler.sendEmptyMessage(0x000);

                }
            }, 200);

        } else {

            finish();
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x000:
                    Intent intent = new Intent(WXPayEntryActivity.this, GoodStockActivity.class);
                    // Flags the launch with go set to true. This path is only reached after
                    // ERR_OK.
                    intent.putExtra("go", true);

                    //支付成功
                    startActivity(intent);
                    finish();

                    break;
                default:
                    break;
            }
        }
    };

}
