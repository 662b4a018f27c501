/*
 * Scans one file path through MediaScannerConnection. setScanner must hand over the connection
 * before it connects, since onMediaScannerConnected calls scanFile on it, and the connection is
 * closed once the scan of that same path completes.
 */
package cn.mirelia.panda.ui.mainui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
	String path;
	MediaScannerConnection scanner;
	
	public MediaScanClient(String path) {
		this.path = path;
	}

	public final void setScanner(MediaScannerConnection scanner) {
		this.scanner = scanner;
	}

	@Override
	public final void onMediaScannerConnected() {
		scanner.scanFile(path, null);
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		if (path.equals(this.path)) {
			scanner.disconnect();
		}
	}
}
