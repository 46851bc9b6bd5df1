/*
 * Debug helpers and layout queries for views. bindMockEntry lets a volume key on a focused view
 * open the mock entry page, in debug builds only, with a 500 ms gap kept by a shared timestamp.
 * The centre helpers compare the screen coordinates of RecyclerView children with the parent's
 * centre line. The get*Child and get*ChildPosition methods scan children in index order and stop
 * at the first one that spans that line. The rest read an EditText's text and draw a view into a
 * bitmap.
 */
package com.milavan.cs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.adaptor.tools.Debuggable;
import com.milavan.cnuni.basic.navigation.Nav;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /**
     * Time the mock entry was last opened, in milliseconds; -1 means never. It is static, so every
     * bound view shares it.
     */
    private static long OPEN_MOCK_ENTRY_TIME = -1;
    private static final long OPEN_MOCK_ENTRY_TIME_INTERVAL = 500L;


    public static void bindMockEntry(View mockEntryView) {

        //只有Debug包才能进入
        if (!Debuggable.isDebug()) {
            //不能进入
            return;
        }
        if (mockEntryView == null) {
            return;
        }
        Context context = mockEntryView.getContext();
        if (context == null) {
            CLog.w(TAG, "bindMockEntry", "context is null");
            return;
        }
        // The view must hold focus to receive key events, so it is made focusable in touch mode
        // and takes focus here.
        mockEntryView.setFocusableInTouchMode(true);
        mockEntryView.requestFocus();
        mockEntryView.setOnKeyListener((v, keyCode, event) -> {
            try {
                if (KeyEvent.KEYCODE_VOLUME_UP != keyCode
                        && KeyEvent.KEYCODE_VOLUME_DOWN != keyCode) {
                    // Other keys return false so normal key handling continues.
                    return false;
                }
                long curTime = System.currentTimeMillis();
                // Example: presses at 1000 and 1300 ms open the page once, since 300 < 500, and a
                // press at 1600 opens it again. The listener sees both key down and key up, so an
                // up within 500 ms of the opening down is not acted on.
                if (OPEN_MOCK_ENTRY_TIME == -1
                        || curTime - OPEN_MOCK_ENTRY_TIME >= OPEN_MOCK_ENTRY_TIME_INTERVAL) {
                    OPEN_MOCK_ENTRY_TIME = System.currentTimeMillis();
                    Nav.from(context).toUri("cnuni://milavan.com/mock_entry");
                    // Returning true consumes this key event.
                    return true;
                }
            } catch (Exception e) {
                CLog.e(TAG, "bindMockEntry", "errMsg=" + e.getMessage(), e);
            }
            // Presses inside the interval, and any exception, return false and leave the key to
            // other handlers.
            return false;
        });

    }

    public static boolean isChildInCenterX(RecyclerView parent, View child) {

        boolean result = false;

        int childCount = parent.getChildCount();
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);

        int parentScreenX = parentLocation[0];
        int parentWidth = parent.getWidth();
        // Centre line in screen x: a parent at x=100 with width 400 gives 300.
        int parentCenterX = parentScreenX + parentWidth/2;

        // With no children in parent the result is false and child is never measured.
        if (childCount > 0) {

            child.getLocationOnScreen(childLocation);
            int childX = childLocation[0];
            int childWidth = child.getWidth();
            // Both edges are inclusive: a child at x=200 with width 100 spans 200–300 and counts
            // at centre 300, as does a neighbour starting at 300; the scanning methods then take
            // the lower index.
            if (childX <= parentCenterX && childX + childWidth >= parentCenterX) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isChildInCenterY(RecyclerView parent, View child) {

        boolean result = false;

        int childCount = parent.getChildCount();
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationOnScreen(parentLocation);

        int parentScreenY = parentLocation[1];
        int parentHeight = parent.getHeight();
        // Same centre rule on the vertical axis: a parent at y=50 with height 600 gives 350.
        int parentCenterY = parentScreenY + parentHeight/2;

        if (childCount > 0) {

            child.getLocationOnScreen(childLocation);
            int childY = childLocation[1];
            int childHeight = child.getHeight();
            if (childY <= parentCenterY && childY + childHeight >= parentCenterY) {
                result = true;
            }
        }
        return result;
    }

    public static View getCenterXChild(RecyclerView parent) {

        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isChildInCenterX(parent, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static View getCenterYChild(RecyclerView parent) {

        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isChildInCenterY(parent, child)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static int getCenterXChildPosition(RecyclerView parent) {

        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isChildInCenterX(parent, child)) {
                    return parent.getChildAdapterPosition(child);
                }
            }
        }
        // When no child spans the centre, including an empty list, childCount is returned instead
        // of a position, e.g. 0 for no children. A found child without an adapter position yields
        // RecyclerView.NO_POSITION.
        return childCount;
    }

    public static int getCenterYChildPosition(RecyclerView parent) {

        int childCount = parent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (isChildInCenterY(parent, child)) {
                    return parent.getChildAdapterPosition(child);
                }
            }
        }
        // Same fallback as the x version: childCount when no child spans the vertical centre.
        return childCount;
    }


    /**
     * EditText转换成String，EditText或其内容为空时返回null
     *
     * @return String
     */
    public static String getEditText(EditText editText){
        if (editText == null){
            return null;
        }
        Editable editable = editText.getText();
        if (editable == null) {
            return null;
        }
        // Returns the text even when it is empty; null comes only from a null view or a null
        // Editable.
        return editable.toString();
    }


    /**
     * view转bitmap
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        // context must be an Activity, or the cast throws ClassCastException; the display metrics
        // give the screen size used below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing raw pixel counts as measure specs gives them mode UNSPECIFIED, so the view
        // reports its own desired size, which becomes the bitmap size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The layout uses the full screen size while the bitmap uses the measured size, so drawing
        // is cut to the measured area.
        view.layout(0, 0, displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        view.buildDrawingCache();
        // ARGB_8888 takes 4 bytes per pixel, e.g. 200×100 needs 80,000 bytes; a measured width or
        // height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
