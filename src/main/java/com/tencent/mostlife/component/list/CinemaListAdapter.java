package com.tencent.mostlife.component.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.CinemaListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter cho danh sach rap phim
 */
public class CinemaListAdapter extends BaseLoadMoreAdapter {

    /**
     * Doi tuong lang nghe cham vao rap phim
     */
    public interface OnCinemaClickListener {
        void onCinemaClick(int position, CinemaListItem cinema);
    }


    private List<CinemaListItem> cinemas;   // Danh sach rap phim
    private OnCinemaClickListener listener; // Listener khi cham vao 1 rap phim

    /**
     * Khoi tao adapter cho danh sach rap phim
     * @param context Context lien quan
     * @param recyclerView RecyclerView su dung danh sach hoat dong nay
     * @param layoutManager RecyclerView.LayoutManager de xu ly load more
     */
    public CinemaListAdapter(Context context, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        // Starts empty rather than null, so contentCount needs no null check.
        cinemas = new ArrayList<CinemaListItem>();
    }

    @Override
    public int contentCount() {
        // Counts cinemas only. The base class adds the footer row when more data is expected.
        return cinemas.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.cinema_item_layout, null);    // Load layout len view cho 1 rap phim
        return new CinemaItemHolder(itemView);  // Tao doi tuong giu view
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder sholder, int position) {    // Ham khi RecyclerView co gang bind voi 1 vi tri
        // Only content positions reach here. The footer row is bound by the base class.
        if (sholder instanceof CinemaItemHolder) {
            ((CinemaItemHolder)sholder).bind(cinemas.get(position));
        }
    }

    public void addCinemas(List<CinemaListItem> newCinemas) {
        // Does not notify the RecyclerView, so the caller must refresh after adding. newCinemas
        // must not be null, because addAll throws on null.
        cinemas.addAll(newCinemas);
    }

    public void clearCinemas() {
        // Also does not notify, so rows on screen stay until the caller refreshes.
        cinemas.clear();
    }

    /**
     * Lop giu view cho 1 rap phim
     */
    public class CinemaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;  // View goc cua 1 rap phim
        private TextView nameText;  // Ten rap phim
        private TextView addrText;  // Dia chi rap phim
        private TextView distanceText;  // Khoang cach rap phim hien tai
        private TextView featuresText;  // Hien thi dac diem phim tai rap nay
        private CinemaListItem cinema;  // Rap phim hien tai

        /**
         * Khoi tao doi tuong giu View cho 1 rap phim
         * @param itemView View goc cho 1 rap phim
         */
        public CinemaItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView.setOnClickListener(this);

            nameText = (TextView)itemView.findViewById(R.id.name);
            addrText = (TextView)itemView.findViewById(R.id.addr);
            distanceText = (TextView)itemView.findViewById(R.id.distance);
            featuresText = (TextView)itemView.findViewById(R.id.movie_features_text);
        }

        /**
         * bind du lieu rap phim len giao dien
         * @param newCinema Rap phim can hien thi
         */
        public void bind(final CinemaListItem newCinema) {
            // Kept so a tap reports the cinema this holder currently shows, not the one from an
            // earlier bind.
            cinema = newCinema;
            nameText.setText(newCinema.name);
            addrText.setText(newCinema.addr);
            distanceText.setText(newCinema.distance);
            // Null or empty features hide the line. Both branches set visibility so a recycled row
            // does not keep an old state.
            if (TextUtils.isEmpty(newCinema.movieFeatures)) {   // Neu khong co dac diem
                featuresText.setVisibility(View.GONE);  // An view hien thi dac diem
            } else {
                featuresText.setVisibility(View.VISIBLE);   // Hien thi dac diem neu khong phai rong
                featuresText.setText(newCinema.movieFeatures);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (CinemaListAdapter.this.listener != null) {
                CinemaListAdapter.this.listener.onCinemaClick(getAdapterPosition(), cinema);
            }
        }
    }

    /**
     * Thiet lap doi tuong lang nghe cham vao rap phim
     * @param listener Doi tuong lang nghe cham vao rap phim
     */
    public void setOnCinemaClickListener(OnCinemaClickListener listener) {
        this.listener = listener;
    }
}
