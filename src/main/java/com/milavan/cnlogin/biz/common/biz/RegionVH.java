/*
 * Binds one region row: an optional letter header, the region name and its code, and a highlight
 * for the selected region. The click listener is fixed when the holder is built and sends the
 * RegionInfo last passed to setData. Each rebind therefore changes what a click returns.
 */
package com.milavan.cnlogin.biz.common.biz;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.base.utils.tools.DimensionUtil;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.config.CnUserLogin;
import com.milavan.cnlogin.biz.common.model.RegionInfo;

public class RegionVH extends RecyclerView.ViewHolder {

    /**
     * Null until setData runs; the item click passes whatever is stored here.
     */
    public RegionInfo data;
    public LinearLayout mHeaderLayout;
    public TextView mHeaderText;
    public TextView mRegionNubmerText;
    public TextView mRegiontNameText;

    public RegionVH(@NonNull View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        mHeaderLayout = itemView.findViewById(R.id.contact_item_head);
        mHeaderText = itemView.findViewById(R.id.contact_item_header_text);
        mRegiontNameText = itemView.findViewById(R.id.region_name);
        mRegionNubmerText = itemView.findViewById(R.id.region_number);
        itemView.setOnClickListener(v -> itemClickListener.onClick(data));
    }

    public void setData(RegionInfo data,RegionInfo currentRegion) {
        this.data = data;
        // The header is shown only on rows flagged isDisplayLetter, and only when the appearance
        // config allows it. Its text is set on every flagged row either way.
        if (data.isDisplayLetter) {
            if(CnUserLogin.getInstance().mAppreanceExtentions.showHeadCountry()) {
                mHeaderLayout.setVisibility(View.VISIBLE);
            }else{
                mHeaderLayout.setVisibility(View.GONE);
            }
            mHeaderText.setText(data.character);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
        mRegiontNameText.setText(data.name);
        mRegionNubmerText.setText(data.code);
        // A row matches the selection by domain alone, and an empty selected domain matches
        // nothing. Both branches set colour and weight, because recycled holders keep their
        // previous style.
        if( currentRegion != null && !TextUtils.isEmpty(currentRegion.domain) && currentRegion.domain.equals(data.domain) ){
            mRegionNubmerText.setTextColor(ResourceUtil.getColor(R.color.cnuser_theme));
            DimensionUtil.bold(mRegionNubmerText);
            mRegiontNameText.setTextColor(ResourceUtil.getColor(R.color.cnuser_theme));
            DimensionUtil.bold(mRegiontNameText);
        } else {
            mRegionNubmerText.setTextColor(ResourceUtil.getColor(R.color.cnuser_default_text_color));
            DimensionUtil.normal(mRegionNubmerText);
            mRegiontNameText.setTextColor(ResourceUtil.getColor(R.color.cnuser_default_text_color));
            DimensionUtil.normal(mRegiontNameText);
        }

    }

    public interface ItemClickListener {
        /**
         * Marked nullable, because data may not be bound yet.
         */
        void onClick(@Nullable RegionInfo entity);
    }
}
