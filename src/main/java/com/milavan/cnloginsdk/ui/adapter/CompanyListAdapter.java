package com.milavan.cnloginsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;

import java.util.List;

import tb.AccountManager;

/**
 * Rows of the user's companies on the user-info screen: company and department, the company the
 * user is logged in with marked as current.
 */
public class CompanyListAdapter extends BaseAdapter {

    protected Context context;
    protected List<CnCompanyInfo> companies;
    protected CustomItemView customItemView;

    public CompanyListAdapter(Context context, List<CnCompanyInfo> companies, CustomItemView customItemView) {
        this.context = context;
        this.companies = companies;
        this.customItemView = customItemView;
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public CnCompanyInfo getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cnloginsdk_item_company, parent, false);
        CnCompanyInfo company = getItem(position);
        ((TextView) view.findViewById(R.id.cnloginsdk_item_company_name)).setText(company.getEnterpriseName());
        ((TextView) view.findViewById(R.id.cnloginsdk_item_company_desc)).setText(company.getDepartmentName());
        Long current = AccountManager.getInstance().getCurrentEmployeeId();
        boolean isCurrent = current != null && company.getEmployeeId() != null
                && current.longValue() == company.getEmployeeId().longValue();
        ((TextView) view.findViewById(R.id.cnloginsdk_item_company_mark))
                .setText(isCurrent ? context.getString(R.string.cnloginsdk_current_company) : "");
        if (customItemView != null) {
            customItemView.getView(position, view, parent);
        }
        return view;
    }
}
