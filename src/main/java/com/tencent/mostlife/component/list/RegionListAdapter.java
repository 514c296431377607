package com.tencent.mostlife.component.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.RegionItem;

import java.util.List;

/**
 * Adapter cho viec hien thi khu vuc
 */
public class RegionListAdapter extends RecyclerView.Adapter {

    private List<RegionItem> regions;   // Danh sach khu vuc
    /**
     * -1 means no region is highlighted. Any value that matches no row also highlights nothing.
     */
    private int selectedIndex = -1; // Vi tri hien tai dang duoc chon
    private OnRegionSelectListener listener;    // Doi tuong lang nghe khi nguoi dung cham vao khu vuc
    private Context context;    // Context

    /**
     * Kdoi tao 1 adapter khu vuc voi context
     * @param context Context khu vuc
     */
    public RegionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Thiet lap danh sach khu vuc
     * @param regions Danh sach khu vuc
     */
    public void setRegions(List<RegionItem> regions) {
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context rather than the parent's, and a null parent, so root layout
        // params are not applied.
        View regionView = LayoutInflater.from(context).inflate(R.layout.area_select_item_layout, null);  // Lay view cho 1 khu vuc
        return new RegionItemHolder(regionView);    // Tra ve doi tuong giu view khu vuc
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {   // Ham khi RecyclerView bind the RecyclerView.ViewHolder voi 1 vi tri cu the
        if (sholder instanceof RegionItemHolder) {
            ((RegionItemHolder) sholder).bind(regions.get(position));
        }
    }

    /**
     * Thiet lap khu vuc dang duoc chon
     * @param index Vi tri cua khu vuc dang chon
     * @return Khu vuc dang duoc chon, neu tham so vi tri khong phu hop, tra ve null
     */
    public RegionItem selectItem(int index) {
        // Stored even when out of range, so a bad index clears the highlight instead of being
        // rejected. The list is not refreshed here, so rows on screen keep their old look until
        // they are rebound.
        selectedIndex = index;
        // Returns a region only for 0 <= index < size. With 3 regions, index 3 or -1 returns null.
        if (regions != null && regions.size() > index && index >= 0) {
            return regions.get(index);
        }
        return null;
    }

    /**
     * Thiet lap doi tuong xu ly cham vao khu vuc
     * @param listener Doi tuong xu ly khi cham vao khu vuc
     */
    public void setOnRegionSelectListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (regions != null) ? regions.size() : 0;
    }

    /**
     * Lop giu View cho 1 khu vuc
     */
    public class RegionItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;  //  TextView hien thi ten khu vuc
        private ImageView iconView; // Anh hien thi khu vuc
        private RegionItem region;

        /**
         * Khoi tao doi tuong giu view khu vuc
         * @param itemView Doi tuong view cua khu vuc
         */
        public RegionItemHolder(View itemView) {
            super(itemView);

            this.itemView.setOnClickListener(this);

            nameText = (TextView)itemView.findViewById(R.id.area_name_text);
            iconView = (ImageView)itemView.findViewById(R.id.select_icon);
        }

        /**
         * Hien thi 1 khu vuc len view
         * @param region Khu vuc can hien thi
         */
        public void bind(RegionItem region) {
            // Kept so onClick can report this row's region without another lookup.
            this.region = region;
            nameText.setText(region.regionName);
            // Both branches set icon visibility and text color, so a recycled row never keeps the
            // previous row's highlight.
            if (selectedIndex == getLayoutPosition()) {
                iconView.setVisibility(View.VISIBLE);
                nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                iconView.setVisibility(View.GONE);
                nameText.setTextColor(context.getResources().getColor(R.color.msg_common_text_color));
            }
        }

        @Override
        public void onClick(View v) {
            int index = getLayoutPosition();
            // Tapping the row that is already selected does nothing: no callback and no redraw.
            if (index != selectedIndex) {   // Neu khu vuc duoc chon khac voi khu vuc da chon
                // Updated before the callback, so the listener already sees the new selection
                // state.
                selectedIndex = index;  // Thiet lap khu vuc duoc chon hien tai
                if (listener != null) {
                    listener.onRegionSelected(itemView, region);   // Callback
                }
                // A full refresh is needed so the previously selected row also loses its
                // highlight.
                notifyDataSetChanged(); // Cap nhat lai danh sach khu vuc
            }
        }
    }

    /**
     * Doi tuong lang nghe khi nguoi dung cham vao khu vuc
     */
    public interface OnRegionSelectListener {
        void onRegionSelected(View v, RegionItem region);   // Ham khi nguoi dung cham vao mot khu vuc nao do
    }
}
