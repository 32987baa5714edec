/*
 * Draws a vertical column of section letters taken from a letter-to-position map and, on touch,
 * scrolls a list to the row for the touched letter. setAlphaIndexer builds the letter array from
 * the map's non-empty keys in iteration order and requests a redraw. setWidget supplies the
 * ListView, which the touch code uses without a null check, so it must be set before a touch lands
 * on a letter. onDraw lays the letters out and records each baseline in mLetterYCoors.
 * dispatchTouchEvent hit-tests against those baselines, moves the highlight, scrolls the list and
 * posts handler messages that show or hide the overlay TextView.
 */
package com.cyrotia.fleet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 快速字母导航条
 * 右侧触摸部分，用于快捷定位到指定首字母
 */
public class QuickAlphabeticBar extends ImageButton {
    private static final String TAG = "QuickAlphabeticBar";
    /**
     * Message codes 16 and 32 only need to differ so the handler can tell show from dismiss.
     */
    private static final int MESSAGE_SHOW_ALPHABETIC = 16;
    private static final int MESSAGE_DISMISS_ALPHABETIC = 16 << 1;

    private static final int DEFAULT_TEXT_SIZE = 20;
    private static final int DEFAULT_TEXT_COLOR = 0xFF666666;
    private static final int DEFAULT_TEXT_SIZE_HIGHLIGHTED = 30;
    private static final int DEFAULT_TEXT_COLOR_PRESSED = 0xFFF7941D;
    private static final int DEFAULT_INTERVAL = 5;

    /**
     * Letter to list position; because it is a LinkedHashMap, insertion order decides the
     * top-to-bottom drawing order.
     */
    private LinkedHashMap<String, Integer> mAlphaIndexer;
    private ListView mListView;
    private float mTextSize;
    private int mTextColor;
    private float mTextSizeHighlighted;
    private int mTextColorPressed;
    /**
     * Row height set by onDraw and reused by the touch hit-test, so both agree on the band size.
     */
    private int mSingleHeight;
    private String[] mLetters = new String[0];

    private Paint paint = new Paint();

    private TextView mAlphabeticTv;

    /**
     * Index into mLetters of the highlighted letter, or -1 when nothing is highlighted.
     */
    private int mSelectIndex = -1;
    //记录每个字母中心点距离顶点的距离
    private List<Float> mLetterYCoors = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * overlay visibility changes run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_SHOW_ALPHABETIC) {
                if (mAlphabeticTv != null) {
                    ViewUtils.visible(mAlphabeticTv);
                }
            } else if (msg.what == MESSAGE_DISMISS_ALPHABETIC) {
                ViewUtils.invisible(mAlphabeticTv);
            }
        }
    };

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes left out of the layout fall back to the defaults, with sizes read as whole
        // pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuickAlphabeticBar, defStyle, 0);
        mTextSize = ta.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_textSize,
              DEFAULT_TEXT_SIZE);
        mTextSizeHighlighted = ta.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_textSizeHighlighted,
              DEFAULT_TEXT_SIZE_HIGHLIGHTED);
        mTextColor = ta.getColor(R.styleable.QuickAlphabeticBar_textColor,
              DEFAULT_TEXT_COLOR);
        mTextColorPressed = ta.getColor(R.styleable.QuickAlphabeticBar_textColorPressed,
              DEFAULT_TEXT_COLOR_PRESSED);
        ta.recycle();
        Log.d(TAG, "constructor() mTextSize=" + mTextSize + "; mTextSizeHighlighted=" + mTextSizeHighlighted);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        final int arrayLen = mLetters.length;

        if (arrayLen == 0) {
            return;
        }

        // Each row wants the highlighted size plus 5 px above and below. With 30 px that is 40 px
        // a row, so 26 letters need 1040 px. In an 800 px view the height is capped at 800, the
        // row becomes 800 / 26 = 30, and startY = 0 + 5 + 15 = 20.
        int indexHeight = (int) ((mTextSizeHighlighted + DEFAULT_INTERVAL * 2) * arrayLen);
        int actualHeight = indexHeight > height ? height : indexHeight;
        mSingleHeight = actualHeight / arrayLen;
        int startY = (height - actualHeight) / 2 + 5 + mSingleHeight/2;

        float textSize = mTextSize;
        float textSizeHighlighted = mTextSizeHighlighted;
        // 字母总高度超出控件高度时缩小字号
        if (indexHeight > height) {
            // Integer maths: (800 - 26 * 10) / 26 = 20, so the normal size becomes 15. The
            // shrunken sizes apply to this draw only, so the configured sizes stay in the fields.
            textSizeHighlighted = (height - arrayLen * DEFAULT_INTERVAL * 2) / arrayLen;
            textSize = textSizeHighlighted - 5;
        }

        Log.i(TAG, "onDraw() width=" + width + ": height=" + height + "; indexHeight=" + indexHeight +
            "; actualHeight=" + actualHeight +
            "; mSingleHeight=" + mSingleHeight + "; startY=" + startY + "; mTextSize=" + mTextSize +
            "; mTextSizeHighlighted=" + mTextSizeHighlighted);
        // 每次绘制都重新记录各字母的位置，供触摸定位使用
        mLetterYCoors.clear();
        // The paint is configured again for every letter and reset after drawing, so the
        // highlighted colour, size and bold setting never leak into the next letter.
        for (int i = 0; i < arrayLen; i++) {
            paint.setColor(mTextColor);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            if (i == mSelectIndex) {
                paint.setTextSize(textSizeHighlighted);
                paint.setColor(mTextColorPressed);
                paint.setFakeBoldText(true);
            }
            //中心点对齐
            float xPos = width / 2 - paint.measureText(mLetters[i]) / 2;
            // Continuing the 800 px example, letter 0 sits on baseline 20, letter 1 on 50, and so
            // on in 30 px steps.
            float yPos = mSingleHeight * i + startY;
            // These are baselines. A touch matches the band of one row ending at a baseline, which
            // holds the drawn glyph.
            mLetterYCoors.add(yPos);
            canvas.drawText(mLetters[i], xPos, yPos, paint);
            paint.reset();
        }

        Log.d(TAG, "onDraw() mLetterYCoors=" + mLetterYCoors);
    }

    /**
     * 参与事件交互的控件
     * @param listView 主列表
     * @param alphabeticTv 字母导航中心显示
     */
    public void setWidget(@NonNull ListView listView, TextView alphabeticTv) {
        mListView = listView;
        mAlphabeticTv = alphabeticTv;
    }

    /**
     * 设置快捷操作的字母表
     * @param alphaIndexer 字母与列表位置的对应表
     */
    public void setAlphaIndexer(@NonNull LinkedHashMap<String, Integer> alphaIndexer) {
        // An empty map keeps the previous letters on screen and skips the redraw.
        mAlphaIndexer = alphaIndexer;
        if (!mAlphaIndexer.isEmpty()) {
            // 获取索引对应的字符
            Set<String> sectionLetters = mAlphaIndexer.keySet();
            ArrayList<String> sectionList = new ArrayList<>();
            for (String str : sectionLetters) {
                // Null or empty keys are dropped, so they never get a row.
                if (!TextUtils.isEmpty(str)) {
                    sectionList.add(str);
                }
            }
            Log.e(TAG, "setAlphaIndexer() sectionList=" + sectionList);
            mLetters = new String[sectionList.size()];
            sectionList.toArray(mLetters);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        /**
         * 采用统计的办法 取得像素范围内的字母index 便于与ListView的搭配 因为可能有些字母前面没有
         */
        int tempSelectIndex = -1;
        // Nothing matches until the first draw, or when the touch is above the first band or
        // below the last baseline.
        for (int i = 0; i < mLetterYCoors.size(); i++) {
            Float yPos = mLetterYCoors.get(i);
            // A band covers one row height up to its baseline. With baseline 50 and a row height
            // of 30, y = 35 falls in [20, 50) and selects letter 1.
            if (y >= yPos - mSingleHeight && y < yPos) {
                tempSelectIndex = i;
                break;
            }
        }

        if (tempSelectIndex != -1) {
            String key = mLetters[tempSelectIndex];
            if (mAlphaIndexer.containsKey(key)) {
                if (mAlphabeticTv != null) {
                    mAlphabeticTv.setText(key);
                }
                // Map positions do not count list header views, so the header count is added to
                // reach the right adapter row, and a top offset of 0 pins that row to the top of
                // the list.
                int position = mAlphaIndexer.get(key);
                int headerCount = mListView.getHeaderViewsCount();
                // 将列表滚动到该字母对应的条目并置顶
                mListView.setSelectionFromTop(position + headerCount, 0);
                Log.d(TAG, "onTouchEvent() tempSelectIndex=" + tempSelectIndex + "; key=" + key + "; position=" + position);
            }
        }

        Log.d(TAG, "onTouchEvent() getAction=" + event.getAction() + "; y=" + y + "; tempSelectIndex=" + tempSelectIndex + "; mSelectIndex=" + mSelectIndex);
        // Other actions leave the selection and the overlay as they are.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN and MOVE both adopt the hit index, including -1, so sliding off the letters
                // clears the highlight. The overlay is only shown on a hit and is not hidden here.
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (mHandler != null && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (mHandler != null && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting the finger or cancelling the gesture clears the highlight and hides the
                // overlay.
                mSelectIndex = -1;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MESSAGE_DISMISS_ALPHABETIC);
                }
                break;

            default:
        }

        //触发重绘
        invalidate();
        // Consuming every event keeps the whole gesture on the bar. The ImageButton's own touch
        // handling never runs because super.dispatchTouchEvent is not called.
        return true;
    }
}
