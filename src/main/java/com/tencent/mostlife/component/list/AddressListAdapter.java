package com.tencent.mostlife.component.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;

import java.util.List;

/**
 * Adapter cho viec hien thi danh sach dia diem
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given. It may be null, which shows as zero rows.
     */
    private List<LocationInfo> addresses;   // Danh sach dia chi
    private OnAddressClickListener listener;    // Listener khi nguoi dung cham vao dia chi

    public AddressListAdapter(List<LocationInfo> addrs) {
        addresses = addrs;
    }

    // Thiet lap danh sach dia chi
    public void setAddresses(List<LocationInfo> addrs) {
        // Replaces the whole list and redraws every row. Null is allowed and empties the list.
        addresses = addrs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params in the item layout are not applied against
        // the RecyclerView.
        View addrView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addr_list_item, null);     // Khoi tao View cho 1 dia chi
        return new AddressItemHolder(addrView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {
        if (sholder instanceof AddressItemHolder) {
            // position always stays below getItemCount, so addresses is non-null here.
            LocationInfo info = addresses.get(position);
            ((AddressItemHolder)sholder).bind(info);
        }
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    /**
     * Doi tuong giu View cho 1 dia chi
     */
    private class AddressItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private ImageView picView;    // Hien thi anh dia chi
        private TextView titleText; // Hien thi tieu de dia chi
        private TextView detailText;    // Hien thi chi tiet dia chi
        private View itemView;  // View cua dia chi

        /**
         * Khoi tao doi tuong giu View cho 1 dia chi
         * @param addrView Doi tuong view cho 1 dia chi
         * @param context Context lien quan
         */
        public AddressItemHolder(View addrView, Context context) {
            super(addrView);
            itemView = addrView;
            this.context = context;

            picView = (ImageView)addrView.findViewById(R.id.addr_pic);
            titleText = (TextView)addrView.findViewById(R.id.addr_title);
            detailText = (TextView)addrView.findViewById(R.id.addr_detail);

            // The whole row is clickable, not just the text.
            itemView.setOnClickListener(this);
        }

        /**
         * Hien thi du lieu cho 1 dia chi nao do
         * @param addr Dia chi can hien thi
         */
        public void bind(final LocationInfo addr) {
            // Only the name and the address are written. The picture view is left as inflated.
            titleText.setText(addr.name);
            detailText.setText(addr.address);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // With no listener set, taps are ignored, and so are taps on a row whose list was
            // replaced and not yet laid out again (no adapter position).
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onAddressClick(v, addresses.get(index));
            }
        }
    }

    /**
     * Thiet lap listener khi nguoi dung cham vao dia chi
     */
    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    /**
     * Doi tuong lang nghe su kien cham vao dia chi
     */
    public interface OnAddressClickListener {
        void onAddressClick(View v, LocationInfo addr);
    }
}
