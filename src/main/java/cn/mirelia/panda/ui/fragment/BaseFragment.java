package cn.mirelia.panda.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

	private View rootView;
	private LayoutInflater layoutInflater;

	/**
	 * Reuses the view saved in onDestroyView() when there is one. Otherwise buildView creates a new one.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		return rootView !=null ? rootView : buildView(inflater, container);
	}

	/**
	 * Subclasses override this. The default builds nothing.
	 */
	public View buildView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		rootView = getView();
	}

}
