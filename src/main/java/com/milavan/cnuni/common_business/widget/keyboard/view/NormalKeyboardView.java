/*
 * Keyboard panel with a row of shortcut buttons above the keys. initView inflates the tool layout
 * into the top container and makes this view the click listener for seven buttons. onClick maps
 * each button id to a fixed text and writes it into the bound EditText at the cursor. Clicks do
 * nothing until setEditText has supplied a target. The nested factory lets the host create the
 * panel on demand.
 */
package com.milavan.cnuni.common_business.widget.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.milavan.cnuni.common_business.widget.CheckOutMailNoEditText;
import com.milavan.cnuni.common_business.widget.keyboard.turbo.WirelessKeyboardHelper;
import com.milavan.cnuni.common_business.widget.keyboard.turbo.WirelessKeyboardView;
import com.milavan.station.common_business.R;

public class NormalKeyboardView extends AbsKeyboardViewContainer implements View.OnClickListener {

    public NormalKeyboardView(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
        super(context, wirelessKeyboardExView);
    }

    private void setOnClickListener(View v, @IdRes int id) {
        v.findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initView(LinearLayout topContainer, WirelessKeyboardView keyboardView, WirelessKeyboardHelper keyboardHelper) {
        // Inflating with topContainer as the root attaches the tools layout to it, so early_view
        // is the container itself and the ids below are searched inside it.
        View early_view = LayoutInflater.from(context).inflate(R.layout.popup_keyborad_tools, topContainer);
        View container = early_view.findViewById(R.id.fl_container);
        container.setBackgroundColor(Color.parseColor("#292E33"));
        setOnClickListener(early_view, R.id.tv_shortcut_yt);
        setOnClickListener(early_view, R.id.tv_shortcut_jt);
        setOnClickListener(early_view, R.id.tv_shortcut_jd);
        setOnClickListener(early_view, R.id.tv_shortcut_sf);
        setOnClickListener(early_view, R.id.tv_shortcut_jdv);
        setOnClickListener(early_view, R.id.tv_shortcut_dpk);
        setOnClickListener(early_view, R.id.tv_shortcut_jda);
    }

    @Override
    protected int keyboardType() {
        return 1004;
    }

    @Override
    protected String type() {
        return KeyboardViewConstant.NORMAL_KEYBOARD;
    }

    @Override
    public void onClick(View v) {
        // Without a bound input field there is nowhere to insert, so the click is dropped.
        if (editText == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_shortcut_yt) {
            onClick("YT");
        } else if (id == R.id.tv_shortcut_jt) {
            onClick("JT");
        } else if (id == R.id.tv_shortcut_jd) {
            onClick("JD");
        } else if (id == R.id.tv_shortcut_sf) {
            onClick("SF");
        } else if (id == R.id.tv_shortcut_jdv) {
            onClick("JDV");
        } else if (id == R.id.tv_shortcut_dpk) {
            onClick("DPK") ;
        } else if (id == R.id.tv_shortcut_jda) {
            onClick("JDA");
        }
    }

    private void onClick(String str) {
        //cursor position
        int cu = editText.getSelectionStart();
        Editable et = editText.getEditableText();
        // The flag is set before the edit, so it is already in place when the text changes.
        if (editText instanceof CheckOutMailNoEditText) {
            ((CheckOutMailNoEditText) editText).setKeyBoardShoutCut(true);
        }
        // A cursor inside the text inserts at that position; -1 (no selection) or a cursor at the
        // end appends. Example: text "12" with cursor 1 and "SF" gives "1SF2"; with cursor 2 it
        // gives "12SF".
        if (cu >= 0 && cu < et.length()) {
            et.insert(cu, str);
        } else {
            et.append(str);
        }
    }

    public static class NormalKeyboardViewFactory implements AbsKeyboardView.Factory<NormalKeyboardView> {
        @Override
        public NormalKeyboardView factory(Context context, WirelessKeyboardExView wirelessKeyboardExView) {
            return new NormalKeyboardView(context, wirelessKeyboardExView);
        }
    }
}
