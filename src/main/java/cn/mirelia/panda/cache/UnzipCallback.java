package cn.mirelia.panda.cache;

/**
 * 解压监听
 */
public interface UnzipCallback {

	/**
	 * 解压完成
	 */
	public void onUnzipFinished();

}
