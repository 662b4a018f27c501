/*
 * Serializable phone contact with a type, label, name and number, filled through setters; only the
 * number has a getter.
 */
package cn.mirelia.panda.model;

import java.io.Serializable;

public final class Contact implements Serializable {

	public static int KIND_0 = 0;
	public static int KIND_1 = 1;
	public static int KIND_2 = 2;
	public static int KIND_3 = 3;
	public static int KIND_4 = 4;
	public static int KIND_5 = 5;
	public static int KIND_6 = 6;

	private int type;

	private String label;

	private String name;

	private String number;

	public final String getNumber() {
		return this.number;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	@Override
	public final String toString() {
		// toString joins name and number with a colon, and a null field becomes the text null;
		// name Office and number 5550100 give Office:5550100.
		StringBuilder builder = new StringBuilder(String.valueOf(this.name));
		builder.append(":").append(this.number);
		return builder.toString();
	}
}
