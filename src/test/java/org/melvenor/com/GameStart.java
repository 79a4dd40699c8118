/*
 * Runs a launch and prints what it shows instead of checking it. It serves the stubs/update folder
 * on port 18080 and launches Hssg. It then prints the root content view, what Share returns, each
 * shown dialog's title, message and button texts, and the toast count. It asserts nothing of its
 * own.
 */
package org.melvenor.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's start (README): prints what Hssg shows. */
public class GameStart extends LaunchedGame {

    @Test
    public void start() throws Exception {
        serve(new File("stubs/update"), 18080);
        Hssg hssg = launch();
        System.out.println("started: " + ((ViewGroup) hssg.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("signed in as: " + Hssg.Share());
        try {
            // If no dialog appears within five seconds, await fails with an assertion; this catch
            // prints a note and lets the run go on.
            await(() -> !ShadowDialog.getShownDialogs().isEmpty());
        } catch (AssertionError e) {
            System.out.println("no update dialog");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " / "
                    + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " / "
                    + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        }
        System.out.println("toasts: " + ShadowToast.shownToastCount());
    }
}
