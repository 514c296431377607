/*
 * Wraps a TencentSearch keyword-suggestion query and turns the reply into LocationInfo objects for
 * one callback. searchSuggestion sends the request with this object as the response listener.
 * onSuccess or onFailure then forwards the outcome to whatever listener is set at that moment.
 * With no listener the reply is dropped.
 */
package com.tencent.mostlife.location;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PoiSearcher implements HttpResponseListener
{
    public PoiSearcher(Context ctx)
    {
        context = ctx;
        searcher = new TencentSearch(context);
    }

    /**
     * errorCode is 0 for any server reply and -1 for a failed request. suggestionList is null when
     * there is nothing to show.
     */
    public interface SuggestionCallback
    {
        public void onSuggestionResult(int errorCode, List<LocationInfo> suggestionList);
    }

    private Context context;
    private SuggestionCallback listener;
    TencentSearch searcher;

    public void searchSuggestion(String city, String keyword)
    {
        SuggestionParam param = new SuggestionParam();
        // city is sent as the search region and keyword as the text to match.
        param.region(city).keyword(keyword);
        searcher.suggestion(param, this);
    }

    public void setListener(SuggestionCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject)
    {
        if (listener != null) {
            if (baseObject != null) {
                SuggestionResultObject object = (SuggestionResultObject) baseObject;
                int count = object.count;
                // A count of zero or less is treated as no results, without reading data.
                if (count <= 0) {
                    listener.onSuggestionResult(0, null);
                }
                else {
                    // count only sizes the list. The entries come from data, so its length decides
                    // how many are returned.
                    List<LocationInfo> locationInfoList = new ArrayList<>(count);
                    for (SuggestionResultObject.SuggestionData data : object.data) {
                        // The arguments go in the order title, address, lng, lat, province, city,
                        // district, then two zeros.
                        LocationInfo info = new LocationInfo(
                                data.title,
                                data.address,
                                data.location.lng,
                                data.location.lat,
                                data.province,
                                data.city,
                                data.district,
                                0,
                                0
                        );
                        locationInfoList.add(info);
                    }

                    listener.onSuggestionResult(0, locationInfoList);
                }

            }
            else {
                listener.onSuggestionResult(0, null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        if (listener != null) {
            listener.onSuggestionResult(-1, null);
        }
    }
}
