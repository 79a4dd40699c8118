/*
 * Fetches update metadata over HTTP on a background thread and hands it to UpdateManager. run
 * prepares a Looper, performs the request, then loops. The base address comes from the update.url
 * system property, with a built-in default, and /app/update.json is appended to it.
 */
package org.melvenor.com;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.melvenor.manager.UpdateManager;
import org.melvenor.utils.Utility;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateThread extends Thread {

    private Context mContext = null;
    private String mUpdateURL = System.getProperty("update.url", "http://203.0.113.10:8080");

    public UpdateThread(Context context) {
        this.mContext = context;
    }

    public void run() {

        Looper.prepare();
        updatePost();
        Looper.loop();
    }

    private void updatePost() {

        String url = mUpdateURL + "/app/update.json";
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Any status other than 200 is dropped without notice. The body is decoded as UTF-8
            // and has a byte order mark stripped before parsing.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String rev = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                rev = Utility.removeBOM(rev);
                JSONObject jsonObject = new JSONObject(rev);
                // All four keys are required. A missing or mistyped key throws JSONException,
                // which is caught below, and no update check runs.
                double version = jsonObject.getDouble("version");
                String updateUrl = jsonObject.getString("url");
                String information = jsonObject.getString("information");
                int important = jsonObject.getInt("important");

                // 检查更新
                UpdateManager updateManager = new UpdateManager(mContext, version, updateUrl, information, important);

                updateManager.checkUpdate();

            }
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } finally {
            // Runs after success and after each caught exception, releasing the client's
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

}
