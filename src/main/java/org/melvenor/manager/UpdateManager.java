/*
 * Offers an app update that the caller describes. checkUpdate compares the given version with the
 * installed versionName as doubles and, if the given one is larger, shows a dialog. Its positive
 * button shows a progress dialog and, on a new thread, saves the file at the URL into the external
 * cache directory, then starts the package installer on it. A failed download (an I/O error or a
 * status other than 200) dismisses the progress dialog and shows a toast instead.
 */
package org.melvenor.manager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.melvenor.utils.UIhelper;

/**
 * @Description:版本更新：提示新版本，下载并安装apk
 */
public class UpdateManager {

    private Context mContext;
    private double mVersion;
    private String mUrl;
    private String mInformation;
    /**
     * A value of 1 means the update must be taken: the dialog cannot be cancelled and gets no
     * "later" button. Any other value adds that button.
     */
    private int mImportant;

    public UpdateManager(Context context, double version, String url, String information, int important) {
        this.mContext = context;
        this.mVersion = version;
        this.mUrl = url;
        this.mInformation = information;
        this.mImportant = important;
    }

    public void checkUpdate() {

        try {
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            // 服务器版本比当前版本新时提示更新
            if (mVersion > Double.parseDouble(versionName)) {
                showUpdateDialog();
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage(mInformation);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk();
            }
        });
        // 重要更新不能取消
        if (mImportant == 1) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void downloadApk() {

        // Indeterminate and not cancelable, so it stays until the worker thread dismisses it, on
        // either success or failure.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "正在下载", "请稍候……", true, false);
        new Thread() {
            public void run() {

                // Gives the worker thread its own Looper so the toast in the catch can be shown
                // from it; loop() then blocks here to process that thread's messages.
                Looper.prepare();
                File apkFile = new File(mContext.getExternalCacheDir(), "update.apk");
                try {
                    saveApk(apkFile);
                    progressDialog.dismiss();
                    // 安装下载的apk
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    new UIhelper(mContext).ToastMessage("下载失败，请稍后再试");
                }
                Looper.loop();
            }
        }.start();
    }

    private void saveApk(File apkFile) throws IOException {

        HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(mUrl));
        // Any status but 200, such as a 404 for a missing file, becomes an IOException, so
        // downloadApk takes its failure path.
        if (httpResponse.getStatusLine().getStatusCode() != 200) {
            throw new IOException(httpResponse.getStatusLine().toString());
        }
        FileOutputStream out = new FileOutputStream(apkFile);
        httpResponse.getEntity().writeTo(out);
        out.close();
    }
}
