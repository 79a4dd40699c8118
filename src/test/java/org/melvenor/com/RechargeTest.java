/*
 * Calls Hssg's static recharge entry points after a launch, with the stub SDK's pay answer set by
 * each test. It checks the order the SDK received, the toast shown, and the success count kept in
 * UserInfo.
 */
package org.melvenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recharge, role id, Share and recharge type, called as Lua calls them. */
public class RechargeTest extends LaunchedGame {

    private static void awaitToast(String start) throws InterruptedException {
        // String.valueOf turns a missing latest toast into "null", so startsWith does not throw
        // before any toast is shown.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    @Test
    public void paidRechargeCarriesRoleIdAndCounts() throws Exception {
        launch();
        BDGameSDK.setPayResult(0);
        int count = UserInfo.getInstance().getRechargeSuccessCount();

        Hssg.getRoleIdFromLua(7);
        Hssg.recharge(22);
        awaitToast("支付成功");

        PayOrderInfo order = BDGameSDK.getLastOrder();
        // Type 22 with role 7 is expected to become a 2500-cent order, with both numbers in its
        // ext info JSON.
        assertEquals(2500, order.getTotalPriceCent());
        assertEquals("大话三国-月卡", order.getProductName());
        JSONObject extInfo = new JSONObject(order.getExtInfo());
        assertEquals(7, extInfo.getInt("role_Id"));
        assertEquals(22, extInfo.getInt("type"));
        assertEquals(count + 1, UserInfo.getInstance().getRechargeSuccessCount());
        assertEquals(22, Hssg.getRechargeResult());
        assertEquals(BDGameSDK.getLoginUid(), Hssg.Share());
    }

    @Test
    public void unpaidRefusedAndForbiddenRechargesAreNotCounted() throws Exception {
        launch();
        BDGameSDK.setPayResult(-30);
        int count = UserInfo.getInstance().getRechargeSuccessCount();

        Hssg.recharge(23);
        awaitToast("取消支付");
        // Type 99 is expected to give a zero-cent order, which the stub refuses with -31.
        Hssg.recharge(99);
        awaitToast("支付失败");
        PayOrderInfo refused = BDGameSDK.getLastOrder();
        assertEquals(0, refused.getTotalPriceCent());
        assertEquals(count, UserInfo.getInstance().getRechargeSuccessCount());

        // When the UserInfo uid differs from the SDK login, recharge is expected not to reach pay,
        // so the last order stays the same object.
        UserInfo.getInstance().setUid("another");
        Hssg.recharge(22);
        awaitToast("请重新登录游戏");
        assertSame(refused, BDGameSDK.getLastOrder());

        // With 21 successes set, recharge(22) is expected to return 21 and show no fourth toast.
        // The count is put back afterwards because UserInfo is a singleton.
        UserInfo.getInstance().setRechargeSuccessCount(21);
        assertEquals(21, Hssg.recharge(22));
        Thread.sleep(300);
        assertEquals(3, ShadowToast.shownToastCount());
        UserInfo.getInstance().setRechargeSuccessCount(count);
    }
}
