/*
 * Screen that shows elements of one of four kinds, chosen by radio tabs, in pages of twenty. The
 * starting Intent supplies the kind and a folder name. onResume and each tab tap queue an
 * ElementLoadThread on one shared single-thread executor. splitPages turns a loaded list into
 * pages, stores them in pageLists and posts ElementRefreshRunnable to the UI thread. The static
 * instance field points at this activity from onCreate until onDestroy.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.model.LabeledCode;
import cn.mirelia.panda.ui.view.ElementLookView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ElementLookUi extends BaseUi implements View.OnClickListener{

	ElementLookView elementView;
	List<LabeledCode> elements;
	private int type;

	public static ElementLookUi instance;

	String folderName;
	public List<List<LabeledCode>> pageLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		setContentView(R.layout.activity_element_look);

		elements = new ArrayList<LabeledCode>();
		// type must be present in the Intent, because unboxing a missing extra throws.
		type = (Integer) this.getIntent().getSerializableExtra("type");
		folderName = (String) this.getIntent().getSerializableExtra("folder_name");
		
		findViewById(R.id.closeELook).setOnClickListener(this);
		// The close button rotates on entry, and setFillAfter keeps its final angle.
		Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_element_close);
		rotate.setFillAfter(true);
		findViewById(R.id.closeELook).startAnimation(rotate);
		
		RadioButton sceneView = (RadioButton) findViewById(R.id.sceneRb);
		sceneView.setOnClickListener(this);
		RadioButton figureView = (RadioButton) findViewById(R.id.figureRb);
		figureView.setOnClickListener(this);
		RadioButton propView = (RadioButton) findViewById(R.id.propRb);
		propView.setOnClickListener(this);
		RadioButton textView = (RadioButton) findViewById(R.id.textRb);
		textView.setOnClickListener(this);
		
		
		elementView = (ElementLookView) findViewById(R.id.ElementLayout);
		// Small screens get a 16dp top margin and a 14dp bottom margin around the element view.
		if(AppUtil.isSmallScreen()){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) elementView.getLayoutParams();
			params.setMargins(0, AppUtil.dipToPx(activity, 16f), 0, AppUtil.dipToPx(activity, 14f));
			elementView.setLayoutParams(params);
		}
		
		// Values 1 to 4 check the matching tab, and any other value checks none.
		switch (type) {
		case 1:
			sceneView.setChecked(true);
			break;
		case 2:
			figureView.setChecked(true);
			break;
		case 3:
			propView.setChecked(true);
			break;
		case 4:
			textView.setChecked(true);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tab taps never change type, so every resume reloads the kind given in the Intent.
		loadElements(type);
	}
	// Loads run one at a time, in the order the tabs were tapped, as they share the element list.
	private static final ExecutorService loader = Executors.newSingleThreadExecutor();

	private void loadElements(int type) {
		loader.execute(new ElementLoadThread(this, type));
	}

	// 把元素按每页20个分页，然后在UI线程刷新
	static void splitPages(ElementLookUi ui, List list) {
		// The pages are built apart and copied out of the loader's list, which the next load
		// rebuilds, then handed over whole.
		List<List<LabeledCode>> pageLists = new ArrayList<>();
		// Twenty or fewer elements, including none, make a single page, so pageLists always holds
		// at least one page.
		if (list.size() <= 20) {
			pageLists.add(new ArrayList<LabeledCode>(list));
		} else {
			// The page count rounds up. For example, 45 elements give ceil(2.25) = 3 pages of 20,
			// 20 and 5.
			int pageCount = (int) Math.ceil(list.size() / 20.0F);
			for (int page = 0; page < pageCount; page++) {
				int start = page * 20;
				int end = start + 20;
				// Clamps the last page to the end of the list.
				if (end > list.size()) {
					end = list.size();
				}
				List pageList = new ArrayList<>();
				pageList.addAll(list.subList(start, end));
				pageLists.add(pageList);
			}
		}
		// The new pages are assigned before the refresh is posted, so the runnable sees them.
		ui.pageLists = pageLists;
		((Activity) ui.activity).runOnUiThread(new ElementRefreshRunnable(ui));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static field no longer points at a destroyed activity.
		instance = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * finish runs first, then overridePendingTransition swaps the exit for the slide-down
	 * animation.
	 */
	private void closeActivity() {
		((Activity) activity).finish();
		((Activity) activity).overridePendingTransition(R.anim.element_slide_up_in, R.anim.element_slide_down_out);
	}


	@Override
	public void onClick(View v) {
		// The tabs pass 1 to 4 in the same order the Intent's type uses to check them.
		switch (v.getId()) {
		case R.id.closeELook:
			closeActivity();
			break;
		case R.id.sceneRb:
			loadElements(1);
			break;
		case R.id.figureRb:
			loadElements(2);
			break;
		case R.id.propRb:
			loadElements(3);
			break;
		case R.id.textRb:
			loadElements(4);
			break;
		default:
			break;
		}
	}

	
}
