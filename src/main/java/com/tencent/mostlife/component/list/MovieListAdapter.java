package com.tencent.mostlife.component.list;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.TXImageView;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.MovieItem;

import java.util.List;

/**
 * Adapter cho danh sach phim
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Doi tuong giu View cho 1 bo phim
     */
    private class MovieItemHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TXImageView posterView; // Anh hien thi cho phim
        private TextView titleText; // Ten phim
        private RatingBar ratingBar; // Danh gia 1 bo phim
        private TextView ratingText;    // Hien thi diem danh gia phim
        private TextView descOneText;   // Mo ta ngan
        private TextView descTwoText;   // Mo ta ngan
        private Context context;

        /**
         * Khoi tao doi tuong giu View cho 1 bo phim
         * @param baseView Doi tuong view goc cho 1 bo phim
         */
        public MovieItemHolder(View baseView, Context context) {
            super(baseView);
            itemView = baseView;
            // Set once per holder and overrides any horizontal padding from the layout root. Top
            // and bottom padding are forced to 0.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.detail_page_padding_left_right);
            itemView.setPadding(padding, 0, padding, 0);
            this.context = context;

            posterView = (TXImageView)itemView.findViewById(R.id.movie_pic);
            titleText = (TextView)itemView.findViewById(R.id.movie_title);
            ratingBar = (RatingBar)itemView.findViewById(R.id.star_view);
            ratingText = (TextView)itemView.findViewById(R.id.rating_text);
            descOneText = (TextView)itemView.findViewById(R.id.desc1);
            descTwoText = (TextView)itemView.findViewById(R.id.desc2);
        }

        /**
         * Bind thong tin phim len giao dien
         *
         * @param movie Phim can hien thi
         */
        public void bind(final MovieItem movie) {
            posterView.setImageUrl(movie.poster, R.drawable.icon_service_pic_loading);
            titleText.setText(movie.title);
            // The rating is halved for the star bar. For example, 7.6 fills 3.8 stars.
            ratingBar.setRating(movie.rating / 2.0F);   // Quy doi diem danh gia sang so sao (chia 2)
            // A zero or negative rating counts as unrated. The bar is hidden and a fixed text
            // replaces the number.
            if (movie.rating <= 0.0F) {
                ratingText.setText(R.string.movie_no_rate); // Neu khong diem danh gia hien cau khong co danh gia
                ratingBar.setVisibility(View.GONE);
            } else {
                // String.valueOf shows a whole rating as, for example, "8.0".
                ratingText.setText(String.valueOf(movie.rating));    // Chuyen diem so thanh String de hien thi len giao dien
                ratingBar.setVisibility(View.VISIBLE);
            }
            descOneText.setText(movie.desc1);
            descTwoText.setText(movie.desc2);

            // A new listener is set on every bind so a recycled row opens the movie it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriRouter.dispatchUri(context, Uri.parse(movie.url), null);
                }
            });
        }
    }

    private List<MovieItem> movies; // Danh sach phim can hien thi

    /**
     * Khoi tao adapter danh sach phim
     *
     * @param movies Danh sach phim can hien thi
     */
    public MovieListAdapter(List<MovieItem> movies) {
        // Kept as given, with no setter. Null shows zero rows, and changes need a notify from the
        // caller.
        this.movies = movies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View movieView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_item, null); // Lay ve view cho 1 bo phim
        return new MovieItemHolder(movieView, parent.getContext());     // Tra ve doi tuong giu View cho 1 bo phim
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {   // Ham khi RecyclerView bind du lieu cho 1 vi tri
        if (sholder instanceof MovieItemHolder) {
            MovieItem movie = movies.get(position); // Lay ve bo phim
            ((MovieItemHolder)sholder).bind(movie); // Yeu cau doi tuong giu hien thi bo phim len giao dien
        }
    }

    @Override
    public int getItemCount() {
        return movies != null ? movies.size() : 0;  // Tra ve so luon bo phim
    }
}
