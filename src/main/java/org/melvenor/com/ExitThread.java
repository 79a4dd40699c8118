/*
 * Shows a short toast from a worker thread. run prepares a Looper so Toast can be used off the
 * main thread, then loops to keep that queue alive.
 */
package org.melvenor.com;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ExitThread extends Thread {

    private Context mContext = null;
    private String mText = null;

    public ExitThread(Context context, String text) {
        this.mContext = context;
        this.mText = text;
    }

    public void run() {

        Looper.prepare();

        showToast();

        Looper.loop();
    }

    private void showToast() {

        Toast.makeText(mContext, mText, Toast.LENGTH_SHORT).show();
    }

}
