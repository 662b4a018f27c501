/*
 * Holds public constant int arrays. ATTRS_GROUP_C holds the platform's indeterminateDrawable
 * attribute, and the rest hold literal values kept exactly as written, in a fixed order.
 */
package cn.mirelia.panda;

public final class ResourceIds {

	public static final int[] ATTRS_GROUP_A = { 2130771981, 2130771982,
			2130771983 };

	public static final int[] ATTRS_GROUP_B = { 2130771968, 2130771969 };

	public static final int[] ATTRS_GROUP_C = { android.R.attr.indeterminateDrawable };

	public static final int[] ATTRS_GROUP_D = { 2130771970, 2130771971,
			2130771972, 2130771973, 2130771974, 2130771975 };

	public static final int[] ATTRS_GROUP_E = { 2130771984 };

	public static final int[] ATTRS_DRAWER_BUTTON_VIEW = { 2130771976, 2130771977,
			2130771978, 2130771979, 2130771980 };
}
