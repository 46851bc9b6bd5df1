/*
 * Shows a list of TestCase rows with views built in code, and supports filtering by name. Tapping
 * a row opens MockCaseActivity for that case. The full list given to the constructor stays in
 * backData, and each filter pass searches it. publishResults then replaces data, which is the list
 * getCount, getItem and getView read.
 */
package com.tmall.wireless.disguiser.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.disguiser.main.bean.TestCase;

import java.util.ArrayList;
import java.util.List;

public class MockAdapter extends BaseAdapter implements Filterable{

    Context context;
    /**
     * The list currently shown. Each filter result replaces it.
     */
    List<TestCase> data;
    /**
     * Always the constructor's list; filtering searches this one, so clearing the query brings
     * every row back.
     */
    List<TestCase> backData;
    MyFilter mFilter;

    public MockAdapter(Context context, List<TestCase> data){
        this.context = context;
        this.data = data;
        this.backData = data;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size():0;
    }

    @Override
    public TestCase getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh row with new views.
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setPadding(30,30,30,30);
        final TestCase testCase = getItem(position);
        TextView tvItem = new TextView(parent.getContext());
        // Only isOpenCase equal to 1 gets the larger green title; null or any other value gets
        // black text at size 20.
        if(testCase.isOpenCase!=null && testCase.isOpenCase == 1) {
            tvItem.setTextColor(Color.parseColor("#55FF33"));
            tvItem.setTextSize(25);
        }else{
            tvItem.setTextColor(Color.parseColor("#000000"));
            tvItem.setTextSize(20);
        }
        TextView tvSubTitleItem = new TextView(parent.getContext());
        tvSubTitleItem.setTextColor(Color.parseColor("#666666"));
        tvSubTitleItem.setTextSize(14);
        if(!TextUtils.isEmpty(testCase.name)) {
            tvItem.setText(testCase.name);
        }
        // The subtitle text is set only when isOpenCase is null, but the subtitle view is added
        // either way, so other rows keep an empty padded line.
        if(testCase.isOpenCase == null) {
            tvSubTitleItem.setText("共" + testCase.c + "条用例");
        }
        linearLayout.addView(tvItem);
        tvSubTitleItem.setPadding(0,12,0,0);
        linearLayout.addView(tvSubTitleItem);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MockCaseActivity.class);
                // MockCaseActivity.loadFromIntent reads this extra with getStringExtra("id").
                intent.putExtra("id",testCase.id);
                context.startActivity(intent);
            }
        });
        return linearLayout;
    }


    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused afterwards.
        if(mFilter == null){
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    class MyFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<TestCase> contacts;
            FilterResults filterResults = new FilterResults();
            if(TextUtils.isEmpty(constraint)){
                // An empty or null query returns backData itself rather than a copy.
                contacts = backData;
            }else{
                contacts = new ArrayList<>();
                for (TestCase contact : backData){
                    // The match is a case-sensitive substring test, and a null name never matches;
                    // for example "Log" matches "Login" but not "login".
                    if (contact.name != null && contact.name.contains(constraint)){
                        contacts.add(contact);
                    }
                }
            }
            filterResults.values = contacts;
            filterResults.count = contacts.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (List<TestCase>) results.values;
            // With zero matches, data is still set to the empty list, but observers get
            // notifyDataSetInvalidated instead of a change.
            if (results.count > 0){
                notifyDataSetChanged();
            }else {
                notifyDataSetInvalidated();
            }
        }
    }

}
