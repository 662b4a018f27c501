/*
 * Searches users by the text in the edit box and lists them in FlagComparator order. Searching
 * goes through the pull-down list: Enter on a non-empty box, or opening the screen, starts its
 * refresh, which SearchRefreshListener handles. search() runs SearchUsersTask on the current text.
 * showUsers sorts userList, hands it to the list view and ends the pull-down. The clear button is
 * visible only while the box has text.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.ui.listview.SearchListView;
import cn.mirelia.panda.wxapi.PersonalUi;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索用户，结果按关系排序
 */
public class SearchUsersUi extends BaseUi implements TextWatcher, View.OnKeyListener {
	/**
	 * Sorted in place by showUsers before it goes to the list view; when it is empty, empty_layout
	 * is shown instead.
	 */
	List<RequestFindUser> userList = new ArrayList<RequestFindUser>();
	View clearButton;
	View resultView;
	EditText searchEdit;

	private PullToRefreshListView refreshListView;
	private SearchListView listView;
	private OnRefreshListener<ListView> refreshListener = new SearchRefreshListener(this);

	/**
	 * 按输入框的内容搜索
	 */
	void search() {
		new SearchUsersTask(this, searchEdit.getText().toString()).execute();
	}

	/**
	 * 显示搜索结果
	 */
	void showUsers() {
		Collections.sort(userList, new FlagComparator(this));
		listView.setItems(userList);
		refreshListView.finishPullDown();
		resultView.setVisibility(View.VISIBLE);
		findViewById(R.id.empty_layout).setVisibility(userList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!TextUtils.isEmpty(searchEdit.getText())) {
				refreshListView.startRefresh(200);
			}
			// Returning true on Enter down, even for an empty box, keeps the key from the edit
			// text's default handling.
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_users);
		clearButton = findViewById(R.id.clearBtn);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		resultView = findViewById(R.id.resultLl);
		searchEdit = (EditText) findViewById(R.id.searchEdt);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnKeyListener(this);
		refreshListView = (PullToRefreshListView) findViewById(R.id.searchLv);
		refreshListView.setOnRefreshListener(refreshListener);
		listView = (SearchListView) refreshListView.getRefreshableView();
		searchEdit.setText(getIntent().getStringExtra("search_content"));
		// This runs after the text is set, so the first search sees any passed search_content
		// without a tap.
		refreshListView.startRefresh(500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从个人主页点首页时，连同本页和好友页一起关闭
		PersonalUi.returnMode = 5;
	}
}
