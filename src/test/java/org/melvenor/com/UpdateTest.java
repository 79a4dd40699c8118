/*
 * Tests the update flow end to end. A local server publishes update JSON and an APK, and launching
 * Hssg leads to UpdateManager's dialog. Clicking its positive button either installs the
 * downloaded file or toasts a failure. The last test calls checkUpdate directly, once for an
 * important update and once for an equal version.
 */
package org.melvenor.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.melvenor.manager.UpdateManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends LaunchedGame {

    /** Launches against a server announcing version 2.0, in JSON that starts with a BOM, and agrees to update. */
    private void updateTo(String apk) throws Exception {
        // The port is known only after the server starts on port 0, and it goes into the APK URL
        // written below.
        int port = serve(serverFolder.getRoot(), 0);
        File app = serverFolder.newFolder("app");
        // Starts the JSON with U+FEFF to test parsing of a byte order mark; important 0 keeps the
        // "later" button.
        Files.write(new File(app, "update.json").toPath(), ("\uFEFF{\"version\": 2.0, \"url\": \"http://127.0.0.1:" + port
                + "/app/" + apk + "\", \"information\": \"修复已知问题\", \"important\": 0}").getBytes("UTF-8"));
        Files.write(new File(app, "new.apk").toPath(), new byte[] {'P', 'K', 3, 4});
        launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        updateTo("new.apk");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent's data is a file URI of the saved download, so its bytes must equal
        // the four bytes the server served.
        assertArrayEquals(new byte[] {'P', 'K', 3, 4}, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void failedDownloadIsTold() throws Exception {
        // There is no missing.apk in the folder, so the server answers 404 and the download fails.
        updateTo("missing.apk");
        await(() -> ShadowToast.showedToast("下载失败，请稍后再试"));
    }

    @Test
    public void importantUpdateCannotBePutOffAndSameVersionShowsNothing() throws Exception {
        Hssg hssg = launch();

        // A version of 1.1 is above the installed one, so the dialog shows at once; important 1
        // makes it not cancelable, with its negative button hidden.
        new UpdateManager(hssg, 1.1, null, "重要更新", 1).checkUpdate();
        AlertDialog important = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(important).isCancelable());
        assertEquals(View.GONE, important.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        new UpdateManager(hssg, 1.0, null, "同一版本", 0).checkUpdate();
        // The same dialog object shows that version 1.0, equal to the installed one, opened no new
        // dialog.
        assertSame(important, ShadowAlertDialog.getLatestAlertDialog());
    }
}
