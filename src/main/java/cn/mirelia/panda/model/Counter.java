/*
 * Holds an int count that starts at zero and can only be read through getCount.
 */
package cn.mirelia.panda.model;

public final class Counter {

	private int count;

	public final int getCount() {
		return this.count;
	}

}
