package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtmTView extends TextView {
    public CtmTView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    public CtmTView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotates the canvas 2 degrees clockwise about the view's top-left corner for the text
        // alone; restore takes the turn back off.
        canvas.save();
        canvas.rotate(2.0F);
        super.onDraw(canvas);
        canvas.restore();
    }
}
