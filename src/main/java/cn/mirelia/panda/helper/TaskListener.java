/*
 * Callback pair that the tasks call with their result; onFailure may receive null.
 */
package cn.mirelia.panda.helper;

public abstract class TaskListener {
	public abstract void onSuccess(Object o);

	public abstract void onFailure(Object o);
}
