/*
 * Alert dialog whose body is include_unzip_layout. Showing and dismissing it are left to the code
 * that creates it.
 */
package cn.mirelia.panda.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import cn.mirelia.panda.R;

public final class UnzipDialog extends AlertDialog {

	public UnzipDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate so that the layout replaces the AlertDialog's default
		// content.
		setContentView(R.layout.include_unzip_layout);
		// Not cancelable, so only the owning code can close it.
		setCancelable(false);
	}


}
