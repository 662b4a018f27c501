/*
 * Shows one row of a contact list, either as an upper-cased letter header or as a contact with
 * name, code, photo and a follow-state button. onFinishInflate looks the child views up once into
 * a holder and puts the shared click listener on the state button. bindData fills the holder from
 * an UploadRequest, and showLetterHeader turns the same view into a header. bindData puts the row
 * back into contact mode, so on a reused view showLetterHeader must come after it for the header
 * to stay visible.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.listview.ContactListView;
import cn.mirelia.panda.ui.listview.ListItem;

import com.util.BitmapUtils;

import java.io.InputStream;

public class ContactItemView extends LinearLayout {

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The holder is built only while it is absent, so the lookups and the listener wiring run
		// once for each view.
		if (holder == null) {
			holder = new ContactItemHolder();
			holder.tabText = (TextView) findViewById(R.id.contact_tab_text);
			holder.layout = (LinearLayout) findViewById(R.id.contact_layout);
			holder.avatarView = (ImageView) findViewById(R.id.userImg);
			holder.nameText = (TextView) findViewById(R.id.contact_name);
			holder.phoneText = (TextView) findViewById(R.id.contact_phone);
			holder.stateButton = (Button) findViewById(R.id.tStateTxt);
			holder.stateButton.setOnClickListener(clickListener);
			holder.bottomLine = (ImageView) findViewById(R.id.bomJlView);
		}
		
	}
	
	private int position;  //所在索引
	boolean selected;
	ContactListView listView;
	public UploadRequest contact;
	
	
	
	ContactItemHolder holder;
	
	public ContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void setPosition(int position) {
		this.position = position;
	}
	
	public final void bindData(ContactListView listView, UploadRequest contact){
		this.listView = listView;
		this.contact = contact;
		
		// A reused view may have been turned into a header, so contact mode is restored here and
		// the button is enabled again.
		holder.layout.setVisibility(View.VISIBLE);
		holder.tabText.setVisibility(View.GONE);
		holder.stateButton.setEnabled(true);
		holder.nameText.setText(contact.getName());
		holder.phoneText.setText(contact.getCode());
		
		// The line shows only on a row whose name and code both equal those of the list's last
		// item. That item is cast to ListItem and its data to UploadRequest, so the list must be
		// non-empty. With items A, B and C, only C's row gets the line.
		UploadRequest lastData = (UploadRequest) ((ListItem)listView.getItems().get(listView.getItems().size() - 1)).data;
		holder.bottomLine.setVisibility(View.GONE);
		if (lastData.getName().equals(this.contact.getName()) && lastData.getCode().equals(this.contact.getCode())) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		// The contact's timestamp is used as the contact id. When the system has a photo stream,
		// it is decoded and passed through BitmapUtils.toCircle; otherwise a default drawable is
		// shown.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.contact.getTimestamp());
	    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),uri); 
		if(input != null){
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			holder.avatarView.setImageBitmap(BitmapUtils.toCircle(bitmap)); 
		}else {
			holder.avatarView.setImageResource(R.drawable.login_bg_tx);
		}
		
		// Flags 0 and 2 give the same "关注" label and background. A flag outside -1 to 3 matches no
		// case and leaves the text and background from the previous binding.
		switch(this.contact.getPandaUser().getFlag()){
			case -1:
			holder.stateButton.setText(R.string.str_yaoqing);
			holder.stateButton.setBackgroundResource(R.drawable.friend_bg_invite);
			break;
			case 0:
			holder.stateButton.setText("关注");
			holder.stateButton.setBackgroundResource(R.drawable.corner_round_19afaf);
			break;
			case 1:
			holder.stateButton.setText("已关注");
			holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
			case 2:
			holder.stateButton.setText("关注");
			holder.stateButton.setBackgroundResource(R.drawable.corner_round_19afaf);
			break;
			case 3:
			holder.stateButton.setText("相互关注");
			holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
		}
	}
	
	/**
	 * Header mode hides the contact layout and its line, and shows the letter upper-cased, so "b"
	 * becomes "B".
	 */
	public final void showLetterHeader(String letter) {
		holder.bottomLine.setVisibility(View.GONE);
		holder.layout.setVisibility(View.GONE);
		holder.tabText.setVisibility(View.VISIBLE);
		holder.tabText.setText(letter.toUpperCase());
	}
	
	Context context;
	private View.OnClickListener clickListener = new ContactClickListener(this);
}
