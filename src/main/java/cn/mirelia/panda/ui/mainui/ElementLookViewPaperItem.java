/*
 * One page of a grid for picking an element. The one-argument constructor inflates
 * R.layout.include_element_vpager and sets up its GridView, and setItems fills that grid through
 * an ElementAdapter. A tap returns the chosen LabeledCode to the calling Activity. The context
 * must be an Activity, since both setItems and onItemClick cast it to one.
 */
package cn.mirelia.panda.ui.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.model.LabeledCode;
import cn.mirelia.panda.ui.adapter.ElementAdapter;

import java.util.List;

public class ElementLookViewPaperItem extends FrameLayout implements AdapterView.OnItemClickListener {

    private GridView gridView; // 元素小框框
    private ElementAdapter adapter;
    private Context context;

    public ElementLookViewPaperItem(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_element_vpager, null);
        gridView = (GridView) view.findViewById(R.id.elementGv);
        gridView.setGravity(Gravity.CENTER);
        // On small screens the rows are spaced 12 pixels apart vertically.
        if (AppUtil.isSmallScreen())
            gridView.setVerticalSpacing(12);
        gridView.setOnItemClickListener(this);
        // A transparent selector hides the grid's default highlight when a cell is pressed or
        // selected.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addView(view);
    }

    public ElementLookViewPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void setItems(List<LabeledCode> items) {
        adapter = new ElementAdapter((Activity) context, items);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        LabeledCode elementModel = (LabeledCode) adapter.getItem(position);
        Intent intent = new Intent();
        // The selected item goes back under the "pinda_info" extra with RESULT_OK, and finishing
        // the Activity hands the result to whoever started it for a result.
        intent.putExtra("pinda_info", elementModel);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }
}
