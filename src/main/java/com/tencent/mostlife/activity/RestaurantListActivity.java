/*
 * Shows a paged restaurant list that loads further pages through a cursor. onCreate sets up the
 * RecyclerView with a divider and a load-more adapter, then registers with RestaurantListTask. It
 * fetches the first page using the CURSOR extra while the empty view shows loading. Each
 * onRestaurantList appends a page and stores the returned cursor, which the next onLoadMore or
 * retry tap sends back. onDestroy removes the callback from the task.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.RestaurantListTask;
import com.tencent.mostlife.service.callback.RestaurantListCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.RestaurantListItem;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.ListDividerDecoration;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.list.BaseLoadMoreAdapter;
import com.tencent.mostlife.component.list.RestaurantListAdapter;

import java.util.ArrayList;

public class RestaurantListActivity extends BaseActivity implements View.OnClickListener, BaseLoadMoreAdapter.OnLoadMoreListener, RestaurantListCallback {
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private RestaurantListAdapter adapter;
    private RestaurantListTask presenter;

    /**
     * Null until the CURSOR extra or a response sets it; after each page it holds the server's
     * cursor for the next request.
     */
    private String cursor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_list);
        setDefaultStatusBar();

        recyclerView = (RecyclerView) findViewById(R.id.restaurant_list);

        emptyView = (EmptyView) findViewById(R.id.empty_view);

        layoutManager = new LinearLayoutManager(this);
        adapter = new RestaurantListAdapter(this, recyclerView, layoutManager);

        recyclerView.setLayoutManager(layoutManager);
        // The divider is 1 dp high, colored line_bg, and uses the detail page side padding.
        recyclerView.addItemDecoration(new ListDividerDecoration(
                this, 0, DensityUtils.dpToPx(this, 1.0F),
                getResources().getColor(R.color.line_bg),
                getResources().getDimensionPixelSize(R.dimen.detail_page_padding_left_right)));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        presenter = new RestaurantListTask();
        presenter.add(this);

        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();

        cursor = getIntent().getStringExtra("CURSOR");

        presenter.fetch(cursor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.remove(this);
    }

    @Override
    public void onRestaurantList(boolean hasMore, String cursor, ArrayList<RestaurantListItem> restaurantListItems, int totalCount) {
        emptyView.setVisibility(View.GONE);
        this.cursor = cursor;
        // Pages are appended rather than replaced, so each response grows the list.
        adapter.addRestaurants(restaurantListItems);
        adapter.setHasMore(hasMore);
        adapter.setLoadComplete(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errCode, int ret, String desc) {
        // Every error marks the load incomplete in the adapter; the full error view only shows
        // when nothing has loaded yet, and its retry comes back to onClick.
        adapter.setLoadComplete(false);
        adapter.notifyDataSetChanged();
        if (adapter.contentCount() == 0) {
            emptyView.showError(StringUtils.describeLocation(errCode, ret, desc, getString(R.string.load_fail)), this);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.fetch(cursor);
    }

    @Override
    public void onClick(View v) {
        // The retry reuses the last stored cursor, so it requests the same page that failed.
        presenter.fetch(cursor);
        emptyView.showLoading();
    }

}
