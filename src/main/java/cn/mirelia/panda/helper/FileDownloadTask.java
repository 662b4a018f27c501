/*
 * Downloads one URL with HTTP GET on an AsyncTask background thread into CacheFiles.downloadDir
 * plus fileName. Progress percentages go to NetPkgDetailUi.progressHandler as message 1, and the
 * Boolean outcome as message 2. The streams are kept in fields so that onPostExecute, running on
 * the UI thread afterwards, can flush and close them whether the download finished or threw.
 */
package cn.mirelia.panda.helper;

import android.content.Context;
import android.os.AsyncTask;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.ui.NetPkgDetailUi;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloadTask extends AsyncTask<Object, Object, Object> {
	boolean success = false;
	URL url = null;
	HttpURLConnection connection = null;
	InputStream inputStream = null;
	FileOutputStream outputStream = null;

	Context context;
	String sourceUrl;
	String fileName;

	public FileDownloadTask(Context context, String sourceUrl, String fileName) {
		super();
		this.context = context;
		this.sourceUrl = sourceUrl;
		this.fileName = fileName;
	}

	private Boolean download() {
		try {
			url = new URL(sourceUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.connect();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int max = connection.getContentLength();
				inputStream = connection.getInputStream();

				// Without a positive Content-Length the percentage cannot be computed, so an
				// unknown length such as -1 counts as failure and fileName is deleted.
				if (max <= 0 || inputStream == null) {
					success = false;
					CacheFiles.deleteFile(fileName);
					return success;
				}

				outputStream = new FileOutputStream(CacheFiles.downloadDir
						+ fileName);

				byte[] buffer = new byte[1024];
				int length = 0;
				int offset = 0;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
					offset += length;
					// Multiplying in long avoids int overflow past about 21 MB. For example,
					// offset 1024 of max 2048 gives 1024*100/2048 = 50.
					publishProgress((int) (offset * 100L / max));
				}
				success = true;
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		// Fires once per buffer read, so the handler may receive the same percentage many times.
		NetPkgDetailUi.progressHandler
				.obtainMessage(1, progress[0])
				.sendToTarget();
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		NetPkgDetailUi.progressHandler
				.obtainMessage(2, result).sendToTarget();
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return download();
	}
}
