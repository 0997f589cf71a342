/*
 * Shows a paged list of notices fetched from ContentApi and opens the tapped one in
 * NoticeContentActivity. onCreate attaches a WrapContentLinearLayoutManager, the scroll listener
 * and a NoticeAdapter, then requests the first page at offset 0. As the user nears the end, the
 * scroll listener requests the next page, using the current list size as the offset. Each response
 * is added to the shared notices list, which is cleared first when the offset is 0, and the
 * adapter redraws. The adapter also keeps, in default SharedPreferences, the id of the last
 * top-row notice opened, so it can show or hide a "new" marker on the first row.
 */
package com.selrilix.nameacademy.ui.notice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.selrilix.nameacademy.util.CommonUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeActivity extends BaseActivity {
    private static final String TAG = "NoticeActivity";
    private ImageView backImageView;
    /**
     * Backing list shared by loadNotices, the scroll listener (which takes its size as the next
     * offset) and the adapter (for count and binding); it is only appended to or cleared.
     */
    private ArrayList<FeedItem> notices = new ArrayList<>();
    private SuperRecyclerView recyclerView;
    private NoticeAdapter adapter;
    /**
     * Number of notices asked for per request, and also the minimum list size the scroll listener
     * needs before it asks for another page.
     */
    private int pageSize = 20;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to backImageView; this check just confirms the clicked
            // view.
            if(v == backImageView)
                finish();
        }
    };

    /**
     * Paging trigger: after a request, loading stays true until the layout manager's item count
     * grows past previousTotal, so only one page is requested at a time.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        int firstVisibleItem, childCount, itemCount;
        private int previousTotal = 0;
        private boolean loading = true;
        // How many items past the first visible one may remain before the next page is requested.
        private int visibleThreshold = 5;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            childCount = recyclerView.getChildCount();
            // The cast holds because onCreate installs a WrapContentLinearLayoutManager before
            // attaching this listener.
            WrapContentLinearLayoutManager linearLayoutManager = (WrapContentLinearLayoutManager)recyclerView.getLayoutManager();
            itemCount = linearLayoutManager.getItemCount();
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // Example: when the first page of 20 arrives, itemCount 20 > previousTotal 0, so
            // loading turns false and previousTotal becomes 20.
            if (loading) {
                if (itemCount > previousTotal) {
                    loading = false;
                    previousTotal = itemCount;
                }
            }
            // Example: with 20 items, 8 children on screen and the first visible at position 7, 20
            // - 8 = 12 <= 7 + 5 = 12, so a request for offset 20 is made.
            if (!loading && (itemCount - childCount) <= (firstVisibleItem + visibleThreshold)) {
                int currentNoticeSize = notices.size();
                // A list smaller than one page asks for nothing more. Loading is set true either
                // way and clears only when the item count grows, so the same offset is not
                // requested again.
                if(currentNoticeSize >= pageSize){
                    loadNotices(currentNoticeSize);
                }
                loading = true;
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Requests pageSize notices starting at offset and shows a progress dialog until either
     * callback runs; offset 0 replaces the list, and any other offset appends to it.
     */
    private void loadNotices(int offset){
        showProgressDialog(this);
        ContentApi.getNoticeList(offset, pageSize, new ResponseCallback<List<FeedItem>>() {
            @Override
            public void onException(int statusCode, Exception e) {
                hideProgressDialog();
                // Only status 500 shows a toast; every other failure just hides the dialog.
                switch (statusCode){
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), 0);
                        break;
                }
            }

            @Override
            public void onResponse(List<FeedItem> response) {
                hideProgressDialog();
                // A reload from offset 0 drops the old items, so the first page is not shown
                // twice.
                if(offset == 0){
                    notices.clear();
                }
                notices.addAll(response);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        backImageView = (ImageView) findViewById(R.id.back_imageview);
        backImageView.setOnClickListener(backClickListener);
        recyclerView = (SuperRecyclerView) findViewById(R.id.notice_recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setOnScrollListener(scrollListener);
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);

        // Initial page; later pages come from the scroll listener.
        loadNotices(0);
    }

    /**
     * Adapter over notices with a single item type and no header or footer; it reads the "new
     * notice" state from default SharedPreferences once, when it is built.
     */
    class NoticeAdapter extends BaseRecyclerAdapter{
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(NoticeActivity.this);
        /**
         * Whether the notice whose id is stored under LATEST_NOTICE_ID_KEY has been opened from
         * the top row.
         */
        boolean latestNoticeSeen = pref.getBoolean("IS_LATEST_NOTICE_SEEN_KEY", false);
        String latestNoticeId = pref.getString("LATEST_NOTICE_ID_KEY", null);

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_list_item, parent, false);
            return new NoticeViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindBasicItemView(final RecyclerView.ViewHolder holder, final int position) {
            final FeedItem item = notices.get(position);
            final NoticeViewHolder viewHolder= (NoticeViewHolder) holder;
            viewHolder.categoryTextView.setText("[" + item.getcategoryTitle() + "]");
            // Color.parseColor throws IllegalArgumentException if the category color string cannot
            // be parsed.
            viewHolder.categoryTextView.setTextColor(Color.parseColor(item.getNoticeCategoryColor()));
            viewHolder.titleTextView.setText(item.getPostTitle());
            // Only the top row can show the marker. If its id differs from the stored id, or no id
            // is stored, the notice counts as unseen and false is saved, so the marker is shown.
            if(position == 0){
                if(!(latestNoticeId != null && latestNoticeId.equals(item.getNoticeId()))){
                    latestNoticeSeen = false;
                    pref.edit().putBoolean("IS_LATEST_NOTICE_SEEN_KEY", false).apply();
                }
                viewHolder.newNoticeImageView.setVisibility( (latestNoticeSeen) ? View.GONE : View.VISIBLE);
            }else{
                viewHolder.newNoticeImageView.setVisibility(View.GONE);
            }
            viewHolder.authorTextView.setText(item.getUserNick());
            viewHolder.timeTextView.setText(CommonUtils.setDateType(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA), item.getPostDate()));
            // The click handler uses the position the row had when it was bound. A tap on the top
            // row saves its id as seen and hides the marker before the detail screen opens.
            viewHolder.layout.setOnClickListener(view -> {
                if(position == 0){
                    latestNoticeSeen = true;
                    pref = PreferenceManager.getDefaultSharedPreferences(NoticeActivity.this);
                    pref.edit()
                            .putString("LATEST_NOTICE_ID_KEY", item.getNoticeId())
                            .putBoolean("IS_LATEST_NOTICE_SEEN_KEY",true).apply();
                    viewHolder.newNoticeImageView.setVisibility(View.GONE);
                }
                Intent intent = new Intent(NoticeActivity.this, NoticeContentActivity.class);
                // The detail screen reads "community" as the FeedItem and "contentId" to fetch the
                // notice again; no "position" extra is sent.
                intent.putExtra("community", item);
                intent.putExtra("type" , "notice");
                intent.putExtra("contentId" , item.getNoticeId());
                startActivity(intent);
            });
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {}

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {}

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        /**
         * Header and footer stay off, which matches the null holders returned by the two create
         * methods above.
         */
        @Override
        public boolean useHeader() {
            return false;
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public int getBasicItemCount() {
            return notices.size();
        }

        /**
         * Holds the row's views, looked up once for each inflated item layout.
         */
        public class NoticeViewHolder extends RecyclerView.ViewHolder {
            ViewGroup layout;
            TextView categoryTextView;
            TextView titleTextView;
            TextView authorTextView;
            TextView timeTextView;
            ImageView newNoticeImageView;

            public NoticeViewHolder(View view) {
                super(view);
                layout =  view.findViewById(R.id.relativelayout1);
                categoryTextView = view.findViewById(R.id.tag_textview);
                titleTextView = view.findViewById(R.id.comm_title_textview);
                authorTextView = view.findViewById(R.id.comm_author_textview);
                timeTextView = view.findViewById(R.id.comm_timetable_textview);
                newNoticeImageView = view.findViewById(R.id.new_notice_image_view);
            }
        }
    }
}
