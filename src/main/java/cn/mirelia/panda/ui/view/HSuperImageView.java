/*
 * Shows one bitmap, either a picture or lines of text rendered into a bitmap, as an item the user
 * can drag, rotate, scale, mirror and delete through handles on its corners. A press sets
 * touchMode; later moves either shift center or feed a new angle and scale into applyTransform.
 * applyTransform checks limits and may re-render text. layoutCorners then computes the rotated
 * corners and their bounding box, drawMatrix is rebuilt to match, and layoutView places the view
 * around center. Corner points and drawMatrix are view-local, while center and the touch points
 * are parent coordinates. setTransform must be called before the view is drawn or touched, since
 * it assigns center.
 */
package cn.mirelia.panda.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.AddTextUi;
import cn.mirelia.panda.ui.BaseUi;
import com.common.util.IntentLauncher;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HSuperImageView extends View {
	/**
	 * Kept apart from View's own tag: setTag(String) overloads View.setTag(Object) rather than
	 * replacing it, and only getTagName reads this field.
	 */
	private String tag;
	private boolean selected;
    private final Paint strokePaint;
     /**
      * Size of the axis-aligned box around the rotated, scaled bitmap, set by layoutCorners; the
      * view itself is this box plus paddingX and paddingY on each side.
      */
     int boxWidth;
     int boxHeight;
     /**
      * Shift that moves corners, rotated about the bitmap's own midpoint, so the rotated shape
      * starts at the box's top-left; it is applied alike to the corners and to drawMatrix.
      */
     int offsetX;
     int offsetY;
	 /**
	  * Bounds last passed to layout(), in parent coordinates; layoutLeft and layoutTop also turn
	  * view-local touch positions into parent positions.
	  */
	 int layoutWidth;
	 int layoutHeight;
     int layoutLeft;
     int layoutTop;
     /**
      * Margin set by loadResources to the delete icon's size, so handle icons centred on corners
      * stay inside the view; it also sets the handle hit radius and the smallest scale
      * applyTransform accepts.
      */
     public int paddingX = 0;
     public int paddingY = 0;
     
    // 删除图标
    public Bitmap deleteBitmap;
    // 缩放图标
    public Bitmap controlBitmap;
    // 翻转图标
    public Bitmap flipBitmap;
    // 删除点
    Point deletePoint;
    // 缩放点
    Point controlPoint;
    // 翻转点
    Point flipPoint;
    /**
     * Corners of the rotated bitmap in view-local pixels, rebuilt by layoutCorners; deletePoint,
     * flipPoint and controlPoint are the same objects as topLeft, topRight and bottomRight.
     */
    Point topLeft;
    Point topRight;
    Point bottomRight;
    Point bottomLeft;

    /**
     * Recycled and set to null when the item is deleted or handed to the text editor, after which
     * onDraw draws nothing.
     */
    public Bitmap sourceBitmap;
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Centre of the box in parent coordinates, null until assigned; it holds the caller's PointF
     * by reference.
     */
    public PointF center;
    /**
     * Degrees; positive values turn clockwise on screen because screen y grows downward.
     */
    public float rotation;
    /**
     * Maps bitmap pixels to view-local pixels: optional mirror, scale, rotation about the scaled
     * midpoint, then offset plus padding, so it matches the corner points.
     */
    Matrix drawMatrix = new Matrix();
    Matrix spareMatrix = new Matrix();

    private Context context;
    // Touch模式: 0 无, 1 移动, 4 旋转缩放, 5 删除
    int touchMode = 0;
    // Touch起始位置
    PointF downPoint = new PointF();
 // Touch移动后位置
    PointF movePoint = new PointF();
    PointF spareTouchPoint = new PointF();
    /**
     * Parent position and time of the last counted tap, compared with the next tap to detect a
     * double tap.
     */
    PointF lastTapPoint = new PointF();
    long lastTapTime = 0;

    double spareAngle = 0;
    float spareScale = 1;
    // 比例
    public float scale = (float) 0.5;
    // 文字模式
    public boolean isTextMode = false;
    // 镜像翻转
    public boolean flipped = false;
    /**
     * When true, a single tap on the body opens an empty text editor.
     */
    public boolean editable = false;
    // 绘制文字
    public int fontSize = 20;
    /**
     * Picks the text colour in renderTextBitmap, 0 to 5; any other value keeps the paint's current
     * colour.
     */
    public int colorIndex = 0;
    ArrayList<String> textLines = new ArrayList<String>();
    /**
     * While set, the outline and handles are hidden and hitTestHandle reports no handle, so only
     * dragging the body remains.
     */
    private boolean locked = false;
    /**
     * refresh() runs before the bitmap is recycled on delete; without a listener, the delete
     * handle only resets touchMode.
     */
    Refreshable deleteListener = null;
    /**
     * dismiss() is called when a press lands on the body.
     */
    Dismissable selectListener = null;
    /**
     * Set on a press inside an unlocked body and cleared by any move, so only press-and-release
     * without movement counts as a single tap.
     */
    public boolean tapCandidate=false;
    /**
     * Inflation path: sourceBitmap and center stay null, so onDraw returns early until
     * sourceBitmap is assigned.
     */
    public HSuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        loadResources();
    }

    public HSuperImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        loadResources();
    }

    public HSuperImageView(Context context, Bitmap bitmap) {
        super(context);
        this.context=context;
        sourceBitmap = bitmap;
        // A null bitmap falls back to a copy of the bundled picture of its own, so sourceBitmap is
        // non-null after this constructor and recycling it leaves the resource's shared one whole.
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yaoxs);
        }
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        loadResources();
    }
    /**
     * The bitmap is rendered before strokePaint is assigned, so renderTextBitmap draws the text
     * with a fresh Paint, and the plain Paint made afterwards draws the outline and handles.
     */
    public HSuperImageView(Context context, ArrayList<String> text, int fontSize,int colorIndex) {
        super(context);
        this.context = context;
        this.fontSize=fontSize;
        this.textLines=text;
        this.colorIndex=colorIndex;
        isTextMode = true;
        sourceBitmap=renderTextBitmap(fontSize);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        strokePaint = new Paint();
        loadResources();
    }
    /**
     * 两点之间距离
     */
    private static double distance(float a, float b, float c, float d) {
        a = a - c;
        b = b - d;
        return Math.sqrt(a * a + b * b);
    }
    /**
     * Converts dp to pixels with round-half-up: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    private static int dipToPx(Context context, float dipValue)  
    {  
        float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dipValue * scale + 0.5f);  
    }  
    /**
     * 射线法判断点与多边形的关系
     *
     * @param p : 检验点
     * @param vt : 顶点数组
     * @return -1 在外, 0 在边上, 1 在内
     */
    private static int polygonCrossing(double[] p,
                                          double[] vt) {
            // vt holds x,y pairs in order. A point outside the vertices' bounding box keeps
            // crossCounter at 0 and comes out as -1 without casting the ray. Example: square
            // (0,0),(10,0),(10,10),(0,10) with p=(5,5): only the edge between (10,0) and (0,0)
            // meets x=5 above p, giving one crossing, odd, so 1.
            int crossCounter = 0;
            int nCount = 0;
            double xMin = 0;
            double xMax = 0;
            double yMin = 0;
            double yMax = 0;

            if (null != p) {
               if (null != vt) {
                   nCount = vt.length / 2;
                   xMin = vt[0];
                   yMin = vt[1];
                   xMax = vt[0];
                   yMax = vt[1];// 初始化，用第一个点的坐标
            for (int i = 0; i < nCount; i++) {
                if (xMax < vt[i * 2]) {
                    xMax = vt[i * 2];// point的最大、最小坐标
                }
                if (xMin > vt[i * 2]) {
                    xMin = vt[i * 2];
                }
                if (yMax < vt[i * 2 + 1]) {
                    yMax = vt[i * 2 + 1];
                }
                if (yMin > vt[i * 2 + 1]) {
                    yMin = vt[i * 2 + 1];
                }
            }
        }

        if (p[0] >= xMin && p[0] <= xMax && p[1] >= yMin
                && p[1] <= yMax) {
            // 结束前面的准备工作


            /* 单位正北方向上的射线L的方程为:(x = px , y <= py ) */
            for (int i = 0, j = nCount - 1; i < nCount; j = i, i++) {
                double[] p1 = new double[2];
                double[] p2 = new double[2];
                // vt[i + i] is vt[2*i]; j trails i by one, so the pairs cover every edge,
                // including the closing one from the last vertex to the first.
                p1[0] = vt[i + i];
                p1[1] = vt[i + i + 1];
                p2[0] = vt[j + j];
                p2[1] = vt[j + j + 1];

                /* 两种情况下射线L与边candidate不可能有交点 */
                if (!(p1[0] < p[0] && p2[0] < p[0])
                        && !(p1[0] >= p[0] && p2[0] >= p[0])) {
                    // With the test above, an edge counts only when exactly one end lies left of
                    // p, so a vertex on the ray is counted once and p2[0]-p1[0] is never zero in
                    // the division below.
                    if (p1[0] < p[0] && p2[0] >= p[0]
                            || p2[0] < p[0] && p1[0] >= p[0]) {
                        // y of the edge where it meets x = p[0]; a smaller y (above p on screen)
                        // counts a crossing, while an equal y means p lies on the edge, so -1
                        // flags it and i = nCount ends the loop.
                        if (p1[1] + (p[0] - p1[0]) / (p2[0] - p1[0])
                                * (p2[1] - p1[1]) < p[1]) {
                            crossCounter++;
                        } else if (p1[1] + (p[0] - p1[0]) / (p2[0] - p1[0])
                                * (p2[1] - p1[1]) == p[1]) {
                            crossCounter = -1;
                            i = nCount;
                        }
                    }
                }
            }
        }
            }

            if (crossCounter == -1) {
                return 0;
            } else if (crossCounter % 2 == 0) {
            /* 射线L与多边形W的交点有偶数个则p在W外, 若有奇数个则p在W内 */
                return -1;
            } else {//内
                return 1;
            }
    }

    /**
     * Draws up to 15 lines, each cut to 30 characters, into a new ARGB_8888 bitmap sized to the
     * widest line, and stores fontSize as it goes. Returns null if any step throws.
     */
    private Bitmap renderTextBitmap(int fontSize){
        this.fontSize = fontSize;
    	Bitmap dest=null;
    	try{
        Paint paint=strokePaint == null ? new Paint() : strokePaint;;
        Rect bounds = new Rect();
        if(colorIndex==0){
        	paint.setColor(Color.BLACK);
        }else if(colorIndex==1){
        	paint.setColor(Color.WHITE);
        }else if(colorIndex==2){
        	paint.setColor(Color.rgb(193, 39, 35));
        }else if(colorIndex==3){
        	paint.setColor(Color.rgb(247, 147, 30));
        }else if(colorIndex==4){
        	paint.setColor(Color.rgb(0, 113, 188));
        }else if(colorIndex==5){
        	paint.setColor(Color.rgb(0, 146, 69));
        }
        paint.setTextSize(dipToPx(context, fontSize));
        // Ink width of ten 'h' glyphs divided by ten gives wordW, an average glyph width; the
        // string holds eleven but only the first ten are measured.
        paint.getTextBounds("hhhhhhhhhhh", 0, 10, bounds);
        int wordW=bounds.width()/10;
        // Line height comes from the ink height of three CJK glyphs plus a 5dp gap.
        paint.getTextBounds("中国豆", 0, 3, bounds);
        paint.setAntiAlias(true);
        int txtMargin=5;
        int lineh=bounds.height()+dipToPx(context, txtMargin);
        
        int lineCount=0;
        int textW=0;
        for(int i=0;i<textLines.size();i++){
            if(i>=15){
                break;
            }
            lineCount++;
            String temp=textLines.get(i);
            if(temp.length()>30){
            	temp=temp.substring(0, 30);
            }
            paint.getTextBounds(temp, 0, temp.length(),bounds);
            // getTextBounds measures ink only, so leading and trailing blanks add no width; each
            // one is counted here and added back as one wordW.
            int midHalfSpaceCount=temp.length()-temp.trim().length();
            textW=((bounds.width()+midHalfSpaceCount*wordW)>textW)?(midHalfSpaceCount*wordW+bounds.width()):textW;
        }
        // Extra width uses integer maths: at fontSize 20, a single one-character line gets
        // 20*15/30 = 10dp, any other text 20*6/30 = 4dp.
        if(textLines.size()==1&&textLines.get(0).length()==1){
        	textW+=dipToPx(context, fontSize*15/30);
        }else{
        	textW+=dipToPx(context, fontSize*6/30);
        }
        // The margin factor grows for fonts under 30: fontSize 20 gives 1.5, so text starts at
        // 10.5dp and the width gains 21dp in all. Height is lines times line height plus
        // fontSize*6/30 dp plus 10dp.
        float scale=Math.max(1,30.0f/fontSize);
        dest =Bitmap.createBitmap(textW+dipToPx(context,7*2*scale),(int)(lineCount*lineh+dipToPx(context,fontSize*6/30)+dipToPx(context,5*2)), Bitmap.Config.ARGB_8888);  
        Canvas canvas=new Canvas(dest);
        canvas.drawColor(Color.TRANSPARENT);
        for(int i=0;i<textLines.size();i++){
            if(i>=15){
                break;
            }
            String temp=textLines.get(i);
            if(temp.length()>30){
            	temp=temp.substring(0, 30);
            }
            // The baseline of line i sits at (i+1) line heights, so each line's glyphs fall inside
            // its own line height.
            canvas. drawText(temp, dipToPx(context,7*scale),(i+1)*lineh, paint);
        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return dest;
    }
    /**
     * 绕圆心旋转点
     *
     * @param origin : 圆心点
     * @param pt : 待旋转的点（会被修改）
     * @param angle : 旋转角度（度）
     * @return 旋转后的点；与圆心重叠时返回圆心
     */
    private static Point rotatePoint(Point origin, Point pt, float angle) {
        // pt is turned into an offset from origin in place. asin of one coordinate plus a quadrant
        // base gives its polar angle in the y-down frame; the turn is added, and the point is
        // rebuilt and rounded to whole pixels. Example: origin (0,0), pt (10,0), angle 90 gives
        // (0,10), below the origin. The same-point case hands back origin itself, so the caller
        // then shares that object.
        pt.x = pt.x - origin.x;
        pt.y = pt.y - origin.y;

        double a = 0;
        Point point = new Point();
        double distance = Math.sqrt(pt.x * pt.x + pt.y * pt.y);// 点到圆心距离
        if (pt.x != 0 || pt.y != 0) {// 点与圆心不重叠时才旋转
            if (pt.x >= 0 && pt.y >= 0) {// Ⅰ
                a = Math.asin(pt.y / distance);
            } else if (pt.x < 0 && pt.y >= 0) {// Ⅱ
                a = Math.abs(pt.x) / distance;
                a = Math.asin(a) + Math.PI / 2;
            } else if (pt.x < 0 && pt.y < 0) {// Ⅲ
                a = Math.abs(pt.y) / distance;
                a = Math.asin(a) + Math.PI;
            } else if (pt.x >= 0 && pt.y < 0) {// Ⅳ
                a = Math.abs(pt.x) / distance;
                a = Math.asin(a) + 3 * Math.PI / 2;

            }
            a = a * 180 / Math.PI;

            a += angle;

            a = a * Math.PI / 180;

            point.x = (int) Math.round(distance * Math.cos(a));
            point.y = (int) Math.round(distance * Math.sin(a));

            point.x += origin.x;
            point.y += origin.y;
        } else {
            point = origin;
        }
        return point;
    }

    /**
     * Rotates the w by h rectangle about its midpoint, takes the bounding box of the four corners,
     * then shifts every corner so the diagonals' crossing lands at the box centre, plus padding.
     * Example: w=100, h=50, rotation 90 turns the corners to (75,-25),(75,75),(25,75),(25,-25).
     * The box is 50 by 100 and the diagonals cross at (50,25), so offsetX=-25, offsetY=25, and
     * topLeft becomes (50,0) before padding.
     */
    private void layoutCorners(int w,int h,float rotation){
        Point p1 = new Point(0 , 0);
		Point p2 = new Point(w ,0);
		Point p3 = new Point(w, h);
		Point p4 = new Point(0 ,h);
		
		Point mid = new Point((w+0)/2, (h+0)/2);
        topLeft  = rotatePoint(mid,p1, rotation);
        topRight  = rotatePoint(mid,p2, rotation);
        bottomRight  = rotatePoint(mid,p3, rotation);
        bottomLeft  = rotatePoint(mid,p4, rotation);

        Point maxPoint=new Point(topLeft.x, topLeft.y);
        Point minPoint=new Point(topLeft.x, topLeft.y);

        maxPoint.x=(topRight.x>maxPoint.x)?topRight.x:maxPoint.x;
        maxPoint.x=(bottomRight.x>maxPoint.x)?bottomRight.x:maxPoint.x;
        maxPoint.x=(bottomLeft.x>maxPoint.x)?bottomLeft.x:maxPoint.x;
        
        

        minPoint.x=(topRight.x<minPoint.x)?topRight.x:minPoint.x;
        minPoint.x=(bottomRight.x<minPoint.x)?bottomRight.x:minPoint.x;
        minPoint.x=(bottomLeft.x<minPoint.x)?bottomLeft.x:minPoint.x;

        int width=maxPoint.x-minPoint.x;

        maxPoint.y=topLeft.y;
        minPoint.y=topLeft.y;
        maxPoint.y=(topRight.y>maxPoint.y)?topRight.y:maxPoint.y;
        maxPoint.y=(bottomRight.y>maxPoint.y)?bottomRight.y:maxPoint.y;
        maxPoint.y=(bottomLeft.y>maxPoint.y)?bottomLeft.y:maxPoint.y;
        
        minPoint.y=(topRight.y<minPoint.y)?topRight.y:minPoint.y;
        minPoint.y=(bottomRight.y<minPoint.y)?bottomRight.y:minPoint.y;
        minPoint.y=(bottomLeft.y<minPoint.y)?bottomLeft.y:minPoint.y;
        int height=maxPoint.y-minPoint.y;
        
		Point AA=bottomLeft;

		Point BB=topRight;

		Point CC=topLeft;

		Point DD=bottomRight;

        // 两条对角线的交点
        Point interPoint = new Point(0,0);
            // Crossing of segment bottomLeft-topRight with topLeft-bottomRight; n/d is the
            // fraction along topLeft to bottomRight. d is zero when the diagonals are parallel, as
            // when w or h is zero.
            double n = (BB.y - AA.y) * (AA.x - CC.x) - (BB.x - AA.x) * (AA.y - CC.y);
            double d = (BB.y - AA.y) * (DD.x - CC.x) - (BB.x - AA.x) * (DD.y - CC.y);
            interPoint.x = (int)(CC.x + (DD.x - CC.x) * n/d );
            interPoint.y = (int)(CC.y + (DD.y - CC.y) * n/d );

        offsetX=(width/2)-interPoint.x;
        offsetY=(height/2)-interPoint.y;

        topLeft.x+=(offsetX)+paddingX;
        topRight.x+=(offsetX)+paddingX;
        bottomRight.x+=(offsetX)+paddingX;
        bottomLeft.x+=(offsetX)+paddingX;
        
        topLeft.y+=offsetY+paddingY;
        topRight.y+=offsetY+paddingY;
        bottomRight.y+=offsetY+paddingY;
        bottomLeft.y+=offsetY+paddingY;

        boxWidth=width;
        boxHeight=height;
        
        // The handles alias the corner objects, so any later shift of a corner moves its handle
        // too.
        deletePoint=topLeft;
        controlPoint=bottomRight;
        flipPoint=topRight;
    }

    /**
     * centerX and centerY are the box's top-left in parent coordinates, since every caller passes
     * centre minus half the box. The view grows by the padding on each side and is placed by
     * calling layout() directly.
     */
    private void layoutView(int width,int height,float centerX,float centerY){
        int l=(int)centerX-paddingX;
        int t=(int)centerY-paddingY;
        width+=(paddingX*2);
        height+=(paddingY*2);
        layoutWidth=width;
        layoutHeight=height;
        layoutLeft=l;
        layoutTop=t;
    	try{
    		// setLeft and setTop exist only from API 11; an exception from them is ignored because
    		// layout() below sets the same bounds.
    		if (Build.VERSION.SDK_INT > 10) {
    			setLeft(layoutLeft);
    			setTop(layoutTop);
			}
    	}catch(Exception e){
    		
    	}
    	layout(layoutLeft, layoutTop, layoutLeft+layoutWidth, layoutTop+layoutHeight);
    }
    
    /**
     * Returns without any change when the bitmap is gone or r is NaN, which the rotate gesture can
     * produce.
     */
    private void applyTransform(PointF c,float r,float z){
    	int scrW=Math.min(BaseUi.screenWidth, BaseUi.screenHeight);
    	if(sourceBitmap==null||sourceBitmap.isRecycled()||Float.isNaN(r)) {
    		return;
    	}
    	// Only values above 360 are folded back; negative angles pass through, and postRotate
    	// below takes rotation%360.
    	if(r>360){
    		r=r%360f;
    	}
    	// Text that would exceed twice the shorter screen side in either direction rejects the
    	// whole call, leaving centre, rotation and scale unchanged.
    	if(isTextMode&&((sourceBitmap.getWidth()*z)>(scrW*2)||((sourceBitmap.getHeight()*z)>(scrW*2)))){
    		return;
    	}

        center=c;
        rotation=r;
        // A new scale is ignored if it shrinks the bitmap below 1.3 times the padding in both
        // directions, or if it exceeds 4; rotation and centre still apply.
        if((z < scale) && (sourceBitmap.getWidth() * z < paddingX * 1.3)
                && (sourceBitmap.getHeight() * z < paddingY * 1.3) ){
        	
        }else if(z > 4){
        }else{
        	scale=z;	
        }
        
        if(isTextMode){
        	Bitmap renderBitmap=null;
        	// Re-renders text at 1.2 or 0.8 times the font size and rescales by the width ratio,
        	// so on-screen size stays about the same while glyphs stay sharp. Example: scale 1.25
        	// with width 200 at fontSize 20, re-rendered at 24 with width 240, gives 1.25*200/240
        	// ≈ 1.04.
        	if(scale>=1.2){
        		renderBitmap=renderTextBitmap((int)(fontSize*1.2));
        		scale=scale*sourceBitmap.getWidth()/renderBitmap.getWidth();
        	}else if(scale<=0.8&&fontSize>=20){
        		renderBitmap=renderTextBitmap((int)(fontSize*0.8));
        		scale=scale*sourceBitmap.getWidth()/renderBitmap.getWidth();
        	}
        	if(renderBitmap!=null){
        		// The old bitmap is recycled only once the new one exists.
        		if(sourceBitmap!= null && ! sourceBitmap.isRecycled()){
        			sourceBitmap.recycle();
        			sourceBitmap = null ;
        			sourceBitmap = renderBitmap ;
        		}
    		}
        	bitmapWidth=sourceBitmap.getWidth();
            bitmapHeight=sourceBitmap.getHeight();
        }

        layoutCorners((int)(sourceBitmap.getWidth()*scale),(int)(sourceBitmap.getHeight()*scale),rotation);

        drawMatrix=new Matrix();
        // Mirroring scales x by -scale, which puts the image at negative x, so translating by the
        // scaled width brings it back before rotation.
        if(flipped){
            drawMatrix.setScale(-scale, scale);
            drawMatrix.postTranslate(sourceBitmap.getWidth()*scale, 0);
        }else{
            drawMatrix.setScale(scale, scale);
        }
        drawMatrix.postRotate(rotation%360,sourceBitmap.getWidth()*scale/2,sourceBitmap.getHeight()*scale/2);
        drawMatrix.postTranslate(offsetX+paddingX, offsetY+paddingY);
    	
        // boxWidth/2 is integer division, so an odd width places the left edge half a pixel off
        // centre.
        layoutView(boxWidth,boxHeight, center.x-boxWidth/2, center.y-boxHeight/2);
        
   }
    
    /**
     * Padding takes the delete icon's pixel size, which then fixes the margin, the handle hit
     * radius and the minimum scale.
     */
    private void loadResources() {
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_del);
        controlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_control);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_flip);

        paddingX=deleteBitmap.getWidth();
        paddingY=deleteBitmap.getHeight();

        
    }
    /**
     * Request code 19 marks the editor result. In editable mode the editor gets only the centre
     * and empty text. For existing text it also gets size, colour, scale, rotation and the first
     * 15 lines joined by newlines, and this item then removes itself the way the delete handle
     * does.
     */
    private void openTextEditor(){
        if(this.editable){
        	Intent intent=new Intent(context,AddTextUi.class);
    		intent.putExtra("cx",(int)center.x);
    		intent.putExtra("cy",(int)center.y);
    		intent.putExtra("text","");
    		IntentLauncher.INSCANCE.startActivityForResult(context,intent, 19);
        }else if(isTextMode){
    		Intent intent=new Intent(context,AddTextUi.class);
    		intent.putExtra("cx",(int)center.x);
    		intent.putExtra("cy",(int)center.y);
    		intent.putExtra("fontsize",this.fontSize);
    		intent.putExtra("colorv",colorIndex);
    		intent.putExtra("fontsfxs", scale);
    		intent.putExtra("fontjd", rotation);
    		
    		String textStr="";
    		for(int i=0;i<textLines.size();i++){
	    		if(i>=15){
	    			break;
	    		}
	    		if(i==textLines.size()-1){
	    			textStr+=textLines.get(i);
	    		}else{
	    			textStr+=textLines.get(i)+"\n";
	    		}
	    	}
    		intent.putExtra("text",textStr);
    		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 19);
    		if(deleteListener != null){
	    		 deleteListener.refresh();
	    		 if(sourceBitmap != null&&!sourceBitmap.isRecycled()) {
	    			 sourceBitmap.recycle();
	    			 sourceBitmap = null ; 
	    		 }
    		}
    		touchMode = 0 ;
        }
    }

    /**
     * @return 1 删除点, 2 缩放点, 3 翻转点, 0 未命中
     */
    public final int hitTestHandle(int x,int y){
        // x and y are view-local. A handle is hit within squared distance paddingX²·3/5 of its
        // corner: for paddingX 40 that is 960, about 31 px. Where hit areas overlap, delete wins
        // over scale, and scale over flip.
        if(locked)
            return 0;
        int deletePointL = (x - deletePoint.x) * (x - deletePoint.x) + (y - deletePoint.y)*(y - deletePoint.y);
        int controlPointL = (x - controlPoint.x) * (x - controlPoint.x) + (y - controlPoint.y)*(y - controlPoint.y);
        int flipPointL = (x - flipPoint.x) * (x - flipPoint.x) + (y - flipPoint.y)*(y - flipPoint.y);
        if(deletePointL<paddingX*paddingX*3/5){
            return 1;
        }
        if(controlPointL<paddingX*paddingX*3/5){
            return 2;
        }
        if(flipPointL<paddingX*paddingX*3/5){
            return 3;
        }
        return 0;
    }

    /**
     * Goes through applyTransform, so its limits and its text re-render apply.
     */
    public final void setScale(float s){
        applyTransform(center,rotation,s);
    }

    /**
     * Writes into the existing centre object, the caller's PointF from setTransform, and only
     * moves the view; corners and matrix are view-local and stay valid.
     */
    public final void setCenter(PointF c){
        center.x=c.x;
        center.y=c.y;
        layoutView(boxWidth, boxHeight, center.x-(float)boxWidth/2, center.y-(float)boxHeight/2);
    }

    /**
     * Unlike applyTransform, it applies r and z with no limits, no text re-render and no check on
     * the bitmap, and keeps c by reference.
     */
    public final void setTransform(PointF c,float r,float z){
        center=c;
        rotation=r;
        scale=z;
        layoutCorners((int)(sourceBitmap.getWidth()*scale),(int)(sourceBitmap.getHeight()*scale),r);

        drawMatrix=new Matrix();
        if(flipped){
            drawMatrix.setScale(-z, z);
            drawMatrix.postTranslate(sourceBitmap.getWidth()*z, 0);
        }else{
            drawMatrix.setScale(z, z);
        }
        drawMatrix.postRotate(r%360,sourceBitmap.getWidth()*z/2,sourceBitmap.getHeight()*z/2);
        drawMatrix.postTranslate(offsetX+paddingX, offsetY+paddingY);

        layoutView(boxWidth,boxHeight, center.x-boxWidth/2.0f, center.y-boxHeight/2.0f);
        postInvalidate();
    }

    public final void setDeleteListener(Refreshable listener){
        deleteListener=listener;
    }
    public final void setSelectListener(Dismissable listener){
        selectListener=listener;
    }
    public final void setTag(String tag){
        this.tag=tag;
    }
    public final void setLocked(boolean locked){
        this.locked=locked;
        postInvalidate();
    }
    public final boolean isLocked(){
        return locked;
    }
    
    /**
     * x and y are view-local; a point on the outline counts as inside.
     */
    public final boolean containsPoint(double x,double y){
        double[] checkPoint={x,y};
        double[] bigPoint={topLeft.x,topLeft.y,topRight.x,topRight.y,bottomRight.x,bottomRight.y,bottomLeft.x,bottomLeft.y};
        
        return (polygonCrossing(checkPoint,bigPoint)!=-1)?true:false;
    }
    public final String getTagName(){
        return tag;
    }

    public final void setRotationAngle(float rot){
        applyTransform(center,rot,scale);
    }
    
    public final void setSelectedState(boolean selected){
    	this.selected=selected;
    }
    public final boolean getSelected(){
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The reset undoes colour changes that renderTextBitmap makes to this same paint when text
        // is re-rendered.
        strokePaint.setARGB(255, 138, 43, 226);
        strokePaint.setStrokeWidth(2);
        if(sourceBitmap==null){
        	Log.d("pinda-HSuperImageView", "mBitmap为空");
        	return;
        }
        canvas.drawBitmap(sourceBitmap, drawMatrix, strokePaint);
        if(!locked){
            canvas.drawLine(topLeft.x , topLeft.y , topRight.x , topRight.y , strokePaint);
            canvas.drawLine(topRight.x , topRight.y , bottomRight.x ,bottomRight.y , strokePaint);
            canvas.drawLine(bottomRight.x , bottomRight.y , bottomLeft.x , bottomLeft.y , strokePaint);
            canvas.drawLine(bottomLeft.x , bottomLeft.y , topLeft.x , topLeft.y , strokePaint);
            // All three icons are centred on their corners using half the delete icon's width.
            int dw = deleteBitmap.getWidth()/2;
            canvas.drawBitmap(deleteBitmap, deletePoint.x - dw, deletePoint.y - dw, strokePaint);
            canvas.drawBitmap(controlBitmap, controlPoint.x - dw, controlPoint.y - dw, strokePaint);
            if(!isTextMode)
                canvas.drawBitmap(flipBitmap, flipPoint.x - dw, flipPoint.y - dw, strokePaint);
        }
        
        // Re-applies the layout from centre and box size on every draw.
        layoutView(boxWidth,boxHeight, center.x-boxWidth/2, center.y-boxHeight/2);
    }
    @Override  
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
    	super.onLayout(changed, left, top, right, bottom);  
    } 

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}	
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so secondary-finger actions match their cases.
        int action = event.getAction();
        int act = action & MotionEvent.ACTION_MASK;
        switch (act) {
            case MotionEvent.ACTION_DOWN:{
            	double[] checkPoint={event.getX(),event.getY()};
            	double[] bigPoint={topLeft.x,topLeft.y,topRight.x,topRight.y,bottomRight.x,bottomRight.y,bottomLeft.x,bottomLeft.y};
            	
                // The view moves during a drag, so down and move points are kept in parent
                // coordinates by adding layoutLeft and layoutTop.
                downPoint.set(event.getX()+layoutLeft, event.getY()+layoutTop);
                movePoint.set(event.getX()+layoutLeft, event.getY()+layoutTop);
                // downPoint follows a drag, so the press point is kept for the tap check on release.
                spareTouchPoint.set(downPoint);
                // Priority on press: flip handle (not for text), scale/rotate handle, delete
                // handle, then the body. A press outside the rotated outline returns false, so
                // views beneath get it. The flip toggles at once and leaves touchMode as it was.
                if(hitTestHandle((int) event.getX(), (int) event.getY()) == 3 && (!isTextMode)){
					if(flipped){
					    flipped=false;
					}else{
					    flipped=true;
					}
					setTransform(this.center, this.rotation, this.scale);
				}else if(hitTestHandle((int) event.getX(), (int) event.getY()) == 2){
                	touchMode = 4;
                }else if(hitTestHandle((int) event.getX(), (int) event.getY()) == 1){
                	touchMode = 5;
                }else if(polygonCrossing(checkPoint,bigPoint)==-1){
                	return false;
                }else{
                	touchMode = 1;
                	if(!locked){
                		tapCandidate=true;
                	}else{
                		tapCandidate=false;
                	}
                }
                // Delete goes ahead only with a listener: refresh first, then recycle, so onDraw
                // sees null and draws nothing.
                if(touchMode == 5){
                	if(deleteListener != null){
	                	 deleteListener.refresh();
	                	 if(sourceBitmap != null&&!sourceBitmap.isRecycled()){
	                		 sourceBitmap.recycle();
	                		 sourceBitmap = null ; 
	                	 }
                	}
                	touchMode = 0 ;
                }
                
                if(touchMode == 1&&selectListener != null){
           		 	selectListener.dismiss();
                }
            }            
                break;
            // A second finger going down ends the gesture like a lift: both fall through to the
            // double-tap check and reset touchMode.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 可编辑时单击打开文字编辑
                if(touchMode == 1){
                	// After a single-tap open touchMode is 0, so the double-tap check below is
                	// skipped.
                	if(tapCandidate&&editable){
	                	openTextEditor();
	                	touchMode=0;
                	}
                }
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                // 双击打开文字编辑
                if(touchMode==1&&distance(spareTouchPoint.x,spareTouchPoint.y,movePoint.x,movePoint.y)<50){
                	// A tap counts only if the finger ended within 50 px of where it pressed. A
                	// second such tap within 500 ms and 50 px of the last opens the editor, and
                	// tapTime is zeroed so a third tap cannot pair with it.
                	long tapTime = System.currentTimeMillis();
                	if(tapTime-lastTapTime<500&&distance(downPoint.x,downPoint.y,lastTapPoint.x,lastTapPoint.y)<50){
                		
                    	openTextEditor();
                    	tapTime=0;
                	}
                	lastTapPoint.set(downPoint);
                	lastTapTime=tapTime;
                }
                
                touchMode=0;
                break;
            case MotionEvent.ACTION_MOVE:
            	tapCandidate=false;
                if(touchMode == 4){
                    movePoint.set(event.getX()+layoutLeft, event.getY()+layoutTop);
                    // d0 is half the unscaled bitmap's diagonal, the centre-to-corner distance at
                    // scale 1, so fx keeps the dragged corner under the finger. Example: a 300 by
                    // 400 bitmap has d0 = 250, and a finger 125 px from centre gives fx 0.5.
                    float d0 = (float) Math.sqrt((sourceBitmap.getWidth() * sourceBitmap.getWidth() + sourceBitmap.getHeight() * sourceBitmap.getHeight()) / 4.0f);
                    float d2 = (float) Math.sqrt((movePoint.x - center.x) * (movePoint.x - center.x)
                            + (movePoint.y - center.y) * (movePoint.y - center.y));
                    float fx=d2/d0;

                    double aa = distance(downPoint.x,downPoint.y,center.x,center.y);
                    double cc = distance(movePoint.x,movePoint.y,downPoint.x,downPoint.y);
                    double bb = distance(movePoint.x,movePoint.y,center.x,center.y);
                    
                    // The law of cosines gives the angle at the centre between the previous and
                    // current finger positions. cos is capped at 1 because rounding can push it
                    // above, where acos gives NaN. A finger exactly on the centre gives 0/0, and
                    // applyTransform then ignores the NaN rotation.
                    double cos_A=(aa*aa+bb*bb-cc*cc)/(2*aa*bb);
                    double angle=Math.acos(cos_A>1?1:cos_A);

                    float rotexp=(float) (angle/Math.PI*180.0);

                    float kx1 = downPoint.x-center.x;
                    float kx2 = movePoint.x-center.x;
                    float ky1 = downPoint.y-center.y;
                    float ky2 = movePoint.y-center.y;
         
                    // The turn's sign comes from comparing the slopes ky/kx of the two vectors,
                    // with separate cases when either vector lies on the vertical through the
                    // centre.
                    boolean clockwise=true;
                    if(kx1==0){
                    	if(kx2>0&&ky1>=0&&ky2>=0){
                    		clockwise=false;
                    	}else if(kx2<0&&ky1<0&&ky2<0){
                    		clockwise=false;
                    	}
                    }else if(kx2==0){
                    	if(kx1<0&&ky1>=0&&ky2>=0){
                    		clockwise=false;
                    	}else if(kx1>0&&ky1<0&&ky2<0){
                    		clockwise=false;
                    	}
                    }else if(kx1!=0&&kx2!=0&&ky1/kx1<ky2/kx2){
                    	if(kx1<0&&kx2>0&&ky1>=0&&ky2>=0){
                    		clockwise=false;
                    	}else if(kx2<0&&kx1>0&&ky1<0&&ky2<0){
                    		clockwise=false;
                    	}
                    }else{
                    	if(kx2<0&&kx1>0&&ky1>=0&&ky2>=0){
                    		
                    	}else if(kx2>0&&kx1<0&&ky1<0&&ky2<0){
                    		
                    	}else{
                    		clockwise=false;
                    	}
                    }
                    rotexp=clockwise?rotexp:-rotexp;
                    
                    // downPoint follows the finger, so each move adds only its own step of
                    // rotation.
                    downPoint.x=movePoint.x;
                    downPoint.y=movePoint.y;
                    // fx is clamped to 0.2..4 here; applyTransform may still reject it under its
                    // padding rule.
                    if(fx<=0.2f){
                        fx=0.2f;
                    }
                    if(fx>=4){
                        fx=4;
                    }

                    applyTransform(center, rotation + rotexp, fx);
                }
                if(touchMode == 1){
                	
                    movePoint.set(event.getX()+layoutLeft, event.getY()+layoutTop);
                    // The centre moves by the finger's step since the last event, and setCenter
                    // then re-places the view.
                    float dx = movePoint.x - downPoint.x;
                    float dy = movePoint.y - downPoint.y;
                    center.x+=dx;
                    center.y+=dy;
                    downPoint.x=movePoint.x;
                    downPoint.y=movePoint.y;
                    setCenter(center);
                }
                break;
            default:
                break;
        }
        return true;
    }

}
