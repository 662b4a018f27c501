/*
 * Dispatches every button on PinDaUi by view id. Tabs 1 to 4 set elementType and reload the
 * element strip, the canvas buttons act on elementCanvas, and the element browser and the next
 * step start activities whose results PinDaUi receives.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.ui.view.HSuperImageView;

import com.common.util.IntentLauncher;

/**
 * 拼搭界面的按钮: element tabs, layer, rotate and clear buttons, the package sheets, the element
 * browser and the next step.
 */
final class PinDaButtonClickListener implements View.OnClickListener {
	final PinDaUi ui;

	PinDaButtonClickListener(PinDaUi ui) {
		this.ui = ui;
	}

	/**
	 * elementType is stored first because the element browser reads it later; for example, after
	 * the prop tab the browser intent carries 3.
	 */
	private void showTab(int which) {
		ui.elementType = which;
		ui.startLoadThread(which);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.sceneRb:
			showTab(1);
			break;
		case R.id.figureRb:
			showTab(2);
			break;
		case R.id.propRb:
			showTab(3);
			break;
		case R.id.textRb:
			showTab(4);
			break;
		case R.id.rotateBtn:
			// 选中的元素旋转90度
			for (int i = 0; i < ui.elementCanvas.getChildCount(); i++) {
				// Every selected child turns, so several selected elements rotate together, each
				// adding 90 to its own current rotation.
				HSuperImageView view = (HSuperImageView) ui.elementCanvas.getChildAt(i);
				if (view.getSelected()) {
					view.setRotationAngle(view.rotation + 90);
				}
			}
			break;
		case R.id.upBtn:
			ui.elementCanvas.changeLayer(true);
			break;
		case R.id.downBtn:
			ui.elementCanvas.changeLayer(false);
			break;
		case R.id.dustbinBtn:
			ui.showClearDialog();
			break;
		case R.id.cutPkgBtn:
			new DownloadPkgDialog(ui.activity).show();
			break;
		case R.id.netPkgBtn:
			// getInstance is called only to set up the Navigator with the activity before the
			// static openNetPkg.
			Navigator.getInstance(ui.activity);
			Navigator.openNetPkg();
			break;
		case R.id.showElement:
			Intent lookIntent = new Intent(ui.activity, ElementLookUi.class);
			// The browser receives the current tab type and the folder of the selected package.
			lookIntent.putExtra("type", ui.elementType);
			lookIntent.putExtra("folder_name", ui.selectedPackage);
			// 0x26 is 38; the chosen element comes back in that case of onActivityResult.
			IntentLauncher.INSCANCE.startActivityForResult(ui.activity, lookIntent, 0x26);
			break;
		case R.id.nextBtn:
			// An empty canvas shows ConfirmDialog type 4 instead of moving on, so no empty draft
			// is saved.
			if (ui.isCanvasEmpty()) {
				new ConfirmDialog(ui.activity, 4).show();
			} else {
				// saveDraft runs before the intent is built, so ui.draft holds the current canvas
				// when it is added as an extra.
				ui.saveDraft();
				Intent nextIntent = new Intent(ui.activity, PinDaEmjoyUi.class);
				nextIntent.putExtra("pinda-ui", ui.draft);
				// 0x40 is 64; the publish data is passed back to the caller from there.
				IntentLauncher.INSCANCE.startActivityForResult(ui.activity, nextIntent, 0x40);
			}
			break;
		default:
			break;
		}
	}
}
