/*
 * Edits the saved user's head, name, label and sex. The head goes through onActivityResult in
 * steps: a gallery or camera result goes to CacheFiles.cropImage at 240 by 240, and the crop
 * result is saved as a JPEG whose path the save task uploads. Saving runs UserDataSaveTask, which
 * calls onSaved on success. UserDataKeyboardListener moves the content by editing the
 * contentParams and keyboardToggled fields held here.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.PhotoChoiceDialog;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.view.KeyboardLayout;

import com.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人资料：头像、昵称、签名、性别
 */
public class UserDataUi extends BaseUi implements View.OnClickListener {
	/** 裁切后的头像文件，未修改时为空 */
	String cropImagePath;
	/**
	 * Loaded from preferences in onCreate; its username is the fallback when the name box is left
	 * empty.
	 */
	RequestUser user;
	LoadingDialog loadingDialog;

	View inputView;
	View contentLayout;
	ViewGroup.MarginLayoutParams contentParams;
	/**
	 * Set by UserDataKeyboardListener on the initial keyboard state and cleared on the next show.
	 */
	boolean keyboardToggled;

	private EditText nameEdit, labelEdit;
	private RadioButton maleButton;
	private ImageView headImageView;

	/**
	 * 保存成功，返回设置页
	 */
	void onSaved() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setHead:
			PhotoChoiceDialog dialog = new PhotoChoiceDialog(activity);
			dialog.show();
			dialog.setOnDismissListener(new EmptyDismissListener(this));
			break;
		case R.id.saveBtn:
			String name = nameEdit.getText().toString();
			// An empty name box keeps the current username instead of sending an empty name.
			if (TextUtils.isEmpty(name)) {
				name = user.getUsername();
			}
			// Sex is sent as 1 when male is checked and 0 otherwise, matching the getUserSex() ==
			// 1 test in onCreate.
			new UserDataSaveTask(this, name, labelEdit.getText().toString(), maleButton.isChecked() ? 1 : 0).execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick or crop leaves the head and cropImagePath unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 35:
			// 相册
			Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);
			cursor.moveToFirst();
			// The gallery's content URI is turned into a file path through the DATA column,
			// because cropImage is given a file URI.
			String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			CacheFiles.cropImage(Uri.fromFile(new File(imagePath)), activity, 240, 240);
			break;
		case 36:
			// 相机
			CacheFiles.cropImage(Uri.fromFile(new File(CacheFiles.takePhotoDir + "/camera.jpg")), activity, 240, 240);
			break;
		case 37:
			// 裁切
			Bitmap bitmap = BitmapFactory.decodeFile(new File(CacheFiles.takePhotoDir, "crop_pic.jpg").toString());
			// If the crop file can't be decoded, the previous head and cropImagePath stay as they
			// were.
			if (bitmap == null) {
				return;
			}
			// The crop is written to a separate file at JPEG quality 50, and this path is what
			// UserDataSaveTask uploads.
			cropImagePath = new File(CacheFiles.takePhotoDir, "crop_pic_new.jpg").toString();
			try {
				FileOutputStream fos = new FileOutputStream(cropImagePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The preview shows the full decoded bitmap cut to a circle, not the compressed file.
			headImageView.setImageBitmap(BitmapUtils.toCircle(bitmap));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_data);
		user = PrefsHelper.getUser(activity);
		((KeyboardLayout) findViewById(R.id.loginKb)).setOnKeyboardStateListener(new UserDataKeyboardListener(this));
		contentLayout = findViewById(R.id.contentLl);
		contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
		contentLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
		headImageView = (ImageView) findViewById(R.id.setHead);
		headImageView.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nNameEdt);
		nameEdit.setText(user.getUsername());
		inputView = nameEdit;
		labelEdit = (EditText) findViewById(R.id.labelEdt);
		labelEdit.setText(user.getUserLabel());
		maleButton = (RadioButton) findViewById(R.id.maleRb);
		// Any sex value other than 1 selects female.
		maleButton.setChecked(user.getUserSex() == 1);
		((RadioButton) findViewById(R.id.femaleRb)).setChecked(user.getUserSex() != 1);
		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));
	}
}
