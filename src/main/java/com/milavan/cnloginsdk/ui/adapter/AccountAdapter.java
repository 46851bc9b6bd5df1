package com.milavan.cnloginsdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnlogin.base.service.login.HistoryAccount;
import com.milavan.cnloginsdk.R;

import java.util.List;

import tb.AccountManager;

/**
 * Rows of the account list: nick and mobile of each remembered account, the logged-in one marked.
 */
public class AccountAdapter extends BaseAdapter {

    protected Context context;
    protected List<HistoryAccount> accounts;

    public AccountAdapter(Context context, List<HistoryAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public HistoryAccount getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cnloginsdk_item_account, parent, false);
        HistoryAccount account = getItem(position);
        String name = !TextUtils.isEmpty(account.nick) ? account.nick : account.userInputName;
        ((TextView) view.findViewById(R.id.cnloginsdk_item_account_name)).setText(name);
        ((TextView) view.findViewById(R.id.cnloginsdk_item_account_desc)).setText(account.mobile);
        boolean current = String.valueOf(account.userId).equals(String.valueOf(AccountManager.getInstance().getUserId()));
        ((TextView) view.findViewById(R.id.cnloginsdk_item_account_current))
                .setText(current ? context.getString(R.string.cnloginsdk_current_account) : "");
        return view;
    }
}
