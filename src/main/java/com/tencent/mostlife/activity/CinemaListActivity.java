/*
 * Lists cinemas showing one movie on one play date, paged by a cursor and filterable by region.
 * The intent gives the starting cursor, play date, movie id and expiry time. An already expired
 * time shows the timeout layout and skips loading; otherwise the first page is fetched.
 * CinemaListTask answers through onCinemaList, which appends cinemas, stores the next cursor and
 * fills the region dropdown, or through onError. Load-more, retry and region changes all call
 * fetch with the same arguments built from hasRegions, the selected region, the play date, the
 * movie id and the current cursor. Tapping a cinema opens MovieScheduleActivity, and result 100
 * from it also closes this screen.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.CinemaListTask;
import com.tencent.mostlife.service.callback.CinemaListCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.CinemaListItem;
import com.tencent.mostlife.commonbase.protocol.mostlife.RegionItem;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.ListDividerDecoration;
import com.tencent.mostlife.component.TimeoutLayout;
import com.tencent.mostlife.component.list.BaseLoadMoreAdapter;
import com.tencent.mostlife.component.list.CinemaListAdapter;
import com.tencent.mostlife.component.list.RegionListAdapter;
import com.tencent.mostlife.util.TimeFormatter;

import java.util.ArrayList;

public class CinemaListActivity extends BaseActivity implements View.OnClickListener,
        RegionListAdapter.OnRegionSelectListener, CinemaListAdapter.OnCinemaClickListener,
        BaseLoadMoreAdapter.OnLoadMoreListener, CinemaListCallback {

    private RecyclerView cinemaList;
    private CinemaListAdapter cinemaAdapter;
    private RecyclerView areaList;
    private RegionListAdapter regionAdapter;
    private View areaLayout;
    private TextView areaText;
    private View areaListLayout;

    private EmptyView emptyView;

    private TimeoutLayout timeoutLayout;

    private CinemaListTask cinemaPresenter;

    /**
     * The cursor for the next page. onCinemaList replaces it, and a region change resets it to
     * initialCursor.
     */
    private String currentCursor;

    /**
     * Kept so that each region change restarts paging from the cursor the screen was opened with.
     */
    private String initialCursor;

    private long movieId;
    private String playDate;
    private int expiryTime;

    private LinearLayoutManager layoutManager;

    /**
     * Passed negated as fetch's first argument, so it is true until a response has carried at
     * least one region. It also chooses which empty-schedule text is shown.
     */
    private boolean hasRegions = false;
    private RegionItem selectedRegion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_list);
        setDefaultStatusBar();

        cinemaList = (RecyclerView) findViewById(R.id.cinema_list);
        areaList = (RecyclerView) findViewById(R.id.all_area_list);
        areaListLayout = findViewById(R.id.all_area_list_layout);
        areaLayout = findViewById(R.id.all_area_layout);
        areaText = (TextView) findViewById(R.id.area_text);

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        timeoutLayout = (TimeoutLayout) findViewById(R.id.timeout_layout);

        layoutManager = new LinearLayoutManager(this);
        cinemaAdapter = new CinemaListAdapter(this, cinemaList, layoutManager);
        cinemaAdapter.setOnCinemaClickListener(this);
        cinemaList.setLayoutManager(layoutManager);
        cinemaList.addItemDecoration(new ListDividerDecoration(this, 0,
                DensityUtils.dpToPx(this, 1.0F), getResources().getColor(R.color.line_bg), getResources().getDimensionPixelSize(R.dimen.detail_page_padding_left_right)));
        cinemaList.setAdapter(cinemaAdapter);
        cinemaAdapter.setOnLoadMoreListener(this);

        LinearLayoutManager allAreaLayoutManager = new LinearLayoutManager(this);
        regionAdapter = new RegionListAdapter(this);
        areaList.setLayoutManager(allAreaLayoutManager);
        areaList.setAdapter(regionAdapter);
        areaList.addItemDecoration(new ListDividerDecoration(this, 0,
                DensityUtils.dpToPx(this, 1.0F), getResources().getColor(R.color.line_bg), getResources().getDimensionPixelSize(R.dimen.detail_page_padding_left_right)));
        regionAdapter.setOnRegionSelectListener(this);
        areaLayout.setOnClickListener(this);

        cinemaPresenter = new CinemaListTask();
        cinemaPresenter.add(this);

        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        initialCursor = getIntent().getStringExtra("curosr");
        currentCursor = initialCursor;
        playDate = getIntent().getStringExtra("playdate");
        movieId = getIntent().getLongExtra("movieid", 0);
        expiryTime = getIntent().getIntExtra("expirytime", 0);

        //已过期时显示超时页面
        if (TimeFormatter.getRemainingTime(expiryTime) <= 0) {
            timeoutLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            hideAreaList();
            // The first request always passes true and region id 0, because no region has been
            // chosen yet.
            cinemaPresenter.fetch(true, selectedRegion == null ? 0 : selectedRegion.regionId, playDate, movieId, initialCursor);

            cinemaList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideAreaList();
                    // Returning false leaves the touch unconsumed, so the list still scrolls while
                    // the dropdown closes.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideAreaList();
    }

    private void hideAreaList() {
        if (areaListLayout.getVisibility() != View.GONE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(150);
            // Visibility is set to GONE before the fade-out starts. The arrow icon switches to the
            // unfold state, and setBounds is required because setCompoundDrawables uses the
            // drawable's bounds.
            areaListLayout.setVisibility(View.GONE);
            areaListLayout.startAnimation(alphaAnimation);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_unfold);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            areaText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void showAreaList() {
        // The visibility guard means repeated calls do not restart the 150 ms fade-in.
        if (areaListLayout.getVisibility() != View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(150);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_fold);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            areaText.setCompoundDrawables(null, null, drawable, null);
            areaListLayout.setVisibility(View.VISIBLE);
            areaListLayout.startAnimation(alphaAnimation);
        }
    }


    @Override
    public void onLoadMore() {
        cinemaPresenter.fetch(!hasRegions, selectedRegion == null ? 0 : selectedRegion.regionId, playDate, movieId, currentCursor);
    }

    @Override
    public void onCinemaList(boolean hasRes, String cursor, ArrayList<CinemaListItem> cinemaItems, ArrayList<RegionItem> regions, int expirytime) {
        emptyView.setVisibility(View.GONE);
        // The timeout layout appears only when expirytime is 0, this response has no items and the
        // adapter is still empty. For example, an empty load-more page while cinemas are already
        // listed takes the else branch, which appends nothing and just updates the paging state.
        if (expirytime == 0 && (cinemaItems == null || cinemaItems.size() == 0) && cinemaAdapter.contentCount() == 0) {
            timeoutLayout.setVisibility(View.VISIBLE);
            if (hasRegions) {
                timeoutLayout.setText(getString(R.string.curr_area_no_cinema_schedule));
            } else {
                timeoutLayout.setText(getString(R.string.curr_area_no_cinema_schedule_only));
            }
        } else {
            timeoutLayout.setVisibility(View.GONE);
            currentCursor = cursor;
            cinemaAdapter.addCinemas(cinemaItems);
            cinemaAdapter.setHasMore(hasRes);
            cinemaAdapter.setLoadComplete(true);
            cinemaAdapter.notifyDataSetChanged();
            // Each response that carries regions replaces the dropdown and selects its first
            // entry.
            if (regions != null && regions.size() > 0) {
                regionAdapter.setRegions(regions);
                // This local variable only drives the label. The selectedRegion field is left as
                // it was, so later fetches keep the user's last choice, or 0.
                RegionItem selectedRegion = regionAdapter.selectItem(0);
                if (selectedRegion != null) {
                    areaText.setText(selectedRegion.regionName);
                    areaLayout.setVisibility(View.VISIBLE);
                }
                hasRegions = true;
            }
        }
    }

    @Override
    public void onError(int event, int err, String reason) {
        // The adapter is told the load did not complete. The full-screen error appears only when
        // the list holds no items.
        cinemaAdapter.setLoadComplete(false);
        cinemaAdapter.notifyDataSetChanged();
        if (cinemaAdapter.getItemCount() == 0) {
            // Passing this activity as the retry listener sends the retry tap to the else branch
            // of onClick.
            emptyView.showError(StringUtils.describeLocation(event, err, reason, getString(R.string.load_fail)), this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_area_layout) {
            if (areaListLayout.getVisibility() == View.VISIBLE) {
                hideAreaList();
            } else {
                showAreaList();
            }
        } else {
            //点击重新加载
            cinemaPresenter.fetch(!hasRegions, selectedRegion == null ? 0 : selectedRegion.regionId, playDate, movieId, currentCursor);
            emptyView.showLoading();
        }
    }

    @Override
    public void onCinemaClick(int position, CinemaListItem cinemaItem) {
        Intent intent = new Intent(this, MovieScheduleActivity.class);
        intent.putExtra("mid", movieId);
        intent.putExtra("cid", cinemaItem.cinemaId);
        intent.putExtra("cn", cinemaItem.name);
        intent.putExtra("pd", playDate);
        intent.putExtra("m_e_t", expiryTime);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 from the schedule screen closes this list as well, with the exit transition
        // turned off.
        if (requestCode == 1 && resultCode == 100) {
            //退出界面
            overridePendingTransition(0, 0);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRegionSelected(View view, RegionItem item) {
        selectedRegion = item;
        areaText.setText(item.regionName);
        hideAreaList();
        // A region change restarts from the initial cursor: it clears the list, hides the timeout
        // layout, shows loading, and fetches with the new region id.
        currentCursor = initialCursor;
        cinemaAdapter.clearCinemas();
        cinemaAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        timeoutLayout.setVisibility(View.GONE);
        emptyView.showLoading();
        cinemaPresenter.fetch(!hasRegions, selectedRegion == null ? 0 : selectedRegion.regionId, playDate, movieId, currentCursor);
    }
}
