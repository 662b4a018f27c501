/*
 * Downloads one URL by HTTP GET into CacheFiles.downloadDir + savePath and reports through the
 * static Downloader.listener. doInBackground copies in 1 KB chunks and calls onProgress from the
 * worker thread; onPostExecute, on the main thread, closes the streams kept in fields and calls
 * onSuccess or onFailure.
 */
package cn.mirelia.panda.cache;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * download task
 */
final class DownloadTask extends AsyncTask<Object, Object, Object> {
	
	/** download manager **/
	final Downloader owner;
	/** url path **/
	private final String fileUrl;
	/** save path **/
	private final String savePath;
	/** success flag **/
	boolean success = false;
	/** url **/
	URL url = null;
	/** url connection **/
	HttpURLConnection urlcon = null;
	/** input stream **/
	InputStream inputStream = null;
	/** output stream **/
	FileOutputStream outputStream = null;
	
	DownloadTask(Downloader owner, String mFileUrl, String mSavePath) {
		super();
		this.owner = owner;
		fileUrl = mFileUrl;
		savePath = mSavePath;
	}

	private Boolean downloadFile() {
		try {
			// 声明下载文件url
			url = new URL(fileUrl);
			// 打开连接
			urlcon = (HttpURLConnection) url.openConnection();
			// 设置HTTP请求方法为GET
			urlcon.setRequestMethod("GET");
			// 设置连接超时时间
			urlcon.setConnectTimeout(15000);
			// Only a 200 response is written; any other code reports failure.
			urlcon.connect();
			// 如果文件真实存在
			if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 获得下载文件的大小
				int filesize = urlcon.getContentLength();
				// 获取输入流，准备读取文件
				inputStream = urlcon.getInputStream();
				// A missing length (-1) or zero is treated as failure, which also keeps filesize
				// nonzero for the percentage below.
				if (filesize > 0 && inputStream != null) {
					// 文件保存在设备
					outputStream = new FileOutputStream(CacheFiles.downloadDir
							+ savePath);
					byte[] b = new byte[1024];
					int downloaded = 0;
					int percentage = 0;
					while (true) {
						int       curBytes = inputStream.read(b);
						// Cancellation ends the loop like end of stream; onPostExecute reads
						// Downloader.cancelled again to report it as failure.
						if ((curBytes == -1) || Downloader.cancelled) {
							success = true;
							break;
						}
						outputStream.write(b, 0, curBytes);
						downloaded = downloaded + curBytes;
						// The 100L makes the product a long: 30,000,000 bytes times 100 would
						// overflow int. 512 of 2048 bytes gives 25.
						percentage = (int) (downloaded * 100L / filesize);
						Downloader.listener.onProgress(percentage);
					}
				} else {
					success = false;
					CacheFiles.deleteFile(savePath);
					// onPostExecute reports the failure, once and on the main thread.
				}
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
	protected final Object doInBackground(Object... params) {
		return downloadFile();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (Downloader.listener != null) {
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
			// Only a finished copy with cancelled still false counts as success.
			if (success) {
				if (!Downloader.cancelled) {
					Downloader.listener.onSuccess();
				} else {
					Downloader.listener.onFailure();
				}
			} else {
				Downloader.listener.onFailure();
			}
		}
	}
}
