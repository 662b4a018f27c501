package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

/**
 * Calls PandaApi.deleteMessage for the current user. With no user it does nothing, and the result
 * is never read.
 */
final class UnreadCountTask extends AsyncTask {
    final PandaCenterHandler handlerOwner;
	
	UnreadCountTask(PandaCenterHandler handlerOwner) {
        super();
        this.handlerOwner = handlerOwner;
    }
	
    protected final Object doInBackground(Object... params) {
    	if (this.handlerOwner.mainGroupUi.user != null) {
    		return PandaApi.deleteMessage(this.handlerOwner.mainGroupUi.user.getUserid());
    	} else {
    		return null;
    	}
    }

    protected final void onPostExecute(Object result) {
    }
}
