package cn.mirelia.panda.cache;

/**
 * 缓存回调监听类
 */
public interface SizeListener {
	
	/**
	 * callback method
	 * @param size
	 */
	void onSizeCalculated(String size);
}
