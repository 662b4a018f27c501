/*
 * Face-button handler shared by two screens; the constructor used decides which, and the other
 * field stays null. A click maps the view id to a mood, stores it on the owning screen, and
 * selects only the matching face.
 */
package cn.mirelia.panda.ui;

import android.view.View;
import android.widget.ImageView;

import cn.mirelia.panda.R;

/**
 * 选择情绪: face1 to face5 set the mood 1 to 5 of PinDaEmjoyUi or PublishUi and mark the chosen face.
 */
final class FaceClickListener implements View.OnClickListener {
	final PinDaEmjoyUi emjoyUi;
	final PublishUi publishUi;

	FaceClickListener(PinDaEmjoyUi ui) {
		this.emjoyUi = ui;
		this.publishUi = null;
	}

	FaceClickListener(PublishUi ui) {
		this.emjoyUi = null;
		this.publishUi = ui;
	}

	@Override
	public final void onClick(View v) {
		int mood;
		switch (v.getId()) {
		case R.id.face2:
			mood = 2;
			break;
		case R.id.face3:
			mood = 3;
			break;
		case R.id.face4:
			mood = 4;
			break;
		case R.id.face5:
			mood = 5;
			break;
		// Any id other than face2 to face5, face1 included, gives mood 1.
		default:
			mood = 1;
			break;
		}
		ImageView[] faces;
		// Exactly one of the two fields is non-null, so this check picks the screen.
		if (emjoyUi != null) {
			emjoyUi.moodIndex = mood;
			faces = new ImageView[] { emjoyUi.face1, emjoyUi.face2, emjoyUi.face3, emjoyUi.face4, emjoyUi.face5 };
		} else {
			publishUi.moodLevel = mood;
			faces = new ImageView[] { publishUi.face1View, publishUi.face2View, publishUi.face3View,
					publishUi.face4View, publishUi.face5View };
		}
		for (int i = 0; i < faces.length; i++) {
			// Face at index i stands for mood i + 1, so mood 3 selects only the third face and
			// clears the other four.
			faces[i].setSelected(i + 1 == mood);
		}
	}
}
