/*
 * Cocos2d-x activity that, on create, wires up BDGameSDK login, account-switch and session
 * listeners and starts an update check. An account-switch result of 0 or -21, or a session-invalid
 * result of 0, relaunches the app and kills the current process. The static methods pass data
 * through the UserInfo singleton. Login stores the uid that Share returns and that RechargeThread
 * compares against, getRoleIdFromLua stores the role id that StartPay sends, and recharge records
 * the type and starts a payment thread.
 */
package org.melvenor.com;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Hssg extends Cocos2dxActivity {

    static {
        // Loaded once at class initialization, before onCreate runs.
        System.loadLibrary("cocos2dlua");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示百度账号浮动窗口
        BDGameSDK.showFloatView(Hssg.this);

        // 设置切换账号监听
        setSuspendWindowChangeAccountListener();

        // 设置注销账号监听
        setSessionInvalidListener();

        // 登录百度账号
        BDGameSDK.login(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                // Only a result code of 0 stores the uid. If none was ever stored it stays null,
                // and RechargeThread's uid comparison then fails.
                if (resultCode == 0) {
                    UserInfo.getInstance().setUid(BDGameSDK.getLoginUid());
                }
            }
        });

        // 检查更新
        new UpdateThread(this).start();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }

    /**
     * @Description:设置切换账号悬浮窗口的回调监听
     */
    private void setSuspendWindowChangeAccountListener() {

        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

            /**
             * @Description:处理切换账号的回调
             *                               切换成功或失败后都重启应用
             */
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                // Any code other than 0 or -21 leaves the app running.
                switch (resultCode) {
                case 0:

                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                    restartApp();// 重启应用
                    break;
                case -21:

                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    restartApp();// 重启应用
                    break;

                default:
                    break;

                }

            }
        });

    }

    /**
     * @Description:重启应用
     */
    protected void restartApp() {

        // The launch intent is started before killProcess, and NEW_TASK lets it start from this
        // activity context as a new task.
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * @Description:设置注销的监听
     */
    private void setSessionInvalidListener() {

        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                switch (resultCode) {
                case 0:
                    restartApp();// 重启应用
                    break;
                default:
                    break;

                }

            }
        });
    }

    public static String Share() {

        return UserInfo.getInstance().getUid();
    }

    /**
     * Once more than 20 successes are recorded, it returns 21 without starting a payment.
     * Otherwise it stores the type, starts RechargeThread, and returns the count as it stands now,
     * because the payment finishes asynchronously and increments the count later. For example,
     * with 20 successes it pays and returns 20; with 21 it returns 21.
     */
    public static int recharge(int rechargeType) {
        int count = 0;
        if (UserInfo.getInstance().getRechargeSuccessCount() > 20) {
            count = 21;
        } else {
            UserInfo.getInstance().setRechargeType(rechargeType);
            RechargeThread rechargeThread = new RechargeThread(getContext(), rechargeType);
            rechargeThread.start();
            count = UserInfo.getInstance().getRechargeSuccessCount();
        }
        return count;
    }

    public static void getRoleIdFromLua(int roleId) {

        UserInfo.getInstance().setRoleId(String.valueOf(roleId));
    }
    
    /**
     * Returns the last type stored by recharge, not the outcome of the payment.
     */
    public static int getRechargeResult() {
        return UserInfo.getInstance().getRechargeType();
    }
}
