/*
 * Callback for a version check: onStart is an optional no-op hook, and onVersion receives the
 * RequestPandaVersion.
 */
package cn.mirelia.panda.helper;

import cn.mirelia.panda.http.bean.db.RequestPandaVersion;

public abstract class VersionCallback {
	public void onStart(){};
	public abstract void onVersion(RequestPandaVersion v);
}
