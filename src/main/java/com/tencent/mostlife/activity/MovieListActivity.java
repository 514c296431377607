/*
 * Shows a list of movies passed in as raw bytes in the movie_list_bytes intent extra. onCreate
 * sets up a vertical RecyclerView with dividers and finishes at once when the extra is missing or
 * empty. Otherwise loadMovieList parses the bytes on TemporaryExecutor, builds a MovieListAdapter
 * from the parsed movies and posts to the main handler to attach it. A parse failure finishes the
 * activity.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;
import com.tencent.mostlife.component.ListDividerDecoration;
import com.tencent.mostlife.component.NaviBarView;
import com.tencent.mostlife.component.list.MovieListAdapter;
import com.tencent.mostlife.movie.json.MovieList;

public class MovieListActivity extends BaseActivity
{
    private NaviBarView naviBar;
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private MovieList movieList;
    private MovieListAdapter movieAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        setDefaultStatusBar();
        naviBar = (NaviBarView)findViewById(R.id.navi_bar);
        listView = (RecyclerView)findViewById(R.id.list_view);
        naviBar.setTitle("全部电影");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        int lineColor = getResources().getColor(R.color.line_bg);
        int inset = getResources().getDimensionPixelSize(R.dimen.detail_page_padding_left_right);
        // Dividers are 1 dp tall, in the line color, and inset by the page's horizontal padding.
        ListDividerDecoration itemDecoration = new ListDividerDecoration(this, 0,
                DensityUtils.dpToPx(this, 1.0F), lineColor, inset);
        listView.addItemDecoration(itemDecoration);
        Intent intent = getIntent();
        final byte[] bytes = intent.getByteArrayExtra("movie_list_bytes");
        // Without bytes there is nothing to show, so the activity closes before any parsing.
        if (bytes == null || bytes.length == 0)
        {
            finish();
            return;
        }
        loadMovieList(bytes);
    }

    private void loadMovieList(final byte[] bytes)
    {
        // Parsing and adapter creation run on TemporaryExecutor; only setAdapter is posted back to
        // the main handler.
        TemporaryExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                movieList = new MovieList();
                try
                {
                    // The bytes are decoded with the platform default charset.
                    movieList.parse(new String(bytes));
                    movieAdapter = new MovieListAdapter(movieList.movies);
                    HandlerUtils.getMainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listView.setAdapter(movieAdapter);
                        }
                    });
                }
                catch (Exception ex)
                {
                    // Any exception from parsing or building the adapter closes the activity, and
                    // the list never gets an adapter.
                    ex.printStackTrace();
                    finish();
                }
            }
        });
    }

    @Override
    public String getPageId()
    {
        // Returns this screen's fixed page id.
        return "exp_movie_list";
    }
}
