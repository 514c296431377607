/*
 * Singleton that passes a request and itself to the locationManager field. When the three-argument
 * callback a delivers a b object, it reverse-geocodes that point with TencentSearch and broadcasts
 * the result. The geo2address lookup is asynchronous, and every path ends by posting a
 * LocationEvent under event id 1008. Only a successful lookup updates lastLocation.
 */
package com.tencent.mostlife.location;

import com.tencent.a.a.b;
import com.tencent.a.a.c;
import com.tencent.a.a.d;
import com.tencent.a.a.f;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.commonbase.util.LazyValue;

import org.apache.http.Header;

public class LocationManager implements c
{
    /**
     * The instance is created on the first getInstance call, and the constructor needs
     * MyApplication's instance to exist by then.
     */
    private static final LazyValue<LocationManager> instanceHolder = new LazyValue<LocationManager>()
    {
        @Override
        protected LocationManager create()
        {
            return new LocationManager();
        }
    };

    public static LocationManager getInstance()
    {
        return instanceHolder.get();
    }

    private d locationManager;
    private LocationInfo lastLocation;

    private LocationManager()
    {
        locationManager = d.a(MyApplication.getInstance());
    }

    public void requestLocation()
    {
        f locationRequest = f.a();
        locationRequest.a(1);
        locationRequest.a(8000L);
        // This object is passed as the listener, so the result comes back in a(b, int, String)
        // below.
        locationManager.a(locationRequest, this);
    }

    private void stopLocation()
    {
        locationManager.a(this);
    }

    public LocationInfo getLastLocation()
    {
        return lastLocation;
    }

    /**
     * Codes posted: 0 on success, -1 when no location object arrives, -2 when the geocode request
     * fails, -3 for an empty response or result, and -4 when reading a field throws.
     */
    @Override
    public void a(final b location, int errorCode, String errorMsg)
    {
        // stopLocation runs on every callback before the result is examined, including the null
        // path.
        stopLocation();

        if (location != null)
        {
            TencentSearch tencentSearch = new TencentSearch(MyApplication.getInstance());
            Geo2AddressParam param = new Geo2AddressParam();
            // The coordinates are narrowed to float for the search Location.
            param.location(new Location((float)location.b(), (float)location.c()));

            // The listener runs later, so the event may be posted well after this callback
            // returns, and lastLocation keeps its previous value until then.
            tencentSearch.geo2address(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject)
                {
                    if (baseObject != null) {
                        Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                        if (obj.result != null) {
                            // A null formatted_addresses or address_component throws inside this
                            // block and is reported as -4 instead of escaping.
                            try {
                                String name = obj.result.formatted_addresses.recommend;
                                String address = obj.result.address;
                                String province = obj.result.address_component.province;
                                String city = obj.result.address_component.city;
                                String district = obj.result.address_component.district;

                                LocationInfo info = new LocationInfo(name, address, location.c(), location.b(), province, city, district, 0, 0);
                                LocationEvent event = new LocationEvent(0, info);
                                // Only this success path replaces lastLocation; failures leave the
                                // previous fix in place.
                                lastLocation = info;
                                EventCenter.getInstance().post(1008, event);

                            } catch (Exception ex) {
                                LocationEvent event = new LocationEvent(-4, null);
                                EventCenter.getInstance().post(1008, event);
                            }
                        }
                        else {
                            LocationEvent event = new LocationEvent(-3, null);
                            EventCenter.getInstance().post(1008, event);
                        }
                    }
                    else {
                        LocationEvent event = new LocationEvent(-3, null);
                        EventCenter.getInstance().post(1008, event);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
                {
                    LocationEvent event = new LocationEvent(-2, null);
                    EventCenter.getInstance().post(1008, event);
                }
            });
        }
        else {
            LocationEvent event = new LocationEvent(-1, null);
            EventCenter.getInstance().post(1008, event);
        }
    }

    /**
     * Left empty, so this callback's arguments are ignored.
     */
    @Override
    public void a(String name, int status, String desc)
    {

    }
}
