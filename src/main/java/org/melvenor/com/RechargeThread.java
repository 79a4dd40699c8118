/*
 * Runs one payment attempt on its own thread. It starts StartPay only when BDGameSDK is logged in
 * as the uid saved in UserInfo, and otherwise asks the player to log in again. A Looper is
 * prepared for the toast and handler, then quit after four seconds so the thread can end.
 */
package org.melvenor.com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.bdgamesdk.demo.activity.StartPay;
import com.baidu.gamesdk.BDGameSDK;

public class RechargeThread extends Thread {

    private Context mContext = null;
    private int mRechargeType = 0;

    public RechargeThread(Context context, int type) {
        this.mContext = context;
        this.mRechargeType = type;

    }

    public void run() {

        Looper.prepare();
        // 仅在已登录且登录账号与当前用户一致时发起支付
        if (BDGameSDK.isLogined() && BDGameSDK.getLoginUid().equals(UserInfo.getInstance().getUid())) {

            StartPay startPay = new StartPay(mContext, mRechargeType);

            startPay.pay();
        } else {
            Toast.makeText(mContext, "请重新登录游戏", Toast.LENGTH_SHORT).show();

        }
        // 提示显示完后退出线程
        new Handler().postDelayed(Looper.myLooper()::quit, 4000);
        Looper.loop();
    }

}
