/*
 * Keyboard view that draws the platform key set and then repaints one key, the one whose first
 * code equals code (NEXT by default). That key gets a highlight drawable and the text mNextText in
 * place of its label. setNextButtonText changes both the text and which code gets this treatment.
 */
package com.milavan.cnuni.common_business.widget.keyboard.turbo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.milavan.cnuni.common_business.utils.DisplayUtil;
import com.milavan.station.common_business.R;

import java.util.List;

public class WirelessKeyboardView extends KeyboardView {

    private final Drawable drawableHighlight;
    private final int textColorHighlight;
    private final int textSize;
    private final Paint paint = new Paint();
    private Rect rect;

    private String mNextText = "下一项";
    private int code = WirelessKeyboardHelper.NEXT;

    /**
     * Both constructors load the same highlight drawable and white text color, and a text size of
     * 14 dp converted to pixels.
     */
    public WirelessKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        drawableHighlight = resources.getDrawable(R.drawable.selector_common_0078ff);
        textColorHighlight = resources.getColor(R.color.white);
        textSize = DisplayUtil.dip2px(context, 14);
    }

    public WirelessKeyboardView(Context context) {
        super(context, null);
        Resources resources = getResources();
        drawableHighlight = resources.getDrawable(R.drawable.selector_common_0078ff);
        textColorHighlight = resources.getColor(R.color.white);
        textSize = DisplayUtil.dip2px(context, 14);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The parent draws all keys first, so the highlight painted afterwards covers the
            // matching key.
            super.onDraw(canvas);
            Keyboard keyboard = getKeyboard();
            if (keyboard == null) {
                return;
            }
            List<Keyboard.Key> keyList = keyboard.getKeys();
            if (keyList != null && keyList.size() > 0) {
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                for (Keyboard.Key key : keyList) {
                    // Only the key's first code is compared; any other codes it has are ignored.
                    if (key.codes[0] == code) {
                        int paddingLeft = getPaddingLeft();
                        int paddingTop = getPaddingTop();
                        // Key coordinates are relative to the padded content area. The canvas is
                        // shifted by the padding here and shifted back once this key is drawn.
                        canvas.translate(paddingLeft, paddingTop);

                        // Copies the key's current drawable state so the highlight selector can
                        // show the pressed look.
                        drawableHighlight.setState(key.getCurrentDrawableState());
                        drawableHighlight.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        drawableHighlight.draw(canvas);


                        // Text is drawn only for keys that have a label, but the text drawn is
                        // mNextText and not the label.
                        if (key.label != null) {
                            paint.setTextSize(textSize);
                            paint.setColor(textColorHighlight);
                            // A single Rect is reused across draws instead of being allocated on
                            // every frame.
                            if (rect == null) {
                                rect = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
                            } else {
                                rect.left = key.x;
                                rect.top = key.y;
                                rect.right = key.x + key.width;
                                rect.bottom = key.y + key.height;
                            }
                            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                            // Centers the text vertically in the key. For a key from 100 to 160
                            // with font top -30 and bottom 8, the baseline is (260 - 8 + 30) / 2 =
                            // 141.
                            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                            paint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(mNextText, rect.centerX(), baseline, paint);

                        }
                        canvas.translate(-paddingLeft, -paddingTop);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Nothing is redrawn here; the new text and code take effect on the next draw.
     */
    public void setNextButtonText(String text, int code) {
        this.mNextText = text;
        this.code = code;
    }
}
