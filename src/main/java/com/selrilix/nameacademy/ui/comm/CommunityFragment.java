/*
 * Shows a paged list of feed posts: either the general community list for a category or, when type
 * is "profileCommunity", one user's linked posts, with a second phase that pages earlier seasons.
 * onCreateView reads the arguments, wraps the inner CommunityAdapter in a native-ad adapter and
 * requests offset 0; scrollListener then asks for the next page whenever the list nears its end.
 * The loading and endReached flags are shared by both scroll listeners, the refresh handler, the
 * season button and every network callback, and they hold back new requests while one is pending
 * or paging has stopped. In profile mode, reaching the end shows the season button, which swaps
 * scrollListener for moreScrollListener and calls loadHistory. Results from the post detail screen
 * (request 1002) reload the list or replace one row.
 */
package com.selrilix.nameacademy.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.NativeAdFactory;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    private static final String TAG6 = "ad";
    private Context context;
    private SuperRecyclerView recyclerView;
    private ViewGroup emptyLayout;
    private TextView emptyText;
    private Button lastSeasonButton;
    private MoPubRecyclerAdapter adAdapter;

    private CommunityAdapter adapter;
    /**
     * Read from the arguments; only the profile-mode requests send it.
     */
    private String userId = null;
    /**
     * Chooses the endpoint in getCommList and loadHistory: "profileCommunity" uses the account
     * endpoints, any other value uses the content list, and null makes getCommList do nothing.
     */
    private String type = null;
    /**
     * Sent to the content list request; a value of -1 also makes the adapter show a spacer header.
     */
    private int category = 0;
    /**
     * Inner adapter item count at the moment the season button was pressed, subtracted so that
     * history offsets start from 0.
     */
    private int baseOffset;
    /**
     * True while a page request is pending, and also held true in profile mode once the season
     * button is shown, so that no scroll listener starts another request.
     */
    private boolean loading = false;
    /**
     * Set only when a page comes back empty; reset by refresh and by the season button.
     */
    private boolean endReached = false;

    /**
     * Defaults type to "community", which takes the content list path in getCommList.
     */
    public static CommunityFragment newInstance(int category, String userId) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        arguments.putString("userId", userId);
        arguments.putString("type", "community");
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Any type other than "profileCommunity" behaves like the default factory's "community".
     */
    public static CommunityFragment newInstance(String type, int category, String userId) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("category", category);
        arguments.putString("userId", userId);
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    public int getCategoryId() {
        return category;
    }

    /**
     * Fetches a page of 20 posts at offset and appends it to the adapter. The profile path sends
     * userId and ignores categoryCode; the other path sends the category plus the id of the
     * current last item as a cursor. Both callbacks clear loading, set endReached on an empty page
     * and toggle the empty view.
     */
    public void getCommList(int categoryCode, int offset) {
        if (type == null) return;

        if (type.equals("profileCommunity")) {
            showProgressDialog(getContext());
            AccountManager.getLinkedCommunityList(offset, userId, 20, new ResponseCallback<List<FeedItem>>() {
                @Override
                public void onException(int code, Exception e) {
                    hideProgressDialog();
                    loading = false;
                    // Only loading is reset here, so the next scroll near the end retries the same
                    // offset; codes other than 404, 400 and 500 show no toast.
                    switch (code) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                        case 400:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onResponse(List<FeedItem> feedItems) {
                    hideProgressDialog();
                    // Offset 0 clears the list inside the callback, so a refresh response replaces
                    // the rows instead of appending a second copy.
                    if (offset == 0) {
                        adapter.setListInit();
                    }
                    adapter.setList(feedItems);
                    adapter.notifyDataSetChanged();
                    // An empty page is the only end signal; a short but non-empty page still lets
                    // another request go out.
                    if (feedItems.size() == 0) {
                        endReached = true;
                    }
                    loading = false;

                    // Checks the whole list after appending, so an empty later page leaves the
                    // empty view hidden while earlier rows remain.
                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Null when the adapter has no rows, as on the first load or after a refresh has
            // cleared it; otherwise the last row's id is sent with the offset.
            String lastId = null;
            if (adapter != null && adapter.getListSize() > 0) {
                lastId = adapter.get(adapter.getListSize() - 1).getId();
            }
            showProgressDialog(getContext());
            ContentApi.getCommList(categoryCode, offset, 20, lastId, new ResponseCallback<List<FeedItem>>() {
                @Override
                public void onException(int code, Exception e) {
                    hideProgressDialog();
                    loading = false;
                    // Unlike the profile path, 404 and 400 stay silent here and only 500 shows a
                    // toast.
                    switch (code) {
                        case 404:
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onResponse(List<FeedItem> feedItems) {
                    hideProgressDialog();
                    if (offset == 0) {
                        adapter.setListInit();
                    }
                    adapter.setList(feedItems);
                    adapter.notifyDataSetChanged();
                    if (feedItems.size() == 0) {
                        endReached = true;
                    }
                    loading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled detail screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null && data.getExtras() != null) {
                        try {
                            String type = data.getExtras().getString("type");
                            if (!TextUtils.isEmpty(type)) {
                                // A "remove" result reloads the list from offset 0 and then
                                // updates the counts on the host activity; the cast runs after the
                                // reload has started, so a host of another type only throws into
                                // the empty catch below.
                                if (type.equals("remove")) {
                                    adapter.setListInit();
                                    adapter.notifyDataSetChanged();
                                    getCommList(category, 0);
                                    ((MyProfileActivity)getActivity()).setCounts();
                                    break;
                                }
                            }
                            // Any other result refetches the post and puts it back at position,
                            // which the click handler placed into the launching intent at bind
                            // time.
                            final int position = data.getExtras().getInt("position");
                            final String postId = data.getExtras().getString("postId");
                            final int hot = data.getExtras().getInt("hot");
                            final int hot_num = data.getExtras().getInt("hot_num");

                            showProgressDialog(getContext());
                            ContentApi.getCommContent(postId, new ResponseCallback<FeedItem>() {
                                @Override
                                public void onException(int code, Exception e) {
                                    hideProgressDialog();
                                    switch (code) {
                                        case 404:
                                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                            break;
                                        case 500:
                                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onResponse(FeedItem response) {
                                    hideProgressDialog();
                                    // The hot flags from the result extras are copied onto the
                                    // fresh item, so the badge in onBindBasicItemView matches what
                                    // the row showed before.
                                    response.setProperty("hot", hot);
                                    response.setProperty("hot_num", hot_num);
                                    adapter.changeList(position, response);
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        } catch (Exception ignored) {
                        }
                    }
                    break;

                case 10001:
                    try {
                        // The returned value is not used; the lookup throws when data or its
                        // extras are null, and the empty catch then skips the reload.
                        data.getExtras().getString("categoty");

                        adapter.setListInit();
                        adapter.notifyDataSetChanged();
                        getCommList(category, 0);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll listeners cast the layout manager to WrapContentLinearLayoutManager, so it
        // must stay that type.
        View rootView = inflater.inflate(R.layout.layout_award_list, container, false);
        context = getContext();

        if (getArguments() != null) {
            type = getArguments().getString("type");
            category = getArguments().getInt("category");
            try {
                userId = getArguments().getString("userId");
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.lv_arena_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setOnScrollListener(scrollListener);
        emptyLayout = (ViewGroup) rootView.findViewById(R.id.empty_relativelayout);
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) rootView.findViewById(R.id.empty_textview);
        emptyText.setText(getString(R.string.empty_community));


        // The recycler view is given adAdapter, so the layout manager's counts can include ad
        // rows, while request offsets use the inner adapter's own count.
        adapter = new CommunityAdapter();

        adAdapter = NativeAdFactory.getMoPubRecyclerAdapter(requireActivity(), adapter, "9ade10c19440459fa7709badd392ab01");

        recyclerView.setAdapter(adAdapter);

        // Ads are loaded only when this preference is true; it defaults to false.
        boolean isPersonalized = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);
        if (isPersonalized) {
            adAdapter.loadAds("9ade10c19440459fa7709badd392ab01");
        }

        // A pull to refresh undoes every phase change: it clears both flags, hides the season
        // button, restores the first-phase listener (which the end of a profile list removes) and
        // reloads from offset 0.
        recyclerView.setRefreshListener(() -> {
            endReached = false;
            loading = false;
            lastSeasonButton.setVisibility(View.GONE);
            recyclerView.setOnScrollListener(scrollListener);
            adapter.setListInit();
            adapter.notifyDataSetChanged();
            getCommList(category, 0);
        });

        lastSeasonButton = (Button) rootView.findViewById(R.id.layout_award_list_last_season_button);
        // Pressing the season button starts the history phase: loading blocks other requests until
        // the first history page returns, baseOffset records the current count, and the first
        // history request uses offset 0 with the last row's id as the cursor.
        lastSeasonButton.setOnClickListener(view -> {
            loading = true;
            endReached = false;
            baseOffset = adapter.getItemCount();
            lastSeasonButton.setVisibility(View.GONE);
            recyclerView.setOnScrollListener(moreScrollListener);
            loadHistory(0, adapter.get(baseOffset - 1).getId());
        });
        // The first page is requested here, after the adapter and both listeners are in place,
        // because the callback writes into adapter and emptyLayout.
        getCommList(category, 0);

        endReached = false;
        loading = false;

        return rootView;
    }

    /**
     * First-phase paging: requests the next current-season page by offset and, in profile mode,
     * shows the season button once the end is reached.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int itemCount;
        private int lastVisible;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisible = layoutManager.findLastVisibleItemPosition();

            // Requests a page when the last visible row is within 10 of the end; for example, with
            // 40 rows and row 31 visible, 40 - 31 = 9, so the next offset is the inner adapter's
            // count.
            if (!loading && !endReached && (itemCount - lastVisible) <= 10) {
                loading = true;
                getCommList(category, adapter.getItemCount());
            }

            // At the end of a profile's list, offer the button for earlier seasons
            if (endReached && itemCount - 1 == lastVisible) {
                // Only profile mode reacts to the end: loading stays true and the listener is
                // removed, so nothing loads until the button or a refresh runs; other types just
                // stop.
                switch (type) {
                    case "profileCommunity":
                        loading = true;
                        lastSeasonButton.setVisibility(View.VISIBLE);
                        // Uses the outer field because the parameter of the same name shadows it.
                        CommunityFragment.this.recyclerView.setOnScrollListener(null);
                        break;
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    // Pages through earlier seasons once the last-season button was pressed
    private RecyclerView.OnScrollListener moreScrollListener = new RecyclerView.OnScrollListener() {
        private int itemCount;
        private int lastVisible;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisible = layoutManager.findLastVisibleItemPosition();

            // Same 10-row threshold as the first phase; an empty history page sets endReached and
            // stops this listener until the next refresh.
            if (!loading && !endReached && (itemCount - lastVisible) <= 10) {
                loading = true;
                // The history offset counts only items added since the button was pressed. For
                // example, with 45 items at the press, baseOffset is 45; once the adapter reports
                // 65 after one page of 20, the next request asks for offset 20. The last item's id
                // is sent as the cursor.
                int count = adapter.getItemCount();
                loadHistory(count - baseOffset, adapter.get(count - 1).getId());
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Appends a page of earlier-season posts and never clears the list, so history rows follow the
     * current-season rows; every type other than "profileCommunity" returns without requesting.
     */
    private void loadHistory(int offset, String lastId) {
        switch (type) {
            case "profileCommunity":
                break;
            default:
                return;
        }
        showProgressDialog(getContext());
        // Page size 20, with the last row's id as a cursor next to the offset.
        AccountManager.getLinkedCommunityHistoryList(offset, userId, 20, lastId, new ResponseCallback<List<FeedItem>>() {
            @Override
            public void onException(int code, Exception e) {
                // Errors show nothing; clearing loading lets the next scroll near the end retry.
                hideProgressDialog();
                loading = false;
            }

            @Override
            public void onResponse(List<FeedItem> response) {
                hideProgressDialog();
                adapter.setList(response);
                adapter.notifyDataSetChanged();

                // An empty page ends history paging and shows a toast.
                if (response.size() == 0) {
                    endReached = true;
                    showToast("더 이상의 이전 시즌 데이터가 없습니다.", Toast.LENGTH_SHORT);
                }
                loading = false;
            }
        });
    }

    /**
     * Holds the FeedItem rows and builds their views; there is no footer, and a 6dp spacer header
     * appears only when category is -1.
     */
    class CommunityAdapter extends BaseRecyclerAdapter {
        private ArrayList<FeedItem> items = new ArrayList<FeedItem>();

        /**
         * Replaces a row in place; ArrayList.set throws if position is outside the list.
         */
        public void changeList(int position, FeedItem item) {
            items.set(position, item);
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public boolean useHeader() {
            return category == -1;
        }

        @Override
        public int getBasicItemCount() {
            return items.size();
        }

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        /**
         * Appends and never replaces; callers clear with setListInit first when starting again
         * from offset 0.
         */
        public void setList(List<FeedItem> items) {
            this.items.addAll(items);
        }

        public void setListInit() {
            this.items.clear();
        }

        public int getListSize() {
            return items.size();
        }

        /**
         * Returns null when position is negative or not below getItemCount.
         */
        public FeedItem get(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_list_item, parent, false);
            return new CommunityItemHolder(view);

        }

        /**
         * Builds the spacer header with a height of 6dp converted to pixels; as a clickable view
         * it takes taps on the spacer itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            View spaceView = new View(context);
            int dpToPx = CommonUtils.dpToPx(context, 6);
            spaceView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, dpToPx));
            spaceView.setClickable(true);
            return new SpacerHolder(spaceView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            // Never used, because useFooter returns false.
            return null;
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
            final FeedItem item = items.get(position);

            CommunityItemHolder vh = (CommunityItemHolder) holder;
            // The badge shows only when the item is hot and has a non-zero rank; ranks 1 to 3
            // choose the drawable, and any other non-zero rank leaves the image unchanged but
            // visible.
            if (item.isHot() > 0 && item.getInt("hot_num") != 0) {
                switch (item.getInt("hot_num")) {
                    case 1:
                        vh.mHotImageView.setImageResource(R.drawable.ic_best1);
                        break;
                    case 2:
                        vh.mHotImageView.setImageResource(R.drawable.ic_best2);
                        break;
                    case 3:
                        vh.mHotImageView.setImageResource(R.drawable.ic_best3);
                        break;
                }
                vh.mHotImageView.setVisibility(View.VISIBLE);
            } else {
                vh.mHotImageView.setVisibility(View.GONE);
            }

            // Only the thumbnail's visibility depends on the image URL; no image is loaded here.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                vh.mThumbImageView.setVisibility(View.GONE);
            } else {
                vh.mThumbImageView.setVisibility(View.VISIBLE);
            }
            vh.mCommTitleTextView.setText(item.getPostTitle());

            // The title colour is set in both branches, because a recycled holder would otherwise
            // keep the colour of its previous item.
            if (item.isNotice()) {
                vh.mCommTitleTextView.setTextColor(Color.parseColor("#F4433B"));
            } else {
                vh.mCommTitleTextView.setTextColor(Color.parseColor("#333333"));
            }

            // For example, 5 comments shows "[5]", and zero clears the text so a recycled row
            // shows no stale count.
            if (item.getCommentCount() > 0) {
                vh.mCommCommentCountTextView.setText("[" + item.getCommentCount() + "]");
            } else {
                vh.mCommCommentCountTextView.setText("");
            }
            vh.mCommAuthorTextView.setText(item.getUserNick());
            vh.mCommTimeTableTextView.setText(CommonUtils.SpanTimeCheck(getContext(), item.getPostDate()));
            vh.mCommRecommendCountTextView.setText(context.getResources().getString(R.string.bbs_like) + item.getHeartCount());
            vh.mCommViewCountTextView.setText(context.getString(R.string.bbs_counter) + " " + item.getReadCount());

            // Opens the detail screen with the row position and hot state under request code 1002,
            // which onActivityResult uses to refresh or remove this row.
            vh.mItemView.setOnClickListener((View v) -> {
                Intent intent = new Intent(context, CommContentActivity.class);
                intent.putExtra("community", item);
                intent.putExtra("position", position);
                intent.putExtra("type", "community");
                intent.putExtra("hot", item.isHot());
                intent.putExtra("hot_num", item.getInt("hot_num"));
                startActivityForResult(intent, 1002);
            });
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Wraps only the spacer view made for the header; onBindHeaderView has nothing to bind.
         */
        public class SpacerHolder extends RecyclerView.ViewHolder {

            public SpacerHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Looks up each child view once per inflated row, so binding only sets values on the
         * stored references.
         */
        public class CommunityItemHolder extends RecyclerView.ViewHolder {
            public ViewGroup mItemView;
            public ImageView mHotImageView;
            public ImageView mThumbImageView;
            public TextView mCommTitleTextView;
            public TextView mCommCommentCountTextView;
            public TextView mCommAuthorTextView;
            public TextView mCommTimeTableTextView;
            public TextView mCommViewCountTextView;
            public TextView mCommRecommendCountTextView;

            public CommunityItemHolder(View v) {
                super(v);
                mItemView = (ViewGroup) v.findViewById(R.id.relativelayout1);
                mHotImageView = (ImageView) v.findViewById(R.id.badge_hot_imageview);
                mThumbImageView = (ImageView) v.findViewById(R.id.thumb_imageview);
                mCommTitleTextView = (TextView) v.findViewById(R.id.comm_title_textview);
                mCommCommentCountTextView = (TextView) v.findViewById(R.id.comm_comment_count_textview);
                mCommAuthorTextView = (TextView) v.findViewById(R.id.comm_author_textview);
                mCommTimeTableTextView = (TextView) v.findViewById(R.id.comm_timetable_textview);
                mCommViewCountTextView = (TextView) v.findViewById(R.id.comm_view_count_textview);
                mCommRecommendCountTextView = (TextView) v.findViewById(R.id.comm_recommend_count_textview);
            }
        }
    }
}
