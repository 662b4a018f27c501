package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.EmojiManager;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.ui.listview.CommentListView;

import com.control.RemoteImageView;

/**
 * One reply row in a comment list. The views are looked up once, when inflation finishes, and
 * bindData refills them each time the row is reused.
 */
public class CommentItemView extends LinearLayout {

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The holder is created only here, so bindData must not run before inflation finishes.
		if (holder == null) {
			holder = new CommentItemHolder();
			holder.lineView = (ImageView) findViewById(R.id.line);
			holder.headView = (RemoteImageView) findViewById(R.id.headImg);
			holder.nameView = (TextView) findViewById(R.id.nameTxt);
			holder.timeView = (TextView)findViewById(R.id.timeTxt);
			holder.contentView = (TextView)findViewById(R.id.commentTxt);
			holder.headView.setOnClickListener(clickListener);
		}
	}
 
	private CommentItemHolder holder;
	private CommentListView listView;
	public RequestReply reply;
    private String logTag = "CommentItemView";
	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void bindData(CommentListView listView, RequestReply reply, int position){
		this.listView = listView;
		this.reply = reply;
		// Rows are reused, so the divider is shown first and then hidden only on the last row.
		holder.lineView.setVisibility(View.VISIBLE);
		if (position == listView.getItemAdapter().getCount() - 1) {
			holder.lineView.setVisibility(View.GONE);
		}
		
		holder.headView.reloadImage(reply.getUserimg(), R.drawable.logo_hui, AppUtil.dipToPx(context,50), ApplicationContext.getInstance().getCacheManager());
		holder.nameView.setText(reply.getUsername());
		holder.timeView.setText(AppUtil.formatRelativeTime(reply.getReplytime()));
		
		String contentStr = reply.getContent();  //内容
		StringBuffer str1 = new StringBuffer();
		StringBuffer content = new StringBuffer(reply.getContent());
		StringBuffer content1 = new StringBuffer(contentStr);
		// Each "[" starts a token that is copied as four characters, or as what is left when fewer
		// follow, with a tab on each side. For example, "hi[ab]x" becomes "hi\t[ab]\t" and leaves
		// "x" in content1.
		if(content1.toString().contains("[")){
			 while(content1.toString().contains("[")){
				 int index = content1.indexOf("[");
				 int end = Math.min(index+4, content1.length());
				 str1.append(content1.subSequence(0, index));
				 if(index!=0){
					 str1.append("\t");
				 }
				 str1.append(content1.subSequence(index, end));
				 str1.append("\t");
				 content1.delete(0, end);
				 Log.d(logTag, content1.toString());
			 }
			 
			 // Once the tabs are removed, the copied text is shorter than the original when text
			 // follows the last token. That tail, left in content1, is then appended: "x" in the
			 // example above.
			 String str3 = str1.toString().replaceAll("\t", "");//如果最后一位不是表情
			 if(str3.length()!=content.length()){
				 str1.append(content1);
			 }
		 }else{
			 str1.append(reply.getContent());
		 }
		 
		 // The tab-separated text is what goes to the emoji parser.
		 SpannableString sp = EmojiManager.getInstance().parseExpressions(context, str1.toString(), false);
		holder.contentView.setText(sp);
	}

	private View.OnClickListener clickListener = new ProfileClickListener(this);
	Context context;
}
