/*
 * Serializable pair of an int code and a label, set once in the constructor and read through
 * getters.
 */
package cn.mirelia.panda.model;

import java.io.Serializable;

public final class LabeledCode implements Serializable {
	private int code;
	private String label;

	public LabeledCode(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}

	public final int getCode() {
		return this.code;
	}
	
	
}
