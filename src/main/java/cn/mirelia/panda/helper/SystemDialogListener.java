/*
 * Callback pair that SystemDialogWatcher holds after setListener is called.
 */
package cn.mirelia.panda.helper;

/**
 * 监听系统对话框
 */
public interface SystemDialogListener {

	public void onDialogClose();

	public void onDialogCancel();
}
