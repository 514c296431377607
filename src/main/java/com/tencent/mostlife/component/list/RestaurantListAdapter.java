/*
 * Shows a list of restaurants on top of BaseLoadMoreAdapter. The base class takes the number of
 * content rows from contentCount(), then calls createItemHolder and bindContentHolder for each
 * row. Items only enter through addRestaurants, which appends them to the backing list. Each
 * RestaurantViewHolder fills its views from one item and reuses its icon child views across binds.
 * Its order button sends a booking chat message and closes the hosting Activity; a tap elsewhere
 * on the row opens the item's h5url through UriRouter.
 */
package com.tencent.mostlife.component.list;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.commonbase.protocol.mostlife.IconInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.RestaurantListItem;
import com.tencent.mostlife.component.MsgPicImageView;
import com.tencent.mostlife.component.ServerFaceView;
import com.tencent.mostlife.link.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class RestaurantListAdapter extends BaseLoadMoreAdapter
{
    /**
     * Backing list for the content rows. It starts empty and is only ever appended to, so it stays
     * non-null.
     */
    private List<RestaurantListItem> restaurants = new ArrayList<>();

    public RestaurantListAdapter(Context activity, RecyclerView recyclerView, LinearLayoutManager layoutManager)
    {
        super(activity, recyclerView, layoutManager);
    }

    @Override
    public int contentCount()
    {
        return restaurants == null ? 0 : restaurants.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        // With a null root, the root LayoutParams declared in the layout file are not applied to
        // the inflated row.
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_item_layout, null);
        return new RestaurantViewHolder(view);
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if (viewHolder instanceof RestaurantViewHolder)
        {
            // position indexes restaurants directly, so it must be a content position from 0 to
            // contentCount() - 1.
            RestaurantListItem listItem = restaurants.get(position);
            ((RestaurantViewHolder) viewHolder).bind(listItem);
        }
    }

    public void addRestaurants(ArrayList<RestaurantListItem> restaurantListItems)
    {
        // Appends after the existing items, so earlier positions keep their items. Duplicates are
        // kept, and a null argument makes addAll throw NullPointerException.
        restaurants.addAll(restaurantListItems);
    }

    public class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private View itemView;
        private TextView distanceText;
        private TextView regionText;
        private TextView priceText;
        private TextView categoryText;
        private Button orderButton;
        private LinearLayout iconLayout;
        private TextView titleText;
        private MsgPicImageView photoView;

        private RestaurantListItem item;

        public RestaurantViewHolder(View itemView)
        {
            super(itemView);

            this.itemView = itemView;

            photoView = (MsgPicImageView) itemView.findViewById(R.id.rest_photo);
            titleText = (TextView) itemView.findViewById(R.id.rest_title);
            iconLayout = (LinearLayout) itemView.findViewById(R.id.icon_layout);
            orderButton = (Button) itemView.findViewById(R.id.order_btn);
            categoryText = (TextView) itemView.findViewById(R.id.restaurant_category_info);
            priceText = (TextView) itemView.findViewById(R.id.restaurant_price_info);
            regionText = (TextView) itemView.findViewById(R.id.restaurant_region_info);
            distanceText = (TextView) itemView.findViewById(R.id.restaurant_distance_info);

            // The button and the whole row share this holder as their listener; onClick tells them
            // apart by id and by identity.
            orderButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bind(RestaurantListItem item)
        {
            this.item = item;

            photoView.setImageUrl(item.photo);
            titleText.setText(item.name);
            categoryText.setText(item.dishes);
            priceText.setText(item.avgPrice);
            regionText.setText(item.regions);
            distanceText.setText(item.distance);

            // A null icon list hides the strip. A non-null but empty list keeps the strip visible,
            // with every child hidden by bindIcons.
            if (item.icons != null)
            {
                bindIcons(item.icons);
                iconLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                iconLayout.setVisibility(View.GONE);
            }
        }

        // 为图标做无痕复用，如果View太多啦，就将多出来的设为不可见；否则，设置可见状态
        private void bindIcons(ArrayList<IconInfo> icons)
        {
            // Children are only added, never removed, so the layout keeps as many children as the
            // largest icon list bound so far. Example: 3 children and 5 icons give moreCount 2, so
            // two views are added. 3 children and 1 icon give -2, so nothing is added, child 0 is
            // filled and children 1 and 2 are hidden below.
            int moreCount = icons.size() - iconLayout.getChildCount();
            if (moreCount > 0)
            {
                for (int i = 0; i < moreCount; i++)
                {
                    ServerFaceView serverFaceView = new ServerFaceView(itemView.getContext());
                    iconLayout.addView(serverFaceView);
                }
            }

            for (int i = 0; i < icons.size(); i++)
            {
                // The cast holds because every child added here is a ServerFaceView. Setting
                // VISIBLE undoes any hiding left by a shorter list.
                ServerFaceView serverFaceView = (ServerFaceView) iconLayout.getChildAt(i);
                serverFaceView.setFace(icons.get(i).url, icons.get(i).name);
                serverFaceView.setVisibility(View.VISIBLE);
            }

            if (iconLayout.getChildCount() - icons.size() > 0)
            {
                for (int i = icons.size(); i < iconLayout.getChildCount(); i++)
                {
                    iconLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.order_btn)
            {//预订

                // 发预订消息
                String message = v.getContext().getString(R.string.dinner_book_send_text, titleText.getText());
                // The booking text uses the title as this row currently shows it. Afterwards the
                // screen is closed only if the adapter's own context field is an Activity; the
                // view's context is not used for that.
                ChatManager.getInstance().sendText(message);

                // 关闭自己
                if (context instanceof Activity)
                {
                    ((Activity) context).finish();
                }
            }
            else if (v == itemView)
            { // 跳转到详情

                // Reads the item from the last bind, so the row must have been bound before it can
                // be clicked.
                Uri uri = Uri.parse(item.h5url);
                UriRouter.dispatchUri(v.getContext(), uri, null);
            }
        }
    }
}
