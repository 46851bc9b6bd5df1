/*
 * Full-screen popup that lists strings under an optional title with a close button, reporting taps
 * to a single IItemCLick. The constructor inflates the layout, binds the list through
 * ListPopAdapter and wires both listeners. The listeners read mCallback at tap time, so
 * setCallback can come after construction, and taps before it are ignored. The popup does not
 * dismiss itself on either tap; the callback decides what happens.
 */
package com.milavan.cnuni.service.customview.widgets.commonpopwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.cnuni.core.service.R;

import java.util.List;

public class CustomListPopWindow extends PopupWindow {
    private List<String> mItemList;
    private ListPopAdapter adapter;
    private View mView;
    private ListView mListView;
    private TextView mTitleTextView;
    private ImageView mImageView;

    private IItemCLick mCallback;

    public CustomListPopWindow(Context context,List<String> itemList,String title) {
        super(context);
        // The adapter keeps this same list instance and reads it whenever rows are drawn.
        this.mItemList = itemList;

        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
        mView = inflater.inflate(R.layout.list_popwindow, null);
        mListView = (ListView) mView.findViewById(R.id.list_select);

        adapter = new ListPopAdapter(mItemList, context);

        mTitleTextView  = (TextView) mView.findViewById(R.id.pop_declare_text);
        // A null or empty title leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        mImageView = (ImageView)mView.findViewById(R.id.pop_close_img);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallback!=null){
                    mCallback.onCloseClick();
                }
            }
        });
        setContentView(mView);

        // 设置弹出窗体的宽度和高度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The adapter maps rows one to one onto the list, so position is also the index
                // into itemList.
                if (mCallback!=null)
                    mCallback.onItemClick(position);
            }
        });

        // 设置列表可获取焦点
        mListView.setFocusable(true);
    }

    public void setCallback(IItemCLick callback){
        this.mCallback = callback;
    }
}
