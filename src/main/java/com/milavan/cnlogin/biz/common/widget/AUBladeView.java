/*
 * Vertical index bar that draws a column of strings, one per row, and reports which one the finger
 * is over. updateLetter replaces the list and requests a new layout, and onMeasure sets the height
 * to one font line plus SPACE per entry. onDraw paints each entry centred and records its baseline
 * in yPosition. dispatchTouchEvent hit-tests against those baselines, shows the touched string in
 * a centred PopupWindow, highlights it and calls the listener, and on release hides the popup
 * after a delay. A touch can only match an entry after at least one draw has filled yPosition.
 */
package com.milavan.cnlogin.biz.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.cnlogin.base.utils.tools.DimensionUtil;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;

import java.util.ArrayList;

public class AUBladeView extends View {
 
    private ArrayList<String> letters = new ArrayList<>();
 
    /**
     * Baseline y of each entry, written by onDraw and read by the hit test; its length must match
     * letters, which updateLetter keeps in step. Until the first draw every slot is 0, so no touch
     * at y >= 0 matches anything.
     */
    private float[] yPosition = new float[letters.size()];
    /**
     * Index of the highlighted entry, or -1 when none; it is reset to -1 on release so the
     * highlight clears.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();
 
    private TextView mPopupText;//显示的字母
    private PopupWindow mPopupWindow;
 
    private boolean showBkg = false;
 
    private OnItemClickListener mOnItemClickListener;
 
    private Handler handler = new Handler();
 
    /**
     * Gap in pixels added after each entry, used both when drawing and when measuring so the two
     * agree.
     */
    private final float SPACE = DimensionUtil.dp2Px(1);

    public AUBladeView(Context context) {
        super(context);
        initPop(context);
    }
 
    public AUBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPop(context);
    }
 
    public AUBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPop(context);
    }
 
    private void initPop(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.cnuser_letter_popupwindow,null);
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupText = (TextView) popView.findViewById(R.id.letterText);
        // The popup is created once here and reused for every touch instead of being rebuilt.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }
 
    private void dismissPopup() {
        // Hiding is delayed 800 ms so the last chosen string stays visible briefly after release;
        // an exception from dismiss is only printed by the runnable.
        handler.postDelayed(dismissRunnable,800);
    }
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPopupWindow != null) {
                try{
                    mPopupWindow.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
 
    /**
     * 执行点击事件
     */
    private void performItemClicked(int i) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(letters.get(i));
        }
    }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
 
        int oldChoose = choose;
 
        int c = -1;
        // Picks the first entry whose baseline lies below the touch. Example: with font height 19
        // and SPACE 3 the baselines are 19, 41, 63; a touch at y = 30 fails entry 0 and matches
        // entry 1. A touch below the last baseline leaves c at -1 and shows no popup.
        for (int i = 0; i < yPosition.length; i++) {
            if (0 <= yPosition[i] && y < yPosition[i]) {
                c = i; // 获取选中的 Item
                //显示PopupWindow
                mPopupText.setText(letters.get(i));
                mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
                break;
            }
        }
 
        switch (action) {
            case MotionEvent.ACTION_MOVE: {// 滑动时
                // The listener therefore fires once per entry crossed, not on every move event.
                if (oldChoose != c) {// 如果继续划过相同的字母,则无效果
                    if (c >= 0 && c < letters.size()) {
                        performItemClicked(c);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {// 刚按下时
                showBkg = true;
                // The same rule applies on first contact; showBkg only changes what onDraw paints.
                if (oldChoose != c && c >= 0 && c < letters.size()) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                showBkg = false;
                choose = -1; // 这个是松开时,既不选中
                dismissPopup();
                // Repaints so the highlight colour is removed from the released entry.
                invalidate();
 
                break;
            }
        }
 
        return true; // 返回 true 告诉父View知道事件由谁处理
    }
 
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) { // ACTION_DOWN 或 ACTION_MOVE 时才显示背景
            canvas.drawColor(Color.parseColor("#00000000")); //设置透明
        }
 
        int viewWidth = getWidth(); // 整个View的宽度
        // The text settings are applied before the font height is measured, so the row spacing
        // matches the one onMeasure computes.
        paint.setTextSize(DimensionUtil.sp2Px(14));
        paint.setFakeBoldText(true); // 这里设置字体为粗体
        paint.setAntiAlias(true);// 抗锯齿
        float singleHeight = DimensionUtil.getFontHeight(paint);//字母高度
        int allSize =letters.size();//总字母个数
        float textHeight = singleHeight; // 第一个文本的高度
 
        for (int i = 0; i < allSize; i++) {
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.cnuser_region_chosen_color)); // 如果是选中的 Item 则变色
            }else {
                paint.setColor(ResourceUtil.getColor(R.color.cnuser_theme)); // 没选中时的颜色
            }
 
            float textStartX = viewWidth / 2 - paint.measureText(letters.get(i)) / 2; // X轴为居中
            // y值为第一个文本的位置加上之前得到的大小
            yPosition[i] = textHeight;
            canvas.drawText(letters.get(i), textStartX, textHeight, paint);
            // 更新下一个字母的位置
            textHeight += SPACE + singleHeight;
        }
    }
 
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 
        paint.setTextSize(DimensionUtil.sp2Px(14));
        paint.setFakeBoldText(true); // 这里设置字体为粗体
        paint.setAntiAlias(true);// 抗锯齿
        // One row is the font height plus SPACE; for example a 19 px font and a 3 px gap over 26
        // entries gives 22 × 26 = 572 px.
        float singleHeight = SPACE + DimensionUtil.getFontHeight(paint);
 
        float allHeight = singleHeight * letters.size();
 
        // The width comes from the superclass measurement, while the height ignores
        // heightMeasureSpec.
        setMeasuredDimension(getMeasuredWidth(), (int) allHeight);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
 
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void updateLetter(ArrayList<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        // yPosition is reallocated at the new size so onDraw has one slot per entry. The caller's
        // elements are copied into this view's own list, so later changes to the caller's list do
        // not reach this view.
        this.yPosition = new float[this.letters.size()];
        requestLayout();
    }
 
    public interface OnItemClickListener {
        void onItemClick(String letter);
    }
 
 
}
