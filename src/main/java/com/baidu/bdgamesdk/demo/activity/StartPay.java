/*
 * Builds a payment order for a numbered pay type, submits it through BDGameSDK.pay, and reports
 * the outcome as a toast. The constructor fixes the context and the pay type. pay() calls
 * buildOrderInfo, which takes the price in cents and the product label from two parallel switch
 * tables keyed on the same type codes, 22 to 35. It also attaches a JSON payload that carries the
 * role id from the UserInfo singleton. On a success callback, the shared recharge success count in
 * UserInfo is passed to JniHelper and then incremented.
 */
package com.baidu.bdgamesdk.demo.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

import org.melvenor.com.UserInfo;
import org.melvenor.utils.JniHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:支付流程
 */
public class StartPay {

    // 调试用充值服务
    private String debugUrl = "http://203.0.113.10:8080/HelloWorld/deliverReceive.jsp";

    private Context mContext;
    /**
     * Pay type code. Only codes 22 to 35 have a price and a product name in the lookup tables
     * below.
     */
    private int mPayType;

    public StartPay(Context context, int payType) {
        this.mContext = context;
        this.mPayType = payType;
    }

    public void pay() {

        PayOrderInfo payOrderInfo = buildOrderInfo();

        // buildOrderInfo returns a new object on every path, so this guard only matters if it is
        // changed to reject an order.
        if (null == payOrderInfo) {

            return;
        }

        // 调用BDGameSDK支付
        BDGameSDK.pay(payOrderInfo, debugUrl, new IResponse<PayOrderInfo>() {

            // Result codes are 0 for success, -31 for failure, -30 for cancelled, and -32 for
            // submitted with the result unknown. Any other code leaves payResult empty, so an
            // empty toast is shown.
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                
                String payResult = "";
                switch (resultCode) {
                case 0:
                    payResult = "支付成功:" + resultDesc;

                    // The count is read before the increment, so the first success sends "0" to
                    // JniHelper and stores 1.
                    int tmpCount = UserInfo.getInstance().getRechargeSuccessCount();
                    // 将充值成功次数传给JniHelper
                    JniHelper.setPackageName(String.valueOf(tmpCount));
                    UserInfo.getInstance().setRechargeSuccessCount(tmpCount + 1);
                    break;

                case -31:
                    payResult = "支付失败：" + resultDesc;

                    break;

                case -30:
                    payResult = "取消支付";

                    break;

                case -32:
                    payResult = "订单已经提交，支付结果未知";

                    break;

                default:
                    break;
                }
                Toast.makeText(mContext, payResult, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A fresh random UUID serves as the order serial, so each call is a distinct order. The ratio
     * is fixed at 1.
     */
    private PayOrderInfo buildOrderInfo() {

        // 订单号采用UUID
        String cpOrderId = UUID.randomUUID().toString();
        String goodsString = getGoodsName(mPayType);
        String goodsName = "大话三国-" + goodsString;
        // 价格单位为分
        String totalAmount = getTotalAmount(mPayType);
        int ratio = 1;
        
        JSONObject extInfoJsonObject = genChargeJson(mPayType);
        String extInfo = extInfoJsonObject.toString();
        // An unknown pay type makes getTotalAmount return null. Replacing it with "0" keeps
        // Long.parseLong from throwing NumberFormatException and gives a price of 0 cents.
        if (TextUtils.isEmpty(totalAmount)) {
            totalAmount = "0";
        }
        
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(cpOrderId);
        payOrderInfo.setProductName(goodsName);
        long totalPriceCent = Long.parseLong(totalAmount);
        payOrderInfo.setTotalPriceCent(totalPriceCent);
        payOrderInfo.setRatio(ratio);
        payOrderInfo.setExtInfo(extInfo);
        return payOrderInfo;
    }
    
    /**
     * The type value is read from the mPayType field. A JSONException is only printed, and the
     * object is returned with whatever keys were already put. If no role id has been set,
     * org.json's put with a null value leaves role_Id out.
     */
    private JSONObject genChargeJson(int chargeType) {

        JSONObject chargeJsonObject = new JSONObject();
        try {
            chargeJsonObject.put("role_Id", UserInfo.getInstance().getRoleId());
            chargeJsonObject.put("type", mPayType);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return chargeJsonObject;
    }

    /**
     * Maps a pay type to its price in cents as a string; for example, 25 gives "9800". Types 23 to
     * 28 and 29 to 34 repeat the same price ladder, and any type outside 22 to 35 returns null.
     */
    private String getTotalAmount(int payType) {

        String totalAmount = null;
        switch (payType) {
        case 22:
            totalAmount = "2500";
            break;
        case 23:
            totalAmount = "600";
            break;
        case 24:
            totalAmount = "3000";
            break;
        case 25:
            totalAmount = "9800";
            break;
        case 26:
            totalAmount = "19800";
            break;
        case 27:
            totalAmount = "39800";
            break;
        case 28:
            totalAmount = "64800";
            break;
        case 29:
            totalAmount = "600";
            break;
        case 30:
            totalAmount = "3000";
            break;
        case 31:
            totalAmount = "9800";
            break;
        case 32:
            totalAmount = "19800";
            break;
        case 33:
            totalAmount = "39800";
            break;
        case 34:
            totalAmount = "64800";
            break;
        case 35:
            totalAmount = "199800";
            break;
        default:
            break;
        }
        return totalAmount;
    }

    /**
     * Uses the same type codes as getTotalAmount. Types 23 to 28 are the variants marked （限） and
     * 29 to 34 are the plain ones; unknown types give null.
     */
    private String getGoodsName(int payType) {

        String goods = null;
        switch (payType) {
        case 22:
            goods = "月卡";
            break;
        case 23:
            goods = "60元宝（限）";
            break;
        case 24:
            goods = "300元宝（限）";
            break;
        case 25:
            goods = "980元宝（限）";
            break;
        case 26:
            goods = "1980元宝（限）";
            break;
        case 27:
            goods = "3980元宝（限）";
            break;
        case 28:
            goods = "6480元宝（限）";
            break;
        case 29:
            goods = "60元宝";
            break;
        case 30:
            goods = "300元宝";
            break;
        case 31:
            goods = "980元宝";
            break;
        case 32:
            goods = "1980元宝";
            break;
        case 33:
            goods = "3980元宝";
            break;
        case 34:
            goods = "6480元宝";
            break;
        case 35:
            goods = "20000元宝";
            break;
        default:
            break;
        }
        return goods;
    }
}
