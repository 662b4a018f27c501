package cn.mirelia.panda.cache;

/**
 * download callback interface
 */
public abstract class DownloadListener {

	/**
	 * download success
	 */
	public abstract void onSuccess();
	
	/**
	 * download in processing
	 * @param percent
	 */
	public abstract void onProgress(int percent);
	
	/**
	 * download failure
	 */
	public abstract void onFailure();
}
