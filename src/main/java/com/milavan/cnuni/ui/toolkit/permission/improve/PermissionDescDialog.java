/*
 * Dialog on TopBaseDialog that inflates the permission description layout and shows one
 * explanation text through setContent.
 */
package com.milavan.cnuni.ui.toolkit.permission.improve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnuni.ui.dialog.basic.TopBaseDialog;
import com.milavan.station.foundation.R;

public class PermissionDescDialog extends TopBaseDialog {


    private TextView mTvExplain;

    public PermissionDescDialog(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getContentView() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_permission_desc,null);
    }

    @Override
    protected void initView(View view) {
        mTvExplain = (TextView) view.findViewById(R.id.tv_permission_explain);
    }

    /**
     * mTvExplain is assigned in initView, so calling this before initView has run throws a
     * NullPointerException.
     */
    public void setContent(String content){
        mTvExplain.setText(content);
    }


}
