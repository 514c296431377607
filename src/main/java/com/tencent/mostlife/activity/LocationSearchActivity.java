/*
 * Address search screen. The list starts with the saved location history, and each edit of the
 * input either restores that history (for empty text) or asks PoiSearcher for suggestions scoped
 * to the city of the last known location. Suggestions arrive in onSuggestionResult and are posted
 * to the main thread before they replace the list. Choosing an address adds it to history, returns
 * it serialized under "loc" with result code 1, and closes the screen. History is saved on a
 * background executor when the activity is destroyed.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;
import com.tencent.mostlife.component.CanCleanEditText;
import com.tencent.mostlife.component.NaviBarView;
import com.tencent.mostlife.component.list.AddressListAdapter;
import com.tencent.mostlife.location.LocationHistory;
import com.tencent.mostlife.location.LocationManager;
import com.tencent.mostlife.location.PoiSearcher;
import com.tencent.mostlife.network.SerializeUtil;

import java.util.List;

public class LocationSearchActivity extends BaseActivity implements TextWatcher, AddressListAdapter.OnAddressClickListener, PoiSearcher.SuggestionCallback
{
	private NaviBarView naviBar;
	private CanCleanEditText inputText;
	private RecyclerView addrList;

	private AddressListAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;

	private PoiSearcher searcher;
	private long lastSearchTime; // 记录上次搜索时间，用于限制搜索频率
	private LocationHistory locationStore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_search);

		setDefaultStatusBar();

		searcher = new PoiSearcher(this);
		searcher.setListener(this);

		naviBar = (NaviBarView)findViewById(R.id.navi_bar);
		inputText = (CanCleanEditText)findViewById(R.id.input_text);
		addrList = (RecyclerView)findViewById(R.id.addr_list);

		inputText.setInputType(InputType.TYPE_CLASS_TEXT);
		inputText.setOutterTextWatcher(this);

		Intent intent = getIntent();
		// Title and hint fall back to the input_addr string when the extras are absent or empty.
		// With no intent at all, neither is set.
		if(intent != null)
		{
			String title = intent.getStringExtra("_TITLE");
			if(!TextUtils.isEmpty(title))
				naviBar.setTitle(title);
			else
				naviBar.setTitle(getString(R.string.input_addr));

			String hint = intent.getStringExtra("_INPUT_HINT");
			if(!TextUtils.isEmpty(hint))
				inputText.setInputHint(hint);
			else
				inputText.setInputHint(getString(R.string.input_addr));
		}

		locationStore = new LocationHistory(this);
		List<LocationInfo> locations = locationStore.getHistory();

		adapter = new AddressListAdapter(locations);
		adapter.setOnAddressClickListener(this);

		layoutManager = new LinearLayoutManager(this);
		addrList.setLayoutManager(layoutManager);
		addrList.setAdapter(adapter);
	}

	private void search(String keyword)
	{
		if (TextUtils.isEmpty(keyword))
		{
			List<LocationInfo> history = locationStore.getHistory();
			adapter.setAddresses(history);
		}
		else
		{
			// Keystrokes less than 50 ms after the last sent search are dropped. lastSearchTime
			// advances only when a request is actually sent.
			if (System.currentTimeMillis() - lastSearchTime < 50) return;
			LocationInfo lastLocation = LocationManager.getInstance().getLastLocation();
			// city stays null when no location is known yet, and the search is still sent.
			String city = null;
			if (lastLocation != null) city = lastLocation.city;
			searcher.searchSuggestion(city, keyword);
			lastSearchTime = System.currentTimeMillis();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// The text is trimmed, so input made only of spaces counts as empty and brings back the
		// history.
		search(inputText.getEditText().trim());
	}

	@Override
	public void onSuggestionResult(int errNo, final List<LocationInfo> list)
	{
		// A null list leaves the current list unchanged.
		if (list == null) return;
		HandlerUtils.getMainHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				// Results that arrive after the input was cleared are discarded, so they do not
				// replace the history list that search showed for empty text.
				if (!TextUtils.isEmpty(inputText.getEditText()))
				{
					adapter.setAddresses(list);
				}
			}
		});
	}

	@Override
	public void onAddressClick(View view, LocationInfo address)
	{
		locationStore.addLocation(address);
		Intent intent = new Intent();
		intent.putExtra("loc", SerializeUtil.serialize(address));
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Saving runs on TemporaryExecutor after super.onDestroy, so writing the history does not
		// block the main thread.
		TemporaryExecutor.getInstance().execute(new Runnable()
		{
			@Override
			public void run()
			{
				locationStore.saveHistory();
			}
		});
	}
}
