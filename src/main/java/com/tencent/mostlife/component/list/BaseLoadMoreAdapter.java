package com.tencent.mostlife.component.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mostlife.R;

/**
 * Giup cac Adapter khong can tu thuc hien viec tai them danh sach khi cuon
 */
public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Trang thai can kiem soat cua viec tai them
     */
    public static final int REFRESH_COMPLETE = 1;

    /**
     * A load moves loadState from REFRESH_COMPLETE or LOADING_ERROR to LOADING_MORE.
     * setLoadComplete moves it back.
     */
    public static final int LOADING_MORE = 2;

    public static final int LOADING_ERROR = 3;

    /**
     * Doi tuong lang nghe khi danh sach can cuon them
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Giu chi danh cho phan to tai more hoac hien loi, cho phep nguoi dung cham vao de hien thi
     */
    public static final int MORE_VIEW_TYPE = -1;

    protected Context context;

    private RecyclerView recyclerView;  // RecyclerView su dung
    private RecyclerView.LayoutManager layoutManager;   // Kiem tra neu nguoi dung da cuon den cuoi RecyclerView
    /**
     * While false there is no footer row and scrolling never starts a load.
     */
    private boolean hasMore = false;    // Co con nua hay khong
    private int loadState = REFRESH_COMPLETE;   // Trang thai tai hien tai
    private OnLoadMoreListener loadMoreListener;    // Doi tuong xu ly tai them khi can thiet

    /**
     * Khoi tao BaseLoadMoreAdapter
     * @param context Context lien quan
     * @param recyclerView RecyclerView su dung danh sach hoat dong nay
     * @param layoutManager RecyclerView.LayoutManager de xu ly load more
     */
    public BaseLoadMoreAdapter(final Context context, RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {  // Them listener vao RecyclerView de lang nghe tin nhan RecyclerView cuon
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, so one fling to the end starts at most one
                // load.
                if (newState ==  RecyclerView.SCROLL_STATE_IDLE) {  // Khi RecyclerView khong cuon
                    if(layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {     // Kiem tra View da scroll den cuoi hay chua
                        // LOADING_MORE is excluded so a second load cannot start while one is
                        // running. LOADING_ERROR is allowed, so scrolling to the end again
                        // retries.
                        if ((loadState == REFRESH_COMPLETE || loadState == LOADING_ERROR) && hasMore) {  // Neu hoan thanh tai lan truoc hoac tai loi, va con du lieu
                            // Set before the redraw and the callback, so the footer binds with the
                            // loading text.
                            loadState = LOADING_MORE;   // Danh dau trang thai tai them
                            notifyDataSetChanged();  // Hien loading MoreView
                            if (loadMoreListener != null) { // Neu co doi tuong lang nghe
                                loadMoreListener.onLoadMore(); // Bao cho doi tuong lang nghe bat dau tai them
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Thiet lap doi tuong lang nghe khi can tai them
     * @param loadMoreListener Doi tuong lang nghe
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Thiet lap hasMore
     */
    public void setHasMore(boolean hasMore) {
        // Toggling this adds or removes the footer row, but nothing is redrawn here. The caller
        // must notify.
        this.hasMore = hasMore;
    }

    /**
     * Thiet lap ket qua cua lan tai: true neu tai thanh cong, false neu tai that bai
     */
    public void setLoadComplete(boolean success) {
        // Neither branch redraws the list, so the footer text changes only after the caller
        // notifies.
        if(success) {
            loadState = REFRESH_COMPLETE;
        }
        // A failure with hasMore false leaves loadState as it was.
        if(hasMore && !success)
            loadState = LOADING_ERROR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MORE_VIEW_TYPE is -1, so subclasses must never return -1 from itemType.
        if(viewType == MORE_VIEW_TYPE) {    // Khi can hien view tai them
            View moreView = LayoutInflater.from(context).inflate(R.layout.common_more_view_layout, null);   // Load MoreView layout
            return new LoadMoreHolder(moreView);    // Tra ve 1 doi tuong LoadmoreHolder de xu ly logic tai them
        }
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sholder, int position) {
        if (sholder instanceof LoadMoreHolder) {    // Neu vi tri can bind la 1 MoreView hoac View loi
            LoadMoreHolder loadMoreHolder = (LoadMoreHolder) sholder;
            loadMoreHolder.updateFooter();  // Cap nhap MoreView hoac View loi
        } else {
            bindContentHolder(sholder, position);   // Tra ve cho lop con neu vi tri bind khong phai la MoreView
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the one row at position contentCount(). For example, 10 items with hasMore
        // gives content at 0-9, the footer at 10, and a count of 11.
        return (hasMore && position == contentCount()) ? MORE_VIEW_TYPE : itemType(position);   // Neu vi tri can lay kieu view bang chinh so luong phan tu
    }

    @Override
    public int getItemCount() {
        int count = contentCount();
        // The extra row is the footer, present only while hasMore is true.
        return hasMore ? (count + 1) : count;
    }

    /**
     * By default all content rows share type 0. Overrides must avoid MORE_VIEW_TYPE.
     */
    protected int itemType(int position) {
        return 0;
    }

    /**
     * Tao 1 doi tuong giu view cho 1 phan to can hien thi
     * @param parent RecyclerView su dung danh sach nay
     * @param viewType Kieu cua View
     * @return Doi tuong giu View moi khoi tao
     */
    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    /**
     * Lay ve so luong phan tu can hien thi
     * @return So luong phan tu can hien thi
     */
    protected  abstract int contentCount();

    /**
     * Bind 1 doi tuong giu voi 1 vi tri nao do
     * @param sholder Doi tuong can bind
     * @param position Vi tri can bind
     */
    protected abstract void bindContentHolder(RecyclerView.ViewHolder sholder, int position);

    /**
     * Lop giu view cho View more
     */
    public class LoadMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moreText;  // TextView cho View load more

        /**
         * Khoi tao 1 doi tuong giu View cho More View
         * @param itemView View cho More View
         */
        public LoadMoreHolder(View itemView) {  // Khoi tao view xu ly logic tai them
            super(itemView);
            moreText = (TextView)itemView.findViewById(R.id.more_text);
            // Only the footer text takes taps, not the whole footer row.
            moreText.setOnClickListener(this);
        }

        /**
         * Cap nhap noi dung hien thi tai them khi can
         */
        public void updateFooter() {
            if(loadState == REFRESH_COMPLETE || loadState == LOADING_MORE)
                moreText.setText(R.string.msg_loading_more);
            else
                moreText.setText(R.string.msg_loading_more_fail);
        }

        @Override
        public void onClick(View v) {   // Neu nguoi dung co gang cham vao View more neu khong tu dong
            // Taps retry only after a failed load. While loading or after success they do nothing.
            if(loadState == LOADING_ERROR && loadMoreListener != null) {
                // error
                loadState = LOADING_MORE;
                // Rebinds only this footer instead of redrawing the whole list.
                updateFooter();
                loadMoreListener.onLoadMore();
            }
        }
    }
}
