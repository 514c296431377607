/*
 * Listeners get a list of restaurant items through onRestaurantList, or onError with reason, code
 * and message.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.RestaurantListItem;

import java.util.ArrayList;

public interface RestaurantListCallback extends Event {

    /**
     * hasNext and cursor travel with each item list, along with totalSize.
     */
    void onRestaurantList(boolean hasNext, String cursor, ArrayList<RestaurantListItem> restaurantListItems,
                          int totalSize);

    void onError(int reason, int errorCode, String msg);
}
