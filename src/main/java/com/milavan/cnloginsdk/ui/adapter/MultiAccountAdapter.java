package com.milavan.cnloginsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;

import java.util.List;

/**
 * Rows of the accounts the user may pick during the upgrade: name and mobile, the picked one marked.
 */
public class MultiAccountAdapter extends BaseAdapter {

    protected Context context;
    protected List<CnAccountsInfo> accounts;

    public MultiAccountAdapter(Context context, List accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public CnAccountsInfo getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cnloginsdk_item_multi_account, parent, false);
        CnAccountsInfo account = getItem(position);
        boolean selected = Boolean.TRUE.equals(account.getSeleted());
        ((TextView) view.findViewById(R.id.cnloginsdk_item_multi_account_name)).setText(account.getName());
        ((TextView) view.findViewById(R.id.cnloginsdk_item_multi_account_desc)).setText(account.getMobile());
        ((TextView) view.findViewById(R.id.cnloginsdk_item_multi_account_mark)).setText(selected ? "\u2713" : "");
        view.setBackgroundResource(selected ? R.color.cnloginsdk_item_selected : android.R.color.transparent);
        return view;
    }
}
