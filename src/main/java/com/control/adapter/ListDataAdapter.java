/*
 * Base list adapter holding an item list and its activity; subclasses supply getView, while count
 * and lookup treat a missing list as empty.
 */
package com.control.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListDataAdapter<T> extends BaseAdapter {
	
	protected ArrayList<T> items;
	protected Activity activity;

	public ListDataAdapter(Activity act){
		this.activity=act;
	};
	
	public final void setItems(ArrayList<T> newItems) {
		// Swaps the list reference only; observers are not notified here.
		items = newItems;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	  
	@Override
	public Object getItem(int i) {
		return items==null?null:items.get(i);
	}
	  
	@Override
	public long getItemId(int i) {
		// The position doubles as the item id.
		return i;
	}

}
