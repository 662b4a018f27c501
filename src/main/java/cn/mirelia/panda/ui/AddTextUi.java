/*
 * Lets the user type a caption, pick one of six colours and switch to a vertical layout before
 * confirming. onCreate reads the position, font and colour extras, fills the editor and marks the
 * chosen colour button. Checking the vertical box runs splitTextToLines to wrap the text to the
 * editor's pixel width, then transposes the wrapped lines into columns. The horizontal text is
 * saved in savedText so that unchecking restores it. onTouch blocks the toggle while the editor is
 * empty, and the back and confirm buttons are handled by listeners that receive this screen.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.CharSpacer;

import com.util.DeviceUtils;
import com.common.util.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;

/**  
 * @desc 一句话排版编辑
 */
public class AddTextUi extends BaseUi implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener
{
    public String logTag = "AddTextUi";
    /**
     * Starts at 12, but every splitTextToLines call overwrites it with an estimate from the editor
     * width, so it only seeds the wrapping search.
     */
    public int maxCharsPerLine = 12;

    int startX = 0;
    int startY = 0;
    String text = "";
    int fontSize = 0;
    /**
     * Selects one of six buttons, as set up in onCreate's switch: 0 black, 1 white, 2 red, 3
     * yellow, 4 blue, 5 green.
     */
    int colorIndex = 0;
    /**
     * Keeps the index passed in, so it stays fixed while colorIndex may change.
     */
    int initialColorIndex = 0;
    float fontScale = 1f;
    float fontSpacing = 0f;

    /**
     * One listener instance serves all six colour buttons.
     */
    private View.OnClickListener colorClickListener = new ColorClickListener(this);
    private CheckBox verticalCheckBox;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Vertical mode makes the editor read-only by removing focus and hiding the keyboard, so
        // the transposed text can't be typed over. Unchecking restores focus, including in touch
        // mode, and reopens the keyboard.
        if(isChecked)
        {
            textEditor.setFocusable(false);
            DeviceUtils.hideKeyboard(activity, textEditor);
            textEditor.setBackgroundResource(R.drawable.corner_round_e6e6e6);
            verticalCheckBox.setButtonDrawable(R.drawable.button_text_heng);
        }
        else
        {
            textEditor.setFocusable(true);
            textEditor.setFocusableInTouchMode(true);
            textEditor.setBackgroundResource(R.drawable.corner_round_white);
            verticalCheckBox.setButtonDrawable(R.drawable.button_text_shu);
            DeviceUtils.showKeyboard(activity, textEditor);
        }
        Editable editable = textEditor.getText();
        if(isChecked)
        {
            // 得到编辑框的所有文本
            savedText = editable.toString();
            // The text is wrapped to the editor width first, so each wrapped line becomes one
            // column.
            ArrayList<String> source = splitTextToLines(editable);
            ArrayList<String> dets = new ArrayList<String>();

            // maxRow is the length of the longest line, which gives the number of output rows, the
            // column height.
            int maxRow = 0;
            for(String s : source)
            {
                if(maxRow < s.length())
                    maxRow = s.length();
            }
            // Reversing makes the first line the last column, so it ends up rightmost in each row.
            Collections.reverse(source);
            // Row i collects character i of every column. For example, the lines "ab" and "cde"
            // reverse to ["cde","ab"], and with maxRow 3 this gives the rows "ca", "db" and "e"
            // followed by U+3000.
            for(int i = 0; i < maxRow; i++)
            {
                StringBuffer sb = new StringBuffer();
                for(int j = 0; j < source.size(); j++)
                {
                    // Whichever branch runs, row i gets character i of line j, or an ideographic
                    // space U+3000 when the line is shorter. Every row therefore has one cell per
                    // column and the columns stay aligned.
                    if(i + 1 > source.size())
                    {
                        if(i + 1 <= source.get(j).length())
                        {
                            sb.append(source.get(j).substring(i, i + 1));
                        }
                        else
                        {
                            sb.append("\u3000");
                        }
                    }
                    else if(i + 1 <= source.get(j).length())
                    {
                        sb.append(source.get(j).substring(i, i + 1));
                    }
                    else
                    {
                        sb.append("\u3000");
                    }
                }
                dets.add(CharSpacer.insertSpaces(sb.toString()));
            }
            // 拼接所有的字符串
            StringBuffer sb = new StringBuffer();
            // Every row, the last one included, is followed by a newline.
            for(String s : dets)
            {
                sb.append(s);
                sb.append("\n");
            }
            textEditor.setText(sb);
        }
        else
        {
            // 恢复原先编辑框的文本
            textEditor.setText(savedText);
        }

        // 光标移到末尾
        DeviceUtils.moveCursorToEnd(textEditor);

    }

    /**
     * Set only when vertical mode is switched on. It holds the text as typed, so switching back
     * returns exactly that text rather than the transposed one.
     */
    private String savedText;// 用于排版后的恢复现场原文本信息

    /**
     * 字符串分行处理，按编辑框宽度把文本拆成多行
     * */
    final ArrayList<String> splitTextToLines(Editable editable)
    {
        ArrayList<String> items = new ArrayList<String>();
        // Widths are measured with the editor's own paint so they match what the editor draws.
        TextPaint textPaint = textEditor.getPaint();
        // 单个汉字的平均宽度
        float onceWidth = textPaint.measureText("中国人") / 3;
        // Usable width is the measured width minus the left padding counted twice, which assumes
        // equal left and right padding.
        float dx = (textEditor.getMeasuredWidth() - textEditor.getPaddingLeft() * 2);
        Log.d("每行的长度：", dx + "");
        // Estimates characters per line from the average CJK glyph width, less one. For example,
        // dx 610 and onceWidth 40 give ceil(15.25 - 1) = 15, while dx 600 gives 14. It runs before
        // the null check, so the field is updated even for null input.
        maxCharsPerLine = (int) Math.ceil((dx / onceWidth - 1));
        if(editable == null)
        {
            return items;
        }
        String content = editable.toString();
        // 限制字数
        if(content.length() > 500)
        {
            // Only the first 500 characters are wrapped; anything beyond that is left out of the
            // result.
            content = content.substring(0, 500);
        }
        if(TextUtils.isEmpty(content))
        {
            return items;
        }
        // split drops trailing empty strings, so blank lines at the end vanish, while blank lines
        // inside the text stay as empty items.
        String[] lines = (content).split("\n");

        // 逐行处理
        for(int idx = 0; idx < lines.length; idx++)
        {
            String oneline = lines[idx];
            // A line no wider than dx is kept whole. A wider line is cut by the guess-and-adjust
            // loop when it is longer than maxCharsPerLine, otherwise into exactly two pieces.
            if(textPaint.measureText(oneline) > dx)
            {
                if(oneline.length() > maxCharsPerLine)
                {
                    // Each pass cuts one line's worth off the front of oneline until the remainder
                    // fits; the remainder is added after the loop.
                    while(textPaint.measureText(oneline) > dx)
                    {

                        // Starts from a prefix of maxCharsPerLine characters and adjusts it,
                        // because glyph widths vary and the estimate may be off in either
                        // direction.
                        String putLine = oneline.substring(0, maxCharsPerLine);

                        float onceDx = textPaint.measureText(putLine);
                        if(onceDx > dx)
                        {
                            // Too wide: characters are dropped from the end one at a time, and the
                            // longest prefix that fits is emitted.
                            for(int j = 1; j < maxCharsPerLine; j++)
                            {
                                putLine = oneline.substring(0, maxCharsPerLine - j);
                                if(textPaint.measureText(putLine) <= dx)
                                {
                                    items.add(putLine);
                                    oneline = oneline.substring(maxCharsPerLine - j);
                                    break;
                                }
                            }
                        }
                        else if(onceDx < dx)
                        {
                            // If the guess is too narrow, add characters until the width reaches
                            // dx, then keep one fewer. The search may run to the line's end, which
                            // is wider than dx.
                            for(int j = 1; maxCharsPerLine + j <= oneline.length(); j++)
                            {
                                if((maxCharsPerLine + j) <= oneline.length())
                                {
                                    if(textPaint.measureText(oneline.substring(0, maxCharsPerLine + j)) >= dx)
                                    {
                                        // The first prefix with a width of at least dx is one
                                        // character too many, so the prefix one shorter is
                                        // emitted. For example, with maxCharsPerLine 10, if the
                                        // 12-character prefix reaches dx, 11 characters are
                                        // emitted and oneline restarts at index 11.
                                        items.add(oneline.substring(0, (maxCharsPerLine + j - 1)));
                                        oneline = oneline.substring(j + maxCharsPerLine - 1);
                                        break;
                                    }
                                }
                                else
                                {
                                    System.out.println("逻辑出现错误。");
                                }
                            }
                        }
                        else
                        // 恰好等于行宽
                        {
                            // The width is exactly dx, so the guess is emitted as it stands.
                            items.add(putLine);
                            oneline = oneline.substring(maxCharsPerLine);
                        }
                    }
                    // The leftover now fits within dx and becomes the last piece of this source
                    // line; it is skipped when empty.
                    if(oneline.length() > 0)
                    {
                        items.add(oneline);
                    }
                }
                // 长度不超过 maxCharsPerLine 的
                else
                {
                    // The line is wider than dx but no longer than maxCharsPerLine. The longest
                    // prefix that fits is found from the end, then the prefix and the remaining
                    // tail are emitted as two lines without measuring the tail. For example, a
                    // 10-character line where 9 characters fit gives a 9-character line and a
                    // 1-character line.
                    for(int j = 1; j < oneline.length(); j++)
                    {
                        String putLine = oneline.substring(0, oneline.length() - j);
                        if(textPaint.measureText(putLine) <= dx)
                        {
                            items.add(putLine);
                            items.add(oneline.substring(oneline.length() - j));
                            break;
                        }
                    }
                }
            }
            else
            {
                items.add(oneline);
            }
        }

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        // 获取父页传过来的参数
        Intent intent = getIntent();
        // Extras read here are cx, cy, fontsize, colorv, fontsfxs, fontjd and text. The ints
        // default to 0, the font scale to 1 and the spacing to 0.
        startX = intent.getIntExtra("cx", 0);
        startY = intent.getIntExtra("cy", 0);
        fontSize = intent.getIntExtra("fontsize", 0);
        colorIndex = intent.getIntExtra("colorv", 0);
        initialColorIndex = colorIndex;
        fontScale = intent.getFloatExtra("fontsfxs", 1f);
        fontSpacing = intent.getFloatExtra("fontjd", 0f);
        text = intent.getStringExtra("text");

        // A missing text extra becomes an empty string, so setText and the emptiness check below
        // work on a string.
        if(text == null)
        {
            text = "";
        }
        verticalCheckBox = (CheckBox) findViewById(R.id.shuPaiBtn);
        // The touch listener runs before the checkbox toggles, which lets onTouch cancel the
        // toggle when the editor is empty.
        verticalCheckBox.setOnTouchListener(this);
        verticalCheckBox.setOnCheckedChangeListener(this);
        textEditor = (EditText) findViewById(R.id.addTextEdt);
        // Measuring with 0, 0 (an unspecified spec) gives the editor a measured width before
        // layout. splitTextToLines reads getMeasuredWidth, and layout later replaces this width
        // with the real one.
        textEditor.measure(0, 0);
        textEditor.setText(text);

        // 当且仅当输入框有字，才移动光标位置
        if(!TextUtils.isEmpty(textEditor.getText().toString()))
        {// 定位光标到最后
            DeviceUtils.moveCursorToEnd(textEditor);
        }

        // 各种颜色选择
        blackButton = (ImageButton) findViewById(R.id.blackRb);
        whiteButton = (ImageButton) findViewById(R.id.whiteRb);
        redButton = (ImageButton) findViewById(R.id.redRb);
        yellowButton = (ImageButton) findViewById(R.id.yellowRb);
        blueButton = (ImageButton) findViewById(R.id.blueRb);
        greenButton = (ImageButton) findViewById(R.id.greenRb);

        // 添加点击事件
        blackButton.setOnClickListener(colorClickListener);
        // Every colour button shares colorClickListener, which was built with this screen.
        whiteButton.setOnClickListener(colorClickListener);
        redButton.setOnClickListener(colorClickListener);
        yellowButton.setOnClickListener(colorClickListener);
        blueButton.setOnClickListener(colorClickListener);
        greenButton.setOnClickListener(colorClickListener);

        // 初始化各个颜色，是否选中
        switch(colorIndex)
        {
        // Only the button that matches colorIndex shows a selection mark, and the others are
        // cleared. White uses icon_select2 instead of icon_select1. An index outside 0 to 5 leaves
        // the images defined in the layout.
        case 0:
            whiteButton.setImageDrawable(null);
            redButton.setImageDrawable(null);
            yellowButton.setImageDrawable(null);
            blueButton.setImageDrawable(null);
            greenButton.setImageDrawable(null);

            blackButton.setImageResource(R.drawable.icon_select1);
            break;
        case 1:
            blackButton.setImageDrawable(null);
            redButton.setImageDrawable(null);
            yellowButton.setImageDrawable(null);
            blueButton.setImageDrawable(null);
            greenButton.setImageDrawable(null);

            whiteButton.setImageResource(R.drawable.icon_select2);
            break;
        case 2:
            blackButton.setImageDrawable(null);
            whiteButton.setImageDrawable(null);
            yellowButton.setImageDrawable(null);
            blueButton.setImageDrawable(null);
            greenButton.setImageDrawable(null);

            redButton.setImageResource(R.drawable.icon_select1);
            break;
        case 3:
            blackButton.setImageDrawable(null);
            whiteButton.setImageDrawable(null);
            redButton.setImageDrawable(null);
            blueButton.setImageDrawable(null);
            greenButton.setImageDrawable(null);

            yellowButton.setImageResource(R.drawable.icon_select1);

            break;
        case 4:
            blackButton.setImageDrawable(null);
            whiteButton.setImageDrawable(null);
            redButton.setImageDrawable(null);
            yellowButton.setImageDrawable(null);
            greenButton.setImageDrawable(null);

            blueButton.setImageResource(R.drawable.icon_select1);
            break;
        case 5:
            blackButton.setImageDrawable(null);
            whiteButton.setImageDrawable(null);
            redButton.setImageDrawable(null);
            yellowButton.setImageDrawable(null);
            blueButton.setImageDrawable(null);

            greenButton.setImageResource(R.drawable.icon_select1);
            break;
        }

        // 返回上一页按钮
        findViewById(R.id.backBtn).setOnClickListener(new AddTextBackListener(this));

        // 确定按钮
        findViewById(R.id.nextBtn).setOnClickListener(new AddTextConfirmClickListener(this));
    }

    EditText textEditor;
    ImageButton blackButton;
    ImageButton whiteButton;
    ImageButton redButton;
    ImageButton yellowButton;
    ImageButton blueButton;
    ImageButton greenButton;
    /**
     * Limits the empty-text message to once per press: it is set on the first ACTION_DOWN and
     * cleared on ACTION_UP.
     */
    boolean emptyWarningShown = false;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true on ACTION_DOWN consumes the press, so the CheckBox never receives it and
        // does not toggle. Every other case returns false, and the CheckBox handles the event
        // normally.
        Editable editable = textEditor.getText();
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // 编辑内容为空时不允许切换竖排
            if(editable == null || editable.length() == 0)
            {
                if(!emptyWarningShown)
                {
                    emptyWarningShown = true;
                    // MessageUtil is initialised with this screen before each message is shown.
                    MessageUtil.init(activity);
                    MessageUtil.show(R.string.str_no_length);
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            emptyWarningShown = false;
            break;
        }
        return false;
    }
}
