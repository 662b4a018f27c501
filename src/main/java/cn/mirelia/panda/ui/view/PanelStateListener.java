package cn.mirelia.panda.ui.view;

public interface PanelStateListener {
	
	void onToggled(boolean s);
}
