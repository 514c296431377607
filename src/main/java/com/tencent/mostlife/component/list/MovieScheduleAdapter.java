package com.tencent.mostlife.component.list;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetMovieScheduleResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.MovieScheduleNode;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.TXImageView;
import com.tencent.mostlife.link.UriRouter;

/**
 * Adapter cho danh sach lich chieu
 */
public class MovieScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Holder cho view rap phim
     */
    private class CinemaAddrHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView cinemaNameText;    // Hien thi ten rap phim
        private TextView cinemaAddrText;    // Hien thi dia chi rap phim, cham vao het hien thi vi tri rap

        /**
         * Khoi tao doi tuong giu view cho rap phim
         * @param itemView Doi tuong View rap phim
         */
        public CinemaAddrHolder(View itemView) {
            super(itemView);

            cinemaNameText = (TextView)itemView.findViewById(R.id.cinema_name);
            cinemaAddrText = (TextView)itemView.findViewById(R.id.cinema_addr);
        }

        /**
         * Hien thi so lieu len giao dien
         */
        public void bindHeader() {
            // Reads the adapter's schedule. It is never null here, because getItemCount is 0
            // without one.
            cinemaNameText.setText(schedule.cinemaName);
            cinemaAddrText.setText(schedule.cinemaAddr);
            // Only the address text opens the map, not the whole header.
            cinemaAddrText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Khoi tao url trang ban do tu thong tin rap phim
            String url = "http://map.example/restaurant-detail/html/map.html?max_age=86400#longitude=" + schedule.cinemaLongitude  +
                    "&latitude=" + schedule.cinemaLatitude + "&address=" + StringUtils.urlEncode(schedule.cinemaAddr);
            // The address is URL-encoded because it may hold spaces or non-ASCII text. The
            // coordinates are appended as they are.
            Bundle data = new Bundle();
            data.putString("title", view.getContext().getResources().getString(R.string.cinema_addr_activity_title)); // Tieu de cho trang ban do
            UriRouter.dispatchUri(view.getContext(), Uri.parse(url), data); // Mo trang ban do vi tri rap phim
        }
    }

    /**
     * Holder cho hien thi 1 node lich chieu
     */
    private class ScheduleItemHolder extends RecyclerView.ViewHolder  {

        private View itemView;  // Doi tuong View lich chieu
        private Context context;    // Context su dung
        private MovieScheduleNode scheduleNode; // Thong tin lich chieu
        private TextView timeText;  // Gio bat dau cua lich chieu
        private TextView endTimeText;   // Thoi gian gio ket thuc lich chieu
        private TextView typeText;  // Loai phim
        private TextView hallText;  // Phong chieu
        private TextView priceText; // Gia ve
        private TextView providerText;  // Nha cung cap ve
        private TXImageView providerIcon;   // Anh nha cung cap ve

        /**
         * Khoi tao doi tuong giu view cho lich chieu
         *
         * @param itemView Doi tuong Viez lich chieu
         * @param context  Context su dung
         */
        public ScheduleItemHolder(View itemView, Context context) {
            super(itemView);

            this.itemView = itemView;
            this.context = context;
            // The tag lets the adapter-wide click listener find this holder from the tapped view.
            itemView.setTag(this);

            timeText = (TextView)itemView.findViewById(R.id.schedule_time_text);
            endTimeText = (TextView)itemView.findViewById(R.id.schedule_endtime_text);
            typeText = (TextView)itemView.findViewById(R.id.movie_type);
            hallText = (TextView)itemView.findViewById(R.id.schedule_hall_text);
            priceText = (TextView)itemView.findViewById(R.id.movie_price_text);
            providerText = (TextView)itemView.findViewById(R.id.provider_text);
            providerIcon = (TXImageView)itemView.findViewById(R.id.provider_icon);
        }

        /**
         * Hien thi du lieu cho lich chieu
         *
         * @param node Du lieu can hien thi
         */
        public void bind(final MovieScheduleNode node) {
            scheduleNode = node;
            timeText.setText(node.playTime);    // Hien thi gio bat dau
            endTimeText.setText(node.endTime + "散场");  // Hien thi gio ket thuc
            typeText.setText(node.movieType);   // Hien thi kieu phim
            hallText.setText(node.hall);    // Hien thi phong chieu
            priceText.setText(node.price);  // Hien thi gia ve
            providerText.setText(node.priceProvider);   // Hien thi nha cung cap ve
            providerIcon.setImageUrl(node.priceProviderIcon, 0);   // Hien thi anh nha cung cap ve
            // Both branches set the selected state, so a recycled row never keeps an old
            // highlight.
            if (selectedIndex == getLayoutPosition()) { // Neu tran nay la tran dang duoc chon
                itemView.setSelected(true); // Danh dau dang chon
            } else {
                itemView.setSelected(false);
            }
        }
    }


    /**
     * This is an adapter position, not a scheduleList index. The cinema header sits at 0, so
     * schedule i is at position i + 1. -1 selects nothing.
     */
    private int selectedIndex = -1; // Dang chon tran nao trong danh sach
    private GetMovieScheduleResponse schedule;  // Danh sach lich chieu
    private OnScheduleClickListener listener;   // Listener khi cham vao tran nao trong danh sach

    /**
     * Set lich chieu can hien thi
     *
     * @param schedule Lich chieu can hien thi
     */
    public void setSchedule(GetMovieScheduleResponse schedule) {
        this.schedule = schedule;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned only for position 0, so there is exactly one header row.
        if (viewType == 0) {    // Neu kieu view la 0 thi do la view hien thi rap phim
            View addrView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_schedule_addr_item_layout, null);
            return new CinemaAddrHolder(addrView);
        }
        View scheduleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_schedule_item_layout, null);
        // One adapter-wide listener serves every schedule row. The header row does not get it.
        scheduleView.setOnClickListener(this);
        return new ScheduleItemHolder(scheduleView, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {
        // Schedule rows are shifted by one for the header: position 1 binds scheduleList index 0.
        if (sholder instanceof CinemaAddrHolder) {  // Neu la rap phim
            ((CinemaAddrHolder)sholder).bindHeader();   // Goi ham bind cho rap phim
        } else if (sholder instanceof ScheduleItemHolder) { // Neu la lich chieu
            ((ScheduleItemHolder)sholder).bind(schedule.scheduleList.get(position - 1));    // Goi ham bind cho lich chieu
        }
    }

    @Override
    public int getItemViewType(int position) {    // Ham lay kieu cua 1 view
        return (position == 0) ? 0 : 1; // Kieu view cua rap phim la 0, cua lich chieu la 1 (Khac rap phim)
    }

    @Override
    public int getItemCount() {
        // A schedule with a null scheduleList still shows the header, so the count is 1. No
        // schedule gives 0. Four showings give 5 rows.
        return (schedule != null && schedule.scheduleList != null) ? (schedule.scheduleList.size() + 1) : (schedule != null) ? 1 : 0;  // Them 1 cho view rap phim
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ScheduleItemHolder) { // Neu tag cua view la ScheduleItemHolder
            ScheduleItemHolder holder = (ScheduleItemHolder)v.getTag(); // Lay doi tuong giu View tu tag
            // Stored in the same form that bind compares against. The listener is given this value
            // minus one to drop the header row.
            selectedIndex = holder.getLayoutPosition();   // Lay vi tri can chon
            if (listener != null) { // Neu co doi tuong lang nghe su kien
                // Unlike a region tap, tapping the already selected row still fires the callback
                // and redraws.
                listener.onScheduleClick(v, selectedIndex - 1, holder.scheduleNode);    // callback
            }

            // A full refresh is needed so the old selection loses its highlight.
            notifyDataSetChanged(); // Cap nhap lai danh sach lich chieu
        }
    }

    /**
     * Chon 1 lich chieu nao do theo vi tri
     * @param index Vi tri cua lich chieu can chon
     */
    public void selectItem(int index) {
        // index is a scheduleList index and is stored shifted by one, so index 2 selects position
        // 3. An index outside the list, such as -1, is ignored. Nothing is redrawn here.
        if (schedule != null && schedule.scheduleList != null && index >= 0 && index < schedule.scheduleList.size()) {
            selectedIndex = index + 1;
            if (listener != null) { // Neu co doi tuong lang nghe su kien cham vao lich chieu
                // A null view tells the listener that no row was tapped.
                listener.onScheduleClick(null, index, schedule.scheduleList.get(index));    // Goi ham
            }
        }
    }

    /**
     * Thiet lap doi tuong xu ly khi cham vao 1 lich chieu nao do
     * @param listener Doi tuong xu ly khi cham vao 1 lich chieu
     */
    public void setOnScheduleClickListener(OnScheduleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Doi tuong lang nghe su kien cham vao 1 lich chieu
     */
    public interface OnScheduleClickListener {
        void onScheduleClick(View v, int schedulePosition, MovieScheduleNode node);
    }
}
