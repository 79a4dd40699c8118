/*
 * Robolectric tests of the launched Hssg activity. They check that its content view is a
 * LuaGLSurfaceView and that the SDK float view's switch-account and log-out buttons restart the
 * game. They also check that the back key kills the process only on a second press within two
 * seconds. Robolectric shadows record the kills and started activities instead of carrying them
 * out.
 */
package org.melvenor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HssgTest extends LaunchedGame {

    @Test
    public void launchShowsTheLuaViewAndKeepsTheActivity() throws Exception {
        Hssg hssg = launch();

        ViewGroup content = hssg.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertSame(hssg, Hssg.getContext());
    }

    /**
     * Here a restart means Hssg was started again and the current pid was recorded as killed.
     * Clearing that record keeps a later check in the same test from seeing the old kill.
     */
    private static void assertRestarted(Hssg hssg) {
        Intent restart = shadowOf(hssg).getNextStartedActivity();
        assertEquals(Hssg.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Clicks the first view in the window that shows the text; if no such view is shown, get(0)
     * throws IndexOutOfBoundsException.
     */
    private static void click(Hssg hssg, String text) {
        ArrayList<View> found = new ArrayList<View>();
        hssg.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void floatViewSwitchAccountAndLogOutRestartTheGame() throws Exception {
        Hssg hssg = launch();

        click(hssg, "切换账号");
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertRestarted(hssg);

        click(hssg, "注销");
        assertFalse(BDGameSDK.isLogined());
        assertRestarted(hssg);
    }

    @Test
    public void backKeyTwiceWithinTwoSecondsEndsTheGame() throws Exception {
        Hssg hssg = launch();
        // An exit time of 0 puts the last press far more than 2000 ms back, so the first press
        // only prompts and stores the current time.
        UserInfo.getInstance().setExitTime(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        hssg.dispatchKeyEvent(back);
        await(() -> ShadowToast.showedToast("再按一次退出游戏"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        hssg.dispatchKeyEvent(back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();

        // 2100 ms is past the 2000 ms window, so this press prompts again, giving the second
        // toast, instead of killing.
        UserInfo.getInstance().setExitTime(System.currentTimeMillis() - 2100);
        hssg.dispatchKeyEvent(back);
        await(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
