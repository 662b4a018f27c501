package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestPandaServerBean;

import com.util.net.ApnManager;
import com.common.util.PrefsUtil;

final class PandaServerTask extends AsyncTask {
    final StartUi ui;

    private PandaServerTask(StartUi paramStartUi) {
        ui = paramStartUi;
    }

    PandaServerTask(StartUi paramStartUi, byte paramByte) {
        this(paramStartUi);
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        if (ApnManager.INSTANCE.isNetworkConnected(ui.activity)) {
            if (ui.user != null)
                return PandaApi.getServerAddress(ui.user.getUserid());
            return PandaApi.getServerAddress(0L);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RequestPandaServerBean localRequestPandaServerBean = (RequestPandaServerBean) paramObject;
        super.onPostExecute(localRequestPandaServerBean);
        if (localRequestPandaServerBean != null) {
            String server_address = localRequestPandaServerBean.getServer_address();
            String image_address = localRequestPandaServerBean.getImage_address();
            if ((server_address.startsWith("http")) && (image_address.startsWith("http"))) {
                PrefsUtil.putString(ui.activity, "panda_url_address", server_address);
                PrefsUtil.putString(ui.activity, "panda_image_url_address", image_address);
            }
        }
    }
}
