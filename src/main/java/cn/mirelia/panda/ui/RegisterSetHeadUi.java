/*
 * Finishes a phone registration by choosing a nickname and an avatar. onCreate reads the user id,
 * phone and name from the intent, masks the phone into the nickname hint and attaches listener
 * objects that each hold this activity. Photo results 35 and 36 both pass an image file to
 * CacheFiles.cropImage at 240 x 240, and result 37 recompresses the cropped file and shows it as a
 * circle. submitName takes the typed or hinted nickname and runs RegisterTask.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.PhotoChoiceDialog;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

import com.util.BitmapUtils;
import com.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手机号码注册
 */
public class RegisterSetHeadUi extends BaseUi {
	
	private KeyboardLayout keyboardLayout;		//小键盘
	
	EditText nameEdit;							//昵称输入
	
	private ImageView headImageView;			//头像
	
	private String userPhone;					//手机号
	
	String userName;							//用户名称
	
	/**
	 * After result 37 this holds the path of the recompressed crop_pic_new.jpg.
	 */
	String cropImagePath;						//裁切图片路径
	
	long userId;								//用户ID
	
	LinearLayout headLayout;					//头像
	
	LoadingDialog progressDialog;
	
	/**
	 * These field-initialised listeners each receive this activity; onCreate attaches them.
	 */
	private KeyboardStateListener keyboardListener = new SetHeadKeyboardListener(this);
	
	private View.OnTouchListener touchListener = new SetHeadTouchListener(this);
	
	private View.OnClickListener clickListener = new SetHeadClickListener(this);
	
	/**
	 * Shows PhotoChoiceDialog with an EmptyDismissListener set after show().
	 */
	void showPickerDialog() {
		PhotoChoiceDialog dialog = new PhotoChoiceDialog(this.activity);
		dialog.show();
		dialog.setOnDismissListener(new EmptyDismissListener(this));
	}
	
	// 键盘弹出时上移头像布局，收起时复位
	void moveHeadLayout(boolean up) {
		// When up, the top edge moves to -90 px on small screens or -25 px otherwise, and back to
		// 0 when down. layout() changes only the current position, so a later layout pass can
		// reset it.
		if (AppUtil.isSmallScreen()) {
			if (up) {
				this.headLayout.layout(this.headLayout.getLeft(), -90, this.headLayout.getRight(), this.headLayout.getBottom());
			} else {
				this.headLayout.layout(this.headLayout.getLeft(), 0, this.headLayout.getRight(), this.headLayout.getBottom());
			}
		} else if (up) {
			this.headLayout.layout(this.headLayout.getLeft(), -25, this.headLayout.getRight(), this.headLayout.getBottom());
		} else {
			this.headLayout.layout(this.headLayout.getLeft(), 0, this.headLayout.getRight(), this.headLayout.getBottom());
		}
	}
	
	void submitName() {
		this.userName = this.nameEdit.getText().toString();
		//未输入昵称时使用提示文字
		if (TextUtils.isEmpty(this.userName)) {
			// An empty nickname falls back to the hint, which onCreate sets to the masked phone
			// number when one was passed.
			this.userName = this.nameEdit.getHint().toString();
		}
		// RegisterTask receives this activity and runs with no arguments.
		new RegisterTask(this).execute(new Void[0]);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick. The _data column of the first row is the file path, and that image is
			// cropped to 240x240.
			case 35:
				Uri uri = intent.getData();
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				
				// 设置游标至首行，用于获取选中行的各列值
				cursor.moveToFirst();
				
				// 获取图片路径
				String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
				File file = new File(imagePath);
				Uri imageUri = Uri.fromFile(file);
				CacheFiles.cropImage(imageUri, this.activity, 240, 240);
				break;
			case 36:
				//从相机中返回
				String uriPath = CacheFiles.takePhotoDir + "/camera.jpg";
				
				// The camera result is read from camera.jpg in takePhotoDir and cropped the same
				// way.
				Uri cameraUri = Uri.fromFile(new File(uriPath));
				CacheFiles.cropImage(cameraUri, this.activity, 240, 240);
				break;
			case 37:
				// 裁切图片
				cropImagePath = new File(CacheFiles.takePhotoDir, "crop_pic.jpg").toString();
				
				// The crop is read from crop_pic.jpg and re-encoded as JPEG at quality 50 into
				// crop_pic_new.jpg; cropImagePath is left on the new file.
				Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath);
				cropImagePath = new File(CacheFiles.takePhotoDir, "crop_pic_new.jpg").toString();
				
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(cropImagePath);
					if (bitmap != null) {
						// The stream is flushed and closed and the source bitmap recycled only
						// when compress succeeds. Any exception is printed, and the new file is
						// still decoded below.
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)) {
							fos.flush();
							fos.close();
							bitmap.recycle();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//显示裁切后的图片
				bitmap = BitmapFactory.decodeFile(cropImagePath);
				// The reloaded file is made circular before display.
				bitmap = BitmapUtils.toCircle(bitmap);
				headImageView.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_register_sethead);
		
		//获取用户ID
		this.userId = (Long) this.getIntent().getSerializableExtra("user_id");
		//获取用户手机号码
		if (this.getIntent().getSerializableExtra("user_phone") != null) {
			this.userPhone = (String) this.getIntent().getSerializableExtra("user_phone");
		}
		//获取用户名称
		if (this.getIntent().getSerializableExtra("user_name") != null) {
			this.userName = (String) this.getIntent().getSerializableExtra("user_name");
		}
		
		//设置标题
		((TextView) this.findViewById(R.id.title)).setText("手机号码注册");
		
		//小键盘
		this.keyboardLayout = (KeyboardLayout) this.findViewById(R.id.loginKb);
		this.keyboardLayout.setOnKeyboardStateListener(this.keyboardListener);
		
		this.headLayout = (LinearLayout) this.findViewById(R.id.regHeadLl);
		this.nameEdit = (EditText) this.findViewById(R.id.nNameEdt);
		//把光标移动到最后
		DeviceUtils.moveCursorToEnd(this.nameEdit);
		
		this.headImageView = (ImageView) this.findViewById(R.id.setHead);
		
		if (!TextUtils.isEmpty(this.userPhone)) {
			// Masks characters 4 to 7: for 13812345678 the slice is 2345, and the hint becomes
			// 1381****678. The phone needs at least eight characters, and replace swaps every
			// occurrence of that slice.
			CharSequence sequence = this.userPhone.subSequence(4, 8);
			
			String phone = this.userPhone.replace(sequence, "****");
			this.nameEdit.setHint(phone);
		}
		
		//设置EditText的触碰监听器
		this.nameEdit.setOnTouchListener(this.touchListener);
		//设置ImageView的点击监听器
		this.headImageView.setOnClickListener(clickListener);
		//设置开启拼搭的点击监听器
		this.findViewById(R.id.enterPanda).setOnClickListener(this.clickListener);
	}
}
