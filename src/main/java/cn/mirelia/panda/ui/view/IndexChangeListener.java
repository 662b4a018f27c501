package cn.mirelia.panda.ui.view;

public interface IndexChangeListener {
	void onIndexChanged(int i);
}
