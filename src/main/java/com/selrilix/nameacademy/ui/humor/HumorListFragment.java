/*
 * Shows a paged list of feed posts with native ads mixed in, taken either from the humor endpoint
 * by category or, for the "profileCommunity" type, from a user's linked community list.
 * onCreateView reads the arguments, wires the ad-wrapping adapter and the scroll listener, and
 * requests the first page. getCommList appends each response to the adapter's list. The scroll
 * listener calls it again, with the current item count as offset, when the user nears the end.
 * lastItemCount and isLoadPending are shared by the scroll listener and every response callback,
 * and any response for offset 0 resets them. Row taps open the post screen for a result, so
 * onActivityResult can replace one row or reload the list.
 */
package com.selrilix.nameacademy.ui.humor;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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

/**
 * Arguments are expected from newInstance; without them type stays null and getCommList requests
 * nothing.
 */
public class HumorListFragment extends BaseFragment {
    private final static String TAG18 = "ac";
    private String userId = null;
    private String type = null;
    private int category = 0;
    /**
     * Rows asked for per request. The scroll listener also skips loading while the adapter holds
     * fewer than this many, so a list shorter than one page never asks for more.
     */
    private int pageSize = 20;
    /**
     * Layout manager item count recorded when the scroll listener last cleared isLoadPending; a
     * new page is accepted only once the count grows past it.
     */
    private int lastItemCount = 0;
    /**
     * True while a page is awaited. It starts true, and the first scroll that sees more items than
     * lastItemCount clears it.
     */
    private boolean isLoadPending = true;
    /**
     * How many rows before the end the scroll listener starts fetching the next page.
     */
    private int loadThreshold = 5;
    /**
     * Static application context set in onCreateView; the adapter uses it to build header views,
     * read strings and start the post screen.
     */
    private static Context appContext;
    private SuperRecyclerView recyclerView;
    private ViewGroup emptyLayout;
    private TextView emptyTextView;
    private MoPubRecyclerAdapter adRecyclerAdapter;

    /**
     * Defaults type to "community", which takes the humor-endpoint branch of getCommList.
     */
    public static HumorListFragment newInstance(int category, String userId) {
        HumorListFragment fragment = new HumorListFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("userId",userId);
        args.putString("type", "community");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A type of "profileCommunity" selects the linked list for userId; any other non-null type
     * uses the humor endpoint with category.
     */
    public static HumorListFragment newInstance(String type, int category, String userId) {
        HumorListFragment fragment = new HumorListFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("userId",userId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public int getCategoryId() {
        return category;
    }

    private HumorListAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.layout_humor_list,container,false);

        appContext = getContext().getApplicationContext();
        if(getArguments() != null){
            type = getArguments().getString("type");
            category = getArguments().getInt("category");
            try{
                userId = getArguments().getString("userId");

            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.lv_arena_list);
        // The scroll listener casts the layout manager back to WrapContentLinearLayoutManager, so
        // the two must stay the same type.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        recyclerView.setOnScrollListener(scrollListener);
        emptyLayout = (ViewGroup) view.findViewById(R.id.empty_relativelayout);
        emptyLayout.setVisibility(View.GONE);
        emptyTextView = (TextView) view.findViewById(R.id.empty_textview);
        emptyTextView.setText(getString( R.string.empty_community));
        adapter = new HumorListAdapter();
        // The RecyclerView gets the MoPub wrapper rather than adapter itself, and the wrapper can
        // insert ad rows, so layout manager counts can differ from the adapter's own list size.
        adRecyclerAdapter = NativeAdFactory.getMoPubRecyclerAdapter(getActivity(),adapter, "YOUR_MOPUB_AD_UNIT_ID");
        recyclerView.setAdapter(adRecyclerAdapter);
        // Ads are requested only when this preference is true; it reads as false when unset.
        boolean adsEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false);
        if(adsEnabled){
            adRecyclerAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }
        // Pull-to-refresh always restarts from offset 0.
        recyclerView.setRefreshListener(()-> getInitCommList(category,0));
        getCommList(category,0);
        return view;
    }

    /**
     * Caches the views of one layout_comm_list_item row so binding does no lookups.
     */
    public class HumorItemHolder extends RecyclerView.ViewHolder{
        public ViewGroup mItemView;
        public ImageView mThumbImageView;
        public TextView mCommTitleTextView;
        public TextView mCommCommentCountTextView;
        public TextView mCommAuthorTextView;
        public TextView mCommTimeTableTextView;
        public TextView mCommViewCountTextView;
        public TextView mCommRecommendCountTextView;

        public HumorItemHolder(View v) {
            super(v);
            mItemView = (ViewGroup) v.findViewById(R.id.relativelayout1);
            mThumbImageView = (ImageView) v.findViewById(R.id.thumb_imageview);
            mCommTitleTextView = (TextView) v.findViewById(R.id.comm_title_textview);
            mCommCommentCountTextView = (TextView) v.findViewById(R.id.comm_comment_count_textview);
            mCommAuthorTextView = (TextView) v.findViewById(R.id.comm_author_textview);
            mCommTimeTableTextView = (TextView) v.findViewById(R.id.comm_timetable_textview);
            mCommViewCountTextView = (TextView) v.findViewById(R.id.comm_view_count_textview);
            mCommRecommendCountTextView = (TextView) v.findViewById(R.id.comm_recommend_count_textview);
        }
    }


    /**
     * An offset of 0 replaces the list and any other offset appends. Results arrive
     * asynchronously, so the list can change between the call and the response.
     */
    public void getCommList(int categoryId, int offset) {
        if(type != null){
            if(type.equals("profileCommunity")){
                showProgressDialog(getContext());
                // The profile list pages by offset and userId only, with no lastId.
                AccountManager.getLinkedCommunityList(offset, userId, pageSize, new ResponseCallback<List<FeedItem>>() {
                    @Override
                    public void onResponse(List<FeedItem> response) {
                        hideProgressDialog();

                        // A first-page response clears the rows and resets the scroll state, so a
                        // refresh replaces the list instead of appending a duplicate page.
                        if (offset == 0){
                            lastItemCount = 0;
                            isLoadPending = true;
                            adapter.setListInit();

                        }

                        adapter.setList(response);
                        adapter.notifyDataSetChanged();
                        // Only this profile branch shows the empty layout. It is hidden again
                        // once the list has rows.
                        if(adapter.getListSize() == 0) {

                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onException(int statusCode, Exception error) {
                        hideProgressDialog();
                        // Only 404, 400 and 500 show a toast; any other code just closes the
                        // dialog.
                        switch(statusCode){
                            case 404:
                                showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                                break;
                            case 500:
                            case 400:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
            }else{
                // Pass the id of the last loaded item so the next page continues after it
                String lastId = null;
                // With offset 0, lastId stays null and the first page is returned; with 20 rows
                // loaded it is the id at index 19.
                if (offset != 0 && adapter != null && adapter.getListSize() > 0) {
                    lastId = adapter.get(adapter.getListSize() - 1).getId();
                }

                showProgressDialog(getContext());
                ContentApi.getHumorList(categoryId, offset, pageSize, lastId,new ResponseCallback<List<FeedItem>>() {
                    @Override
                    public void onResponse(List<FeedItem> response) {
                        hideProgressDialog();

                        // Same first-page reset as the profile branch; this branch never shows the
                        // empty layout.
                        if (offset == 0){
                            lastItemCount = 0;
                            isLoadPending = true;
                            adapter.setListInit();

                        }
                        adapter.setList(response);

                        adapter.notifyDataSetChanged();


                    }
                    @Override
                    public void onException(int statusCode, Exception error) {
                        hideProgressDialog();
                        // Only 500 shows a toast here.
                        switch(statusCode){
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
            }
        }

    }

    /**
     * Used by pull-to-refresh. The "profileCommunity" type reloads through getCommList; any other
     * type empties the list at once and asks the humor endpoint for the first page with no lastId.
     */
    public void getInitCommList(int categoryId, int offset) {
        if ("profileCommunity".equals(type)) {
            getCommList(categoryId, offset);
            return;
        }
        String lastId = null;
        // The list is emptied with a notify before the request, so it shows blank while loading;
        // with the offset of 0 that refresh passes, onResponse clears it again before appending.
        adapter.clear();


        showProgressDialog(getContext());
        ContentApi.getHumorList(categoryId, offset, pageSize, lastId, new ResponseCallback<List<FeedItem>>() {
            @Override
            public void onResponse(List<FeedItem> response) {
                hideProgressDialog();

                if (offset == 0){
                    lastItemCount = 0;
                    isLoadPending = true;
                    adapter.setListInit();

                }
                adapter.setList(response);

                adapter.notifyDataSetChanged();


            }
            @Override
            public void onException(int statusCode, Exception error) {
                hideProgressDialog();
                switch(statusCode){
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //글 목록이 바뀌는.

                case 1002:
                    // 1002 is the request code that row clicks use in onBindBasicItemView.
                    if(data != null && data.getExtras() != null ){
                        try {
                            String eventString = data.getExtras().getString("type");
                            // A removed post reloads the first page and refreshes the host's
                            // counts, which requires the host activity to be MyProfileActivity.
                            if (!TextUtils.isEmpty(eventString) && eventString.equals("remove")) {
                                getCommList(category, 0);
                                ((MyProfileActivity) getActivity()).setCounts();
                                return;
                            }
                            // Otherwise the post is fetched again by postId and put back at the
                            // index the click passed, so edits appear without reloading the whole
                            // list.
                            int position = data.getExtras().getInt("position");
                            String postId = data.getExtras().getString("postId");
                            showProgressDialog(getContext());
                            ContentApi.getHumorContent(postId, new ResponseCallback<FeedItem>() {
                                @Override
                                public void onResponse(FeedItem item) {
                                    hideProgressDialog();
                                    // items.set throws if the list has shrunk below the position
                                    // since the click.
                                    adapter.changeList(position,item);
                                    adapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onException(int statusCode, Exception exception) {
                                    hideProgressDialog();
                                    switch(statusCode){
                                        case 404:
                                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                            break;
                                        case 500:
                                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                            break;
                                    }
                                }
                            });
                        }catch(Exception e){

                        }

                    }
                    break;

                // 10001 reloads the first page of the current category.
                case 10001:
                    try {
                        data.getExtras().getString("categoty");
                        getCommList(category, 0);
                    }catch(Exception e){

                    }
                break;
            }
        }
    }

    /**
     * Keeps the feed rows in its own items list. setList appends and setListInit clears without
     * notifying, so callers must call notifyDataSetChanged afterwards.
     */
    class HumorListAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_list_item, parent, false);
            return new HumorItemHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // The header is a blank, clickable spacer 6 dp tall, built from the application
            // context.
            View v = new View( appContext );
            int pixels = CommonUtils.dpToPx(appContext,6);
            v.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, pixels ) );
            v.setClickable( true );
            return  new HeaderHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
            // The position is copied into a final index, so the click handler sends the position
            // the row had when it was bound.
            final int index = position;
            final FeedItem item = items.get(index);
            HumorItemHolder viewHolder = (HumorItemHolder) holder;
            // Only the thumbnail's visibility is set here, based on whether the image URL is
            // empty.
            boolean noImage = TextUtils.isEmpty(item.getImageUrl());
            viewHolder.mThumbImageView.setVisibility(noImage ? View.GONE : View.VISIBLE);

            viewHolder.mCommTitleTextView.setText(item.getPostTitle());

            // Notices get a red title and other posts dark grey. Both colours are set on every
            // bind because holders are reused.
            if(item.isNotice()){
                viewHolder.mCommTitleTextView.setTextColor(Color.parseColor("#F4433B"));
            }else{
                viewHolder.mCommTitleTextView.setTextColor(Color.parseColor("#333333"));
            }
            // A count of 3 shows "[3]"; zero shows nothing.
            if (item.getCommentCount()>0) {
                viewHolder.mCommCommentCountTextView.setText("["+item.getCommentCount()+"]");
            } else {
                viewHolder.mCommCommentCountTextView.setText("");
            }
            viewHolder.mCommAuthorTextView.setText(item. getUserNick());
            viewHolder.mCommTimeTableTextView.setText(CommonUtils.SpanTimeCheck(HumorListFragment.this.getContext(), item.getPostDate()));
            viewHolder.mCommRecommendCountTextView.setText(appContext.getResources().getString(R.string.bbs_like)+item.getHeartCount());
            viewHolder.mCommViewCountTextView.setText(appContext.getString(R.string.bbs_counter)+" "+item.getReadCount());
            // The post screen is opened for result with code 1002, so onActivityResult can refresh
            // this row by position or reload the list after a removal.
            viewHolder.mItemView.setOnClickListener( v-> {
                Intent intent = new Intent( appContext, HumorContentActivity.class );
                intent.putExtra( "humor", item);
                intent.putExtra("position",index);
                intent.putExtra("type", "humor");
                HumorListFragment.this.startActivityForResult(intent, 1002);
            } );

        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }
        @Override
        public boolean useHeader(){
            // A header spacer appears only for category -1.
            return category == -1 ? true : false;
        }
        @Override
        public boolean useFooter(){
            return false;
        }
        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return items.size();
        }
        private ArrayList<FeedItem> items = new ArrayList<>();
        /**
         * Out-of-range indices return null; the bound is getItemCount from the base class, not the
         * size of items.
         */
        public FeedItem get(int index){
            if (index < 0 || index >= getItemCount()){
                return null;
            }
            return items.get(index);
        }
        public int getListSize(){
            return items.size();
        }
        /**
         * Appends rows in response order.
         */
        public void setList(List<FeedItem> items) {
            this.items.addAll(items);
        }
        public void setListInit() {
            this.items.clear();
        }
        public void clear(){
            items.clear();
            notifyDataSetChanged();
        }
        /**
         * Replaces the row in place without notifying; the caller notifies.
         */
        public void changeList(int index, FeedItem item){
            items.set(index, item);

        }
        public class HeaderHolder extends RecyclerView.ViewHolder {
            public HeaderHolder(View v) {
                super(v);
            }
        }
    }



    /**
     * Fetches the next page as the user scrolls near the end of the list.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        int totalItemCount,firstVisibleItem,childCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {

            childCount = view.getChildCount();
            WrapContentLinearLayoutManager mLayoutManager = (WrapContentLinearLayoutManager) view.getLayoutManager();
            totalItemCount = mLayoutManager.getItemCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            // A pending load clears only once the layout manager reports more items than at the
            // last clear. A page that adds no rows therefore stops further loading until a refresh
            // resets the state.
            if (isLoadPending) {
                if (totalItemCount > lastItemCount) {
                    isLoadPending = false;
                    lastItemCount = totalItemCount;
                }
            }

            // With 20 items, 8 attached children and first visible position 7, 20 - 8 = 12 is at
            // most 7 + 5 = 12, so the next page is requested.
            if (!isLoadPending && (totalItemCount - childCount) <= (firstVisibleItem + loadThreshold) ) {
                // The offset is the adapter's item count. Below pageSize nothing is requested, yet
                // isLoadPending is still set, so no further check runs until the count grows.
                int offset = adapter.getItemCount();
                if(offset >= pageSize) {
                    getCommList(category, offset);
                }
                isLoadPending = true;

            }

            super.onScrolled(view, dx, dy);
        }


    };

}
