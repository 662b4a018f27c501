package cn.mirelia.panda.ui;

import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

/**
 * 素材包选择回调
 */
public interface PackageCallback {

	/**
	 * 选中一个素材包，未解压时先解压
	 */
	public void onPackageSelected(RequestPandaPackage pkg);

	/**
	 * 切换到已解压的素材包
	 */
	public void showPackageInfo(RequestPandaPackage pkg);
}
