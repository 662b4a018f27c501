/*
 * Fetches the server and image base addresses at startup and saves them to preferences.
 * doInBackground calls PandaApi only when ApnManager reports a connection. It passes the user's
 * id, or 0 when no user is set. onPostExecute then stores both addresses under fixed preference
 * keys.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestPandaServerBean;

import com.util.net.ApnManager;
import com.common.util.PrefsUtil;

final class PandaServerTask extends AsyncTask {
    final StartUi ui;

    PandaServerTask(StartUi ui) {
        this.ui = ui;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (ApnManager.INSTANCE.isNetworkConnected(ui.activity)) {
            if (ui.user != null)
                return PandaApi.getServerAddress(ui.user.getUserid());
            return PandaApi.getServerAddress(0L);
        }
        // With no connection the result is null, and onPostExecute stores nothing.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestPandaServerBean server = (RequestPandaServerBean) result;
        super.onPostExecute(server);
        if (server != null) {
            String server_address = server.getServer_address();
            String image_address = server.getImage_address();
            // Both addresses must start with "http" before either is saved. If one fails the
            // check, both stored values stay unchanged.
            if ((server_address.startsWith("http")) && (image_address.startsWith("http"))) {
                PrefsUtil.putString(ui.activity, "panda_url_address", server_address);
                PrefsUtil.putString(ui.activity, "panda_image_url_address", image_address);
            }
        }
    }
}
