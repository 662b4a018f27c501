/*
 * Renders search results as list rows; each row is inflated from R.layout.listview_search once,
 * reused on recycling, and bound to the RequestFindUser at its position, while item clicks do
 * nothing.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.ui.itemview.SearchItemView;

import java.util.List;

//查找
public class SearchListView extends BaseGroupListView {
	/**
	 * The root of R.layout.listview_search must be a SearchItemView, because getItemView casts the row
	 * to it.
	 */
	public SearchListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
 
    @Override
    public final View getItemView(final List<?> dataSets, final int position, View view) {
    	
    	if(view==null){
    		view = inflate(context, R.layout.listview_search, null);
            // The row stores itself as its tag, so a recycled row's getTag returns that same view
            // and the bind below reuses it.
            view.setTag(view);
    	}
    	else{
    		view=(View) view.getTag();
    	}
    	
        // Every element of dataSets must be a RequestFindUser, or this cast throws.
        final RequestFindUser model = (RequestFindUser) dataSets.get(position);
 
        // 绑定数据
        ((SearchItemView)view).bind(this,model,position);
        
        return view;
    }
 
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
       
    }
}
