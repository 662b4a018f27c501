/*
 * Renders one user row in a like list: a remote avatar loaded at 50 dp through the application
 * image cache, and the user's name. onFinishInflate builds the holder once and makes the whole row
 * clickable through ZanItemClickListener. bind must therefore run after inflation, and it exposes
 * the bound like in the public zan field.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.RequestZan;
import cn.mirelia.panda.ui.listview.ZanListView;

import com.control.RemoteImageView;

public class ZanItemView extends LinearLayout {

	public RequestZan zan;
	private Context context;
	private ZanViewHolder holder;
	private ZanListView adapter;

	public ZanItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void bind(ZanListView adapter, RequestZan zan) {
		this.adapter = adapter;
		this.zan = zan;

		this.holder.head.reloadImage(this.zan.getUser_img(),
				R.drawable.login_bg_tx, AppUtil.dipToPx(context, 50),
				ApplicationContext.getInstance().getCacheManager());

		this.holder.name.setText(this.zan.getUser_name());
	}

	/**
	 * 按钮点击监听
	 */
	private View.OnClickListener clickListener = new ZanItemClickListener(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The guard keeps the holder lookup and the row listener from being set up twice.
		if (this.holder == null) {
			this.holder = new ZanViewHolder();
			this.holder.head = (RemoteImageView) this.findViewById(R.id.head);
			this.holder.name = (TextView) this.findViewById(R.id.name);
			this.setOnClickListener(this.clickListener);
		}
	}
}
