/*
 * Handles the back key for the game view. A press more than 2000 ms after the time stored in the
 * UserInfo singleton starts an ExitThread with an exit prompt and stores the current time. A press
 * within 2000 ms of it kills the process. Other keys go to the engine view.
 */
package org.melvenor.com;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * @Description:返回键：两秒内连按两次退出游戏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (System.currentTimeMillis() - UserInfo.getInstance().getExitTime() > 2000) {
            ExitThread exitThread = new ExitThread(getContext(), "再按一次退出游戏");
            exitThread.start();
            UserInfo.getInstance().setExitTime(System.currentTimeMillis());
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return true;
    }
}
