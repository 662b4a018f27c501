/*
 * Background task that reaches the user through handler.mainGroupUi. The user is read on the
 * worker thread when the task runs, not when it is created, so a user change between the two
 * counts.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

/**
 * Calls PandaApi.deleteMessage for the current user. With no user it does nothing, and the result
 * is never read.
 */
final class MessageDeleteTask extends AsyncTask {
    final PandaCenterHandler handler;
	
	MessageDeleteTask(PandaCenterHandler handler) {
        super();
        this.handler = handler;
    }
	
    protected final Object doInBackground(Object... params) {
    	if (this.handler.mainGroupUi.user != null) {
    		return PandaApi.deleteMessage(this.handler.mainGroupUi.user.getUserid());
    	} else {
    		return null;
    	}
    }

    protected final void onPostExecute(Object result) {
    }
}
