/*
 * Dialog that lists scanned parcels with a title, a count line and Cancel/Confirm buttons. Prop
 * carries the context, gravity, list and title into the constructor, which keeps the list, stops
 * outside taps from cancelling, and calls init to fill and wire the views. Either button records a
 * boolean through setResult and then dismisses, so callers read the choice with getResult
 * afterwards. The back key is consumed rather than closing the dialog.
 */
package com.milavan.cs.view;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cs.biz.core.R;
import com.milavan.cs.scan.ScanCodeDataAdapter;
import com.milavan.cs.scan.ScanParcelInfo;
import com.milavan.cs.widget.dialog.DialogView;

import java.util.LinkedList;

public class ParcelListDialogView extends DialogView {

    private final LinkedList<ScanParcelInfo> scanParcelInfoList;
    /**
     * Stays false until a button is pressed.
     */
    private boolean result;


    public ParcelListDialogView(Prop prop) {
        super(prop.context, R.layout.dialog_parcel_list, R.style.Theme_Dialog, prop.gravity);
        // The list is held by reference and shared with the adapter; the count text is computed
        // once in init, so later list changes do not update it.
        this.scanParcelInfoList = prop.parcelInfoList;

        //点击边缘不取消
        setCanceledOnTouchOutside(false);

        init(prop);
    }

    public boolean getResult() {
        return result;
    }

    public void init(final Prop prop) {
        final TextView titleTextView = findViewById(R.id.title);
        final TextView parcelCountTextView = findViewById(R.id.parcelCount);
        final Button mCancelButton = findViewById(R.id.buttonCancel);
        final Button mConfirmButton = findViewById(R.id.buttonConfirm);
        final RecyclerView recyclerView = findViewById(R.id.dialog_recyclerView);


        titleTextView.setText(prop.titleText);

        // With three parcels this shows the parcel_number string followed by " : 3".
        parcelCountTextView.setText(getContext().getString(R.string.parcel_number) + " : " + scanParcelInfoList.size());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        final ScanCodeDataAdapter adapter = new ScanCodeDataAdapter(scanParcelInfoList);
        adapter.setShowTime(false);
        recyclerView.setAdapter(adapter);

        mCancelButton.setOnClickListener(view -> {
            // The result is set before dismiss so that anything reacting to the dismissal already
            // sees the choice.
            setResult(false);
            dismiss();
        });

        mConfirmButton.setOnClickListener(view -> {
            setResult(true);
            dismiss();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the superclass never handles it and the
            // dialog stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    /**
     * Public mutable holder whose fields are read once, in the constructor and init; changing them
     * later has no effect on a dialog that already exists.
     */
    public static class Prop {

        public Context context;
        public int gravity;

        public LinkedList<ScanParcelInfo> parcelInfoList;

        public String titleText;

        public Prop(Context context, int gravity, LinkedList<ScanParcelInfo> parcelInfoList, String titleText) {
            this.context = context;
            this.gravity = gravity;
            this.parcelInfoList = parcelInfoList;
            this.titleText = titleText;
        }
    }
}
