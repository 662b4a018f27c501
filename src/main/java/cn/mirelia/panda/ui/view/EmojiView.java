/*
 * Emoji grids are built only when the panel is first opened, and opening it hides the keyboard. A
 * grid tap inserts an emoji span at the cursor or deletes before it; send starts a CommentPostTask
 * with the field's text unless a post is already running.
 */
package cn.mirelia.panda.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.EmojiManager;
import cn.mirelia.panda.model.ItemInfo;
import cn.mirelia.panda.ui.adapter.EmojiAdapter;

import com.control.adapter.ImagePagerAdapter;
import com.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment input bar: text field, emoji panel toggle and send button. The emoji pages lie between
 * two blank pages that the pager bounces off; the most recently constructed instance is published
 * in instance.
 */
public class EmojiView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Overwritten by every constructor, so with two bars alive it points at the newer one.
	 */
	public static EmojiView instance;
	/**
	 * Static, so shared by all bars; set before a CommentPostTask starts, and nothing in this
	 * class sets it back to false.
	 */
	static boolean posting = false;
	Context context;
	EditText inputView;
	ViewPager pager;
	List<ImageView> dots;
	int currentPage;
	private LinearLayout emojiPanel;
	private LinearLayout pointContainer;

	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		this.context = context;
		this.dots = new ArrayList<ImageView>();
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_emoji, this);
		inputView = (EditText) findViewById(R.id.commentEdt);
		emojiPanel = (LinearLayout) findViewById(R.id.emojiPanel);
		pager = (ViewPager) findViewById(R.id.emojiVp);
		pointContainer = (LinearLayout) findViewById(R.id.emojiPointLl);
		findViewById(R.id.emojiBtn).setOnClickListener(this);
		findViewById(R.id.sendBtn).setOnClickListener(this);
		inputView.setOnTouchListener(new EmojiTouchListener(this));
		// The field takes focus only after the screen has settled, so the keyboard does not open
		// by itself.
		inputView.setFocusable(false);
		inputView.setFocusableInTouchMode(false);
		new EmojiFocusThread(this).start();
	}

	/**
	 * For n emoji pages the pager holds n + 2 views: a blank, the grids, a blank, opening on
	 * position 1, the first grid. Each grid gets its own adapter over a copy of its page.
	 */
	private void buildPages() {
		List<View> views = new ArrayList<View>();
		views.add(new View(context));
		for (List<ItemInfo> page : EmojiManager.getInstance().emojiPages) {
			GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.include_emoji_gridview, null);
			EmojiAdapter adapter = new EmojiAdapter((Activity) context);
			adapter.setItems(new ArrayList<ItemInfo>(page));
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			views.add(gridView);
		}
		views.add(new View(context));
		pager.setAdapter(new ImagePagerAdapter(views));
		pager.setOnPageChangeListener(new EmojiPageListener(this));

		// One dot per pager view, blanks included, so a pager position indexes the dot list
		// directly; with two emoji pages there are four dots and only the middle two show.
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.icon_dot_2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 12;
			params.rightMargin = 12;
			// The blank pages at either end and a single emoji page show no dot.
			if (i == 0 || i == views.size() - 1 || views.size() == 3) {
				imageView.setVisibility(View.GONE);
			}
			pointContainer.addView(imageView, params);
			dots.add(imageView);
		}
		pager.setCurrentItem(1);
		selectPage(1);
	}

	/**
	 * Highlights the dot whose index equals position and resets the rest; a position outside the
	 * list leaves every dot unhighlighted.
	 */
	public final void selectPage(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(position == i ? R.drawable.icon_dot_1 : R.drawable.icon_dot_2);
		}
	}

	/**
	 * A touch on the text field closes the emoji panel; the text given is added to the input.
	 */
	final void onTouchInput(String text) {
		inputView.append(text);
		emojiPanel.setVisibility(View.GONE);
	}

	/**
	 * Closes the emoji panel; returns false when it was not open.
	 */
	public final boolean hidePanel() {
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public final void setHint(String hint) {
		inputView.setHint(hint);
	}

	public final void setReplyTo(String userName) {
		inputView.setHint("回复 " + userName + ":");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emojiBtn:
			// The button toggles: an open panel is closed, otherwise the pages are built once and
			// the keyboard hidden before the panel shows.
			if (!hidePanel()) {
				if (pager.getAdapter() == null) {
					buildPages();
				}
				DeviceUtils.hideKeyboard(context, inputView);
				emojiPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.sendBtn:
			// Text that is empty once trimmed is not sent, but other text is sent untrimmed.
			String text = inputView.getText().toString();
			if (!posting && !TextUtils.isEmpty(text.trim())) {
				posting = true;
				new CommentPostTask(this, text).execute();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemInfo info = (ItemInfo) parent.getAdapter().getItem(position);
		Editable editable = inputView.getText();
		// getSelectionStart is -1 when the field has no selection, and the cursor is then taken as
		// the end of the text.
		int cursor = inputView.getSelectionStart() < 0 ? editable.length() : inputView.getSelectionStart();
		if (info.getType() == R.drawable.panda_del) {
			if (cursor > 0) {
				// An emoji before the cursor is removed whole, anything else one character at a time.
				ImageSpan[] spans = editable.getSpans(cursor - 1, cursor, ImageSpan.class);
				int start = cursor - 1;
				for (ImageSpan span : spans) {
					// Only a span ending exactly at the cursor widens the delete: with an emoji
					// over 3..7, a cursor at 7 removes 3..7, a cursor at 5 removes only 4..5.
					if (editable.getSpanEnd(span) == cursor) {
						start = editable.getSpanStart(span);
					}
				}
				editable.delete(start, cursor);
			}
		} else if (!TextUtils.isEmpty(info.getLabel())) {
			// Items with an empty label insert nothing; others insert the span built from their
			// type and label at the cursor.
			editable.insert(cursor, EmojiManager.createEmojiSpan(context, info.getType(), info.getLabel()));
		}
	}
}
