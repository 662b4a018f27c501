/*
 * Compound button that inflates view_drawer_button and fills its icon and label from styled
 * attributes 0 to 4 (text, text size, text colour, icon, background). Background and click
 * listener go to the inner content layout, which paints and receives taps. setEnabled switches
 * between stored enabled values and a disabled look captured at the end of the constructor.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ResourceIds;

public class DrawerButtonView extends LinearLayout {
	private LinearLayout container;
	private ImageView icon;
	private TextView label;
	private Context context;
	private LinearLayout contentView;
	private int textColor;
	private String text;
	private Drawable background;
	private int disabledTextColor;
	private String disabledText;
	private int disabledBackgroundRes;

	public DrawerButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray ta = context.obtainStyledAttributes(attrs,ResourceIds.ATTRS_DRAWER_BUTTON_VIEW);
		String text = ta.getString(0);
		int textSize = ta.getDimensionPixelSize(1, 0);
		int textColor = ta.getColor(2, 0);
		Drawable icon = ta.getDrawable(3);
		Drawable background = ta.getDrawable(4);

		// Inflated with no parent, so the layout root's own parameters are dropped; addView below
		// fills this view with MATCH_PARENT.
		container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_drawer_button, null);
		// The layout's first child must hold the icon at index 0 and the label at index 1, or
		// these casts fail.
		contentView = (LinearLayout) container.getChildAt(0);
		this.icon = (ImageView) contentView.getChildAt(0);
		label = (TextView) contentView.getChildAt(1);
		// Runs after contentView is set, since the overridden setBackgroundDrawable writes to it.
		if (background != null) {
			setBackgroundDrawable(background);
		}
		if (!TextUtils.isEmpty(text)) {
			this.text = text;
			label.setText(this.text);
		}
		// A size or colour of 0 means the attribute was absent and the inflated default stays; the
		// textColor field then stays 0 and text null, which setEnabled(true) applies as they are.
		if (textSize != 0) {
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		if (textColor != 0) {
			this.textColor = textColor;
			label.setTextColor(this.textColor);
		}
		if (icon != null) {
			this.icon.setImageDrawable(icon);
		}
		// No attribute gives a disabled look of its own, so a disabled button keeps the one shown
		// now; setEnabled still passes the state on to the inner layout.
		disabledText = label.getText().toString();
		disabledTextColor = label.getCurrentTextColor();
		// Id of the background attribute, or 0 when it is not a resource; setBackgroundResource(0)
		// in setEnabled(false) then removes the inner background.
		disabledBackgroundRes = ta.getResourceId(4, 0);

		addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);

		this.background = background;
		contentView.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resId) {
		final Drawable d = context.getResources().getDrawable(resId);
		setBackgroundDrawable(d);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		contentView.setEnabled(enabled);

		if (enabled) {
			label.setText(this.text);
			label.setTextColor(this.textColor);
			setBackgroundDrawable(this.background);
		} else {
			label.setText(this.disabledText);
			label.setTextColor(this.disabledTextColor);
			// Disabled changes only the inner layout's background and leaves this view's own as it
			// was.
			contentView.setBackgroundResource(this.disabledBackgroundRes);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		contentView.setOnClickListener(l);
	}
}
