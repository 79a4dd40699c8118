/* Stand-in for Baidu's game SDK (sign-in and billing), only the members the game calls: local
 * accounts; pay answers unpaid unless a test sets the answer, and calls no notify address. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {

    private static int sAccountCount;
    private static String sLoginUid;
    private static int sPayResult = -30;
    private static PayOrderInfo sLastOrder;
    private static IResponse<Void> sChangeAccountListener;
    private static IResponse<Void> sSessionInvalidListener;

    /**
     * Signs in at once as a new local account, with no sign-in screen, unlike the real SDK, which
     * has the user sign in.
     */
    public static void login(IResponse<Void> listener) {
        sAccountCount++;
        sLoginUid = "local" + sAccountCount;
        listener.onResponse(0, "登录成功", null);
    }

    public static boolean isLogined() {
        return sLoginUid != null;
    }

    public static String getLoginUid() {
        return sLoginUid;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        sChangeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sSessionInvalidListener = listener;
    }

    public static void showFloatView(Activity activity) {
        Button switchAccount = new Button(activity);
        switchAccount.setText("切换账号");
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(sChangeAccountListener);
            }
        });
        Button logout = new Button(activity);
        logout.setText("注销");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginUid = null;
                sSessionInvalidListener.onResponse(0, "已注销", null);
            }
        });
        LinearLayout floatView = new LinearLayout(activity);
        floatView.addView(switchAccount);
        floatView.addView(logout);
        activity.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Answers at once with the code from setPayResult and ignores notifyUrl, unlike the real SDK,
     * which takes payment from the user.
     */
    public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> listener) {
        sLastOrder = payOrderInfo;
        if (payOrderInfo.getTotalPriceCent() <= 0) {
            listener.onResponse(-31, "订单金额无效", payOrderInfo);
        } else {
            listener.onResponse(sPayResult, sPayResult == 0 ? "已付款" : "未付款", payOrderInfo);
        }
    }

    /** For tests only. */
    public static void setPayResult(int resultCode) {
        sPayResult = resultCode;
    }

    public static PayOrderInfo getLastOrder() {
        return sLastOrder;
    }
}
