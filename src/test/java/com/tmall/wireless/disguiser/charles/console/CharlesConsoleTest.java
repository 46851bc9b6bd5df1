package com.tmall.wireless.disguiser.charles.console;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.tmall.wireless.disguiser.R;
import com.tmall.wireless.disguiser.charles.model.NetApi;
import com.tmall.wireless.disguiser.charles.model.NetParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import tb.CharlesInterceptor;

@RunWith(RobolectricTestRunner.class)
public class CharlesConsoleTest {

    /** The view with this id in the overlay windows shown. */
    private static <T extends View> T shown(int id) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            T view = window.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static CharlesConsole shownConsole() {
        CharlesConsole console = new CharlesConsole();
        console.setContext(RuntimeEnvironment.getApplication());
        console.show();
        return console;
    }

    @Test
    public void jsonApiCallIsListed() {
        CharlesConsole console = shownConsole();
        NetApi api = new NetApi();
        api.url_api = "https://api.example/station/parcels.json";
        console.onRecord(api, new NetParameter(), CharlesInterceptor.TYPE_REQUEST);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) shown(R.id.lv_charles_console)).getAdapter().getCount());
    }

    @Test
    public void filterConfirmedWithTheKeyboardActionFiltersTheConsole() {
        shownConsole();
        EditText consoleFilter = shown(R.id.edt_spilt);
        consoleFilter.performClick();
        EditText typed = shown(R.id.edt_filter);
        typed.setText("parcel");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("parcel", consoleFilter.getText().toString());
    }
}
