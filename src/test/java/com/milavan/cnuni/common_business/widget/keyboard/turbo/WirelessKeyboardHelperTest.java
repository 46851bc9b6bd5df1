package com.milavan.cnuni.common_business.widget.keyboard.turbo;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class WirelessKeyboardHelperTest {

    /** Keys type into the field; delete and shift work; function keys are not typed. */
    @Test
    public void keysEditTheFieldAndSwitchLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText field = new EditText(activity);
        WirelessKeyboardView keyboardView = new WirelessKeyboardView(activity);
        root.addView(field);
        root.addView(keyboardView);
        activity.setContentView(root);
        List<Integer> codes = new ArrayList<>();
        WirelessKeyboardHelper helper = new WirelessKeyboardHelper(activity, WirelessKeyboardHelper.TYPE_COMMON, keyboardView, codes::add);
        helper.setEditText(field);
        Keyboard numbers = keyboardView.getKeyboard();

        press(keyboardView, '1');
        press(keyboardView, '2');
        press(keyboardView, Keyboard.KEYCODE_DELETE);
        press(keyboardView, Keyboard.KEYCODE_MODE_CHANGE);
        assertNotSame(numbers, keyboardView.getKeyboard());
        press(keyboardView, -1);
        press(keyboardView, 'a');
        press(keyboardView, WirelessKeyboardHelper.HIDE);

        assertEquals("1A", field.getText().toString());
        assertEquals(7, codes.size());
    }

    /** Delete with a selection removes only the selected text. */
    @Test
    public void deleteRemovesOnlyTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        WirelessKeyboardView keyboardView = new WirelessKeyboardView(activity);
        WirelessKeyboardHelper helper = new WirelessKeyboardHelper(activity, WirelessKeyboardHelper.TYPE_COMMON, keyboardView, code -> { });
        helper.setEditText(field);
        field.setText("12345");
        field.setSelection(1, 3);

        press(keyboardView, Keyboard.KEYCODE_DELETE);

        assertEquals("145", field.getText().toString());
    }

    /** The key the user taps reaches the listener that the helper set on the keyboard view. */
    private static void press(WirelessKeyboardView view, int code) {
        try {
            java.lang.reflect.Method listener = android.inputmethodservice.KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            ((android.inputmethodservice.KeyboardView.OnKeyboardActionListener) listener.invoke(view)).onKey(code, new int[]{code});
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
