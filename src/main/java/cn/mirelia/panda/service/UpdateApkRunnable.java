/*
 * Defers an APK download: run passes the service and the stored url to its downloadApk.
 */
package cn.mirelia.panda.service;

final class UpdateApkRunnable implements Runnable {
	final UpdateApkService service;
	private final String url;

	UpdateApkRunnable(UpdateApkService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public final void run() {
		service.downloadApk(service, url);
	}
}
