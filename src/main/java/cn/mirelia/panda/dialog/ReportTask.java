/*
 * Reports a topic's author in the background. doInBackground passes the two ids to
 * PandaApi.reportUser, and onPostExecute shows a message through MessageUtil only on success;
 * failure shows nothing.
 */
package cn.mirelia.panda.dialog;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import com.common.util.MessageUtil;

final class ReportTask extends AsyncTask
{
	final MoreDialog dialog;
	
	ReportTask(MoreDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		// execute receives the Long[] itself as its varargs array, so this cast holds; index 0 is
		// the user id and index 1 is the topic id.
		Long[] data = (Long[]) params;
		return PandaApi.reportUser(data[0], data[1]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		RequestInfo ri = (RequestInfo) result;
		super.onPostExecute(ri);
		if (TaskRunner.isSuccess(ri))
		{
			MessageUtil.init(dialog.context);
			MessageUtil.show("举报已受理，我们会及时处理");
		}
	}
}
