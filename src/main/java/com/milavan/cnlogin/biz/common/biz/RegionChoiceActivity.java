/*
 * Shows a searchable region list and returns the picked region to the caller through setResult.
 * startForResult passes the current domain in. initViews wires the lists, the index bar and the
 * search box, then asks RegionPresenter for the full list. The presenter answers through
 * onGetRegion and onSearchResult. A row click in either list reaches onClick, which packs the
 * RegionInfo under the key that getResult reads back.
 */
package com.milavan.cnlogin.biz.common.biz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavan.cnlogin.base.utils.log.LogAdapter;
import com.milavan.cnlogin.base.utils.tools.ResourceUtil;
import com.milavan.cnlogin.base.utils.track.TrackMap;
import com.milavan.cnlogin.base.utils.track.TrackUtil;
import com.milavan.cnlogin.biz.R;
import com.milavan.cnlogin.biz.common.base.BaseActivity;
import com.milavan.cnlogin.biz.common.model.RegionInfo;
import com.milavan.cnlogin.biz.common.util.KeyboardUtil;
import com.milavan.cnlogin.biz.common.util.ScreenUtil;
import com.milavan.cnlogin.biz.common.widget.AUBladeView;
import com.milavan.cnlogin.biz.common.widget.CustomDividerItemDecoration2;
import com.milavan.cnlogin.biz.common.widget.InputClearEdit;
import com.milavan.cnlogin.biz.common.widget.InterceptFrameLayout;
import com.milavan.cnlogin.biz.common.widget.TopSnappedLayoutManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionChoiceActivity extends BaseActivity implements
        RegionVH.ItemClickListener, RegionViewer {

    private static final String TAG = RegionChoiceActivity.class.getSimpleName();

    private static final String ARGS_COUNTRY_CODE = "args_countryCode";
    private static final String RESULT_REGION_INFO = "region";
    public static final int CHOOSE_REGION_REQUEST = 2001;

    public RecyclerView countryRv;
    public RecyclerView searchRv;
    public AUBladeView indexView;
    public EditText searchEdit;
    public View clearIcon;

    public RegionSearchAdapter searchAdapter;
    public RegionAdapter adapter;
    public RegionPresenter presenter;

    /**
     * Maps an index letter to the position the main list scrolls to; the whole map is replaced on
     * each onGetRegion.
     */
    private final HashMap<String, Integer> mLetterMap = new HashMap<>();
    /**
     * The domain passed in by the caller; it marks the selected row and is sent along with each
     * search.
     */
    public String countryDomain = null;

    @NonNull
    public static RegionInfo getResult(@NonNull Intent data) {
        return data.getParcelableExtra(RESULT_REGION_INFO);
    }

    /**
     * The adapters are built here so they already exist when initViews sets listeners and the
     * selection on them.
     */
    public RegionChoiceActivity() {
        super();
        searchAdapter = new RegionSearchAdapter();
        adapter = new RegionAdapter();
    }

    @Override
    public int getLayoutContent() {
        return R.layout.cnuser_activity_region_choice;
    }

    public static void startForResult(Activity activity, String region) {
        Intent intent = new Intent(activity, RegionChoiceActivity.class);
        intent.putExtra(ARGS_COUNTRY_CODE, region);
        activity.startActivityForResult(intent, CHOOSE_REGION_REQUEST);
    }

    @Override
    public void initViews() {
        indexView = findViewById(R.id.indexView);
        if (indexView != null) {
            // The lambda reads countryRv only when a letter is tapped, so countryRv can be
            // assigned below. Letters missing from mLetterMap, and an index of -1, are ignored.
            indexView.setOnItemClickListener(letter -> {
                if (letter != null && mLetterMap.containsKey(letter)) {
                    int index = mLetterMap.get(letter);
                    if (index != -1) {
                        countryRv.scrollToPosition(index);
                    }
                }
            });
        }
        countryRv = findViewById(R.id.countryRv);
        if (countryRv != null) {
            adapter.setOnItemClickListener(this);
            countryRv.setLayoutManager(new TopSnappedLayoutManager(this));
            countryRv.addItemDecoration(
                    new CustomDividerItemDecoration2(this, 12, 24, 0.5F, R.color.cnuser_list_divider));
            countryRv.setAdapter(adapter);
        }

        searchRv = findViewById(R.id.searchRv);
        if (searchRv != null) {
            // Both lists report clicks to this activity, so a search hit returns its region the
            // same way as a row in the full list.
            searchAdapter.setOnItemClickListener(this::onClick);
            searchRv.setItemAnimator(null);
            searchRv.setAdapter(searchAdapter);
            searchRv.addItemDecoration(
                    new CustomDividerItemDecoration2(this, 12, 24, 0.5F, R.color.cnuser_list_divider));
        }
        searchEdit = findViewById(R.id.searchEdit);
        clearIcon = findViewById(R.id.clearIcon);
        if (searchEdit instanceof InputClearEdit) {
            ((InputClearEdit) searchEdit).bind(clearIcon, () -> {
                String keyWord = searchEdit.getEditableText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    searchAdapter.clear();
                    if (searchRv != null) {
                        searchRv.setVisibility(View.GONE);
                    }
                } else {
                    presenter.searchCountry(keyWord, countryDomain);
                    if (searchRv != null) {
                        searchRv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        setToolbarTitle(ResourceUtil.getString(R.string.cnUserBiz_page_chooseRegion));

        // Touching outside the search box drops its focus and hides the keyboard
        InterceptFrameLayout content = findViewById(R.id.cnuser_content);
        if (content != null) {
            content.setInterceptTouchListener(ev -> {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (searchEdit != null && searchEdit.hasFocus() && !ScreenUtil.isInView(ev.getRawX(), ev.getRawY(), searchEdit)) {
                        searchEdit.clearFocus();
                        KeyboardUtil.hide(searchEdit);
                    }
                }
                // Returning false lets the touch go on to child views, so the tap still reaches
                // its target.
                return false;
            });
        }

        Intent intent = getIntent();
        if (intent != null) {
            countryDomain = intent.getStringExtra(ARGS_COUNTRY_CODE);
        }

        // The selection carries only the domain, because RegionVH highlights a row by comparing
        // domains.
        if (!TextUtils.isEmpty(countryDomain)) {
            RegionInfo info = new RegionInfo();
            info.domain = countryDomain;
            adapter.setSelectedItem(info);
            searchAdapter.setSelectedItem(info);
        }

        // The presenter is created last, after the listeners and the selection are in place.
        presenter = new RegionPresenter(this);
        presenter.getRegionInfo();
    }

    @Override
    public void onBackPressed() {
        // A back press while the search box has text clears the text instead of closing; only a
        // back press on an empty box cancels and finishes.
        if (searchEdit != null && searchEdit.getEditableText().length() > 0) {
            searchEdit.getEditableText().clear();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(RegionInfo entity) {
        if (entity == null) {
            LogAdapter.w(TAG, "on country item click with an empty entity");
            return;
        }
        // The chosen entity goes back under RESULT_REGION_INFO, the key that getResult reads.
        Intent intent = new Intent();
        intent.putExtra(RESULT_REGION_INFO, entity);
        setResult(RESULT_OK, intent);
        TrackUtil.trackBiz(ResourceUtil.getString(R.string.utElement_countryCodeItem),
                new TrackMap().set("country", entity));
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter before the activity goes away.
        this.presenter.cancel();
        super.onDestroy();
    }

    @Override
    public void onGetRegion(List<RegionInfo> data, HashMap<String, Integer> letterMap) {
        this.adapter.submit(data);
        mLetterMap.clear();
        mLetterMap.putAll(letterMap);
        // The keys are copied in the map's own iteration order. The presenter passes a
        // LinkedHashMap, so the index bar lists the letters in the order they were inserted.
        indexView.updateLetter(new ArrayList<>(letterMap.keySet()));
    }

    @Override
    public void onSearchResult(List<RegionInfo> data) {
        // submit ignores an empty list, so in that case earlier hits stay on screen.
        this.searchAdapter.submit(data);
    }

    @Override
    public String getPageName() {
        return ResourceUtil.getString(R.string.utPage_CountryCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to AppMethodBeat before normal dispatch.
        AppMethodBeat.traceTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to AppMethodBeat after the default handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
