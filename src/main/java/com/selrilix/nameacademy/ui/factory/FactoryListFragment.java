/*
 * Fragment that shows Opening posts in a two-column staggered grid, loaded 20 at a time, with the
 * content adapter wrapped by a MoPub recycler adapter. The "type" argument chooses the data
 * source: "profileFactory" reads one user's linked list through AccountManager, and every other
 * type value reads the category list through ContentApi. For "profileFactory", once a page comes
 * back empty and the last row is visible, a button appears that switches scrolling over to paging
 * older-season history appended after the current rows. The flags isLoading and isLastPage are
 * shared by the scroll listeners, the refresh and button handlers and the response callbacks, and
 * they gate when another page is requested. Tapping a card opens FactoryContentActivity for a
 * result, and the returned position and postId trigger a re-fetch that replaces that row in place.
 */
package com.selrilix.nameacademy.ui.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.common.ShareActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.selrilix.nameacademy.util.WrapContentGridLayoutManager;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.NativeAdFactory;
import com.rey.material.widget.ProgressView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class FactoryListFragment extends BaseFragment {
    private static final String TAG = "ag";
    private ViewGroup emptyView;
    private TextView emptyTextView;
    private SuperRecyclerView recyclerView;
    /**
     * Holds the content rows. The recycler view is given the ad-wrapping adapter below, not this
     * one.
     */
    private FactoryAdapter factoryAdapter;
    private MoPubRecyclerAdapter adapter;
    private UserStats currentUser;
    /**
     * Category id sent to ContentApi.getFactoryList. It is read from the arguments in onCreate and
     * stays 0 when the argument is absent.
     */
    private int category = 0;
    private String userId = null;
    /**
     * Selects the request branch in getFactoryList, loadFactoryHistory and the default scroll
     * listener. Only the value "profileFactory" gets special handling.
     */
    private String type = null;

    /**
     * Set to true before a paged request and cleared in that request's callbacks. Scrolling starts
     * a new request only while it is false, and the default listener also sets it to true to stop
     * paging once the last-season button is shown.
     */
    private boolean isLoading = false;
    /**
     * Set when a response holds no rows. It stops scroll paging and, for "profileFactory", allows
     * the last-season button to appear.
     */
    private boolean isLastPage = false;
    private Context context;

    private Button lastSeasonButton;

    /**
     * Number of adapter rows when the last-season button was pressed. History paging subtracts it
     * from the row count to get how many history rows are loaded so far.
     */
    private int offset;
    /**
     * Used for startActivityForResult on card clicks and matched again in onActivityResult.
     */
    private int requestCode = 1003;

    public FactoryListFragment() {

    }

    /**
     * Stores type "factory", which has no case of its own and so takes the default branch of every
     * switch on type.
     */
    public static FactoryListFragment newInstance(int category, String userId) {
        FactoryListFragment fragment = new FactoryListFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("userId", userId);
        args.putString("type", "factory");
        fragment.setArguments(args);
        return fragment;
    }

    public static FactoryListFragment newInstance(String type, int category, String userId) {
        FactoryListFragment fragment = new FactoryListFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("userId", userId);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests 20 rows starting at offset and appends them when they arrive. An offset of 0
     * empties the list first, both now and again when the response arrives, so a refresh replaces
     * the rows instead of adding to them. A progress dialog is shown before the request and hidden
     * in both callbacks.
     */
    public void getFactoryList(final int offset, final int category) {

        // The adapter exists only after onCreateView, hence the null check.
        if (offset == 0 && factoryAdapter != null) {
            factoryAdapter.setListInit();
        }

        // default is written first, but Java still takes the "profileFactory" case when type
        // matches it. That branch passes userId and ignores category.
        switch (type) {
            default:
                showProgressDialog(getContext());
                ContentApi.getFactoryList(category, offset, 20, new ResponseCallback<List<Opening>>() {
                    @Override
                    public void onResponse(List<Opening> response) {
                        hideProgressDialog();
                        // Clearing again on arrival means the first page replaces whatever the
                        // list holds at response time, not only what it held when the request
                        // started.
                        if (offset == 0) {
                            factoryAdapter.setListInit();
                        }

                        factoryAdapter.setList(response);
                        factoryAdapter.notifyDataSetChanged();

                        // Only an empty page ends paging. A short page, for example 7 of 20 rows,
                        // leaves isLastPage false, so one more request is needed to learn that the
                        // list has ended.
                        if (response.size() == 0) {
                            isLastPage = true;
                        }

                        isLoading = false;

                        // Checks the whole list, not this page. A refresh that returns nothing
                        // shows the empty message, while an empty later page with rows already
                        // present keeps it hidden.
                        if (factoryAdapter.getListSize() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onException(int statusCode, Exception e) {
                        hideProgressDialog();
                        isLoading = false;
                        // Only status 500 shows a toast. Other failures just end the load without
                        // telling the user.
                        switch (statusCode) {
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                            default:
                                return;
                        }
                    }
                });
                break;
            case "profileFactory":
                showProgressDialog(getContext());
                // Page request with offset and userId, and 20 in the same position as the page
                // size of the category call.
                AccountManager.getLinkedFactoryList(offset, userId, 20, new ResponseCallback<List<Opening>>() {
                    @Override
                    public void onResponse(List<Opening> response) {
                        hideProgressDialog();
                        if (offset == 0) {
                            factoryAdapter.setListInit();
                        }

                        factoryAdapter.setList(response);
                        factoryAdapter.notifyDataSetChanged();

                        if (response.size() == 0) {
                            isLastPage = true;
                        }

                        isLoading = false;

                        if (factoryAdapter.getListSize() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onException(int statusCode, Exception e) {
                        hideProgressDialog();
                        isLoading = false;
                        // 400 and 500 share the retry message, and 404 reports that the user does
                        // not exist. Any other code ends silently.
                        switch (statusCode) {
                            case 400:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                            case 404:
                                showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                                break;
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                            default:
                                return;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fetches older-season rows after lastId. Only the "profileFactory" case makes a request, and
     * the button that starts history mode is shown only for that type.
     */
    private void loadFactoryHistory(final int offset, final String lastId) {
        switch (type) {
            case "profileFactory":
                showProgressDialog(getContext());
                // Integer.MAX_VALUE sits where getLinkedFactoryList takes 20, and lastId, the id
                // of the last row shown, goes along with the count of history rows already loaded.
                AccountManager.getLinkedFactoryHistoryList(offset, userId, Integer.MAX_VALUE, lastId,
                        new ResponseCallback<List<Opening>>() {
                    @Override
                    public void onResponse(List<Opening> response) {
                        hideProgressDialog();
                        // History rows are always appended and the list is never cleared here, so
                        // they follow the current-season rows.
                        factoryAdapter.setList(response);
                        factoryAdapter.notifyDataSetChanged();

                        // An empty history page sets isLastPage, which stops
                        // lastSeasonScrollListener from requesting more, and shows a toast once.
                        if (response.size() == 0) {
                            isLastPage = true;
                            showToast("더 이상의 이전 시즌 데이터가 없습니다.", Toast.LENGTH_SHORT);
                        }

                        isLoading = false;
                    }

                    @Override
                    public void onException(int statusCode, Exception e) {
                        hideProgressDialog();
                        isLoading = false;
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the card launch refreshes a row. Other request codes and
        // cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if (data != null && data.getExtras() != null) {
                try {
                    // getInt returns 0 when "position" is absent. The position is the one the card
                    // put into the launch intent.
                    final int position = data.getExtras().getInt("position");
                    String postId = data.getExtras().getString("postId");

                    showProgressDialog(getContext());
                    // Sends the current user's id when someone is logged in and null otherwise.
                    ContentApi.getFactory(postId, currentUser != null ? currentUser.getId() : null, new ResponseCallback<Opening>() {
                        @Override
                        public void onResponse(Opening response) {
                            hideProgressDialog();
                            // Replaces only that row's data. notifyDataSetChanged then rebinds the
                            // visible rows.
                            factoryAdapter.changeList(position, response);
                            factoryAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onException(int statusCode, Exception e) {
                            hideProgressDialog();
                            switch (statusCode) {
                                case 500:
                                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                    break;
                                default:
                                    return;
                            }
                        }
                    });
                }
                catch(Exception ex){

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once, so the scroll and bind code do not have to call getContext repeatedly.
        context = getContext();

        // Arguments come from newInstance. Without them, type, category and userId keep their
        // field defaults.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            category = getArguments().getInt("category");

            try {
                userId = getArguments().getString("userId");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Taken once at creation. A null value means no one is logged in, which sends the
        // open-content tap to LoginActivity and sends a null user id on re-fetch.
        currentUser = AccountManager.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_award_list, container, false);

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.lv_arena_list);
        // A two-column vertical staggered grid. defaultScrollListener drives paging until the
        // last-season button switches to history mode.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setOnScrollListener(defaultScrollListener);

        emptyView = (ViewGroup) view.findViewById(R.id.empty_relativelayout);
        emptyTextView = (TextView) view.findViewById(R.id.empty_textview);
        emptyTextView.setText(getString(R.string.empty_factory));
        emptyView.setVisibility(View.GONE);

        factoryAdapter = new FactoryAdapter();
        // The recycler view shows this wrapper. Counts read from its layout manager therefore come
        // from the wrapper, while paging offsets use factoryAdapter.getItemCount().
        adapter = NativeAdFactory.getMoPubRecyclerAdapter(requireActivity(), factoryAdapter, "YOUR_MOPUB_AD_UNIT_ID");
        recyclerView.setAdapter(adapter);

        SharedPreferences adxPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Ads are requested only when this preference is true. It defaults to false when it has
        // never been set.
        if(adxPreference.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false)){
            adapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }

        // Pull-to-refresh resets both flags and reloads from offset 0, which clears the list.
        recyclerView.setRefreshListener(() -> {
            isLoading = true;
            isLastPage = false;
            getFactoryList(0, category);
        });

        lastSeasonButton = (Button) view.findViewById(R.id.layout_award_list_last_season_button);
        // Enters history mode. It records the current row count in offset, hides the button, swaps
        // in lastSeasonScrollListener and requests rows after the last current row. With 45 rows,
        // offset becomes 45 and the request uses the id of row 44 with a loaded count of 0.
        lastSeasonButton.setOnClickListener(v -> {
            isLoading = true;
            isLastPage = false;
            offset = factoryAdapter.getItemCount();

            lastSeasonButton.setVisibility(View.GONE);

            recyclerView.setOnScrollListener(lastSeasonScrollListener);
            loadFactoryHistory(0, factoryAdapter.get(offset - 1).getId());
        });

        // load data
        getFactoryList(0, category);

        // getFactoryList does not set isLoading itself, so the first request leaves scroll paging
        // enabled while it is in flight.
        isLastPage = false;
        isLoading = false;

        return view;
    }

    /**
     * Returns the largest entry, or RecyclerView.NO_POSITION for an empty array. For {5, 7} it
     * returns 7.
     */
    private static int maxPosition(int[] positions) {
        int max = RecyclerView.NO_POSITION;
        for (int p : positions) {
            if (p > max) {
                max = p;
            }
        }
        return max;
    }

    /**
     * Pages the current list when scrolling comes within 10 rows of the end. For "profileFactory",
     * once paging has ended and the very last row is visible, it hands over to the last-season
     * button.
     */
    private RecyclerView.OnScrollListener defaultScrollListener = new RecyclerView.OnScrollListener() {
        // Kept between callbacks. When the layout manager matches neither branch below, the
        // previous values are reused.
        private int itemCount;
        private int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof WrapContentLinearLayoutManager) {
                WrapContentLinearLayoutManager linearLayoutManager
                        = (WrapContentLinearLayoutManager) layoutManager;
                itemCount = linearLayoutManager.getItemCount();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager
                        = (StaggeredGridLayoutManager) layoutManager;
                itemCount = staggeredGridLayoutManager.getItemCount();
                // This returns one position per span, and the largest of them is taken.
                lastVisiblePosition = maxPosition(staggeredGridLayoutManager.findLastVisibleItemPositions(null));
            }

            if (!isLoading && !isLastPage) {
                // Worked example: with 40 rows and last visible position 31, 40 - 31 = 9 is at
                // most 10, so the next page is requested.
                if (itemCount - lastVisiblePosition <= 10) {
                    isLoading = true;
                    // The offset is the content row count, so it does not depend on what the
                    // wrapping adapter reports.
                    getFactoryList(factoryAdapter.getItemCount(), category);
                }
            }

            if (isLastPage) {
                // itemCount - 1 == lastVisiblePosition means the final row is on screen. For
                // example, 40 rows with position 39 visible shows the button.
                if (factoryAdapter.getItemCount() > 0 && itemCount - 1 == lastVisiblePosition) {
                    switch (type) {
                        case "profileFactory":
                            // Setting isLoading and removing this listener makes the button appear
                            // only once. Later scrolls no longer run this code until the listener
                            // is set again.
                            isLoading = true;
                            lastSeasonButton.setVisibility(View.VISIBLE);
                            FactoryListFragment.this.recyclerView.setOnScrollListener(null);
                            break;
                    }
                }
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Pages history rows with the same 10-row threshold. Unlike the default listener, it casts
     * straight to StaggeredGridLayoutManager and reads only the first span's last visible
     * position.
     */
    private RecyclerView.OnScrollListener lastSeasonScrollListener = new RecyclerView.OnScrollListener() {
        private int itemCount;
        private int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            StaggeredGridLayoutManager layoutManager =
                    (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastVisibleItemPositions(null)[0];

            // isLastPage is set here only by an empty history page, which ends history paging.
            if (!isLoading && !isLastPage) {
                if (itemCount - lastVisiblePosition <= 10) {
                    isLoading = true;
                    // The post count minus offset counts history rows already loaded. With 45
                    // current rows and 30 history rows it passes 30 and the id of row 74.
                    loadFactoryHistory(factoryAdapter.getItemCount() - offset,
                            factoryAdapter.get(factoryAdapter.getItemCount() - 1).getId());
                }
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Adapter over a growing list of Opening rows, with no header, no footer and a single view
     * type 0. Rows are appended by setList, cleared by setListInit and replaced by changeList.
     */
    private class FactoryAdapter extends BaseRecyclerAdapter {
        private ArrayList<Opening> items = new ArrayList<>();

        @Override
        public int getBasicItemCount() {
            return items.size();
        }

        /**
         * Size of the backing list, used to decide whether to show the empty view.
         */
        public int getListSize(){ return items.size(); }

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public boolean useHeader() {
            return false;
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
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_factory_item, parent, false);
            return new FactoryViewHolder(view);
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Chooses how to show the post image from the MIME type derived from its URL, then wires
         * the download, share, open-content and card taps, each capturing this row's Opening.
         */
        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder basicHolder, int position) {
            // Captured at bind time and sent with the card tap, so the activity result can replace
            // this row.
            final int currentPosition = position;
            final Opening opening = items.get(position);
            FactoryViewHolder holder = (FactoryViewHolder) basicHolder;
            RequestManager requestManager = Glide.with(getContext());
            // The error drawable is whatever the image view holds at bind time, so a failed load
            // leaves that picture on screen, which on a recycled holder can be another row's
            // image.
            RequestOptions glideOptions =
                    new RequestOptions().fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.color.colorCECECE)
                            .error(holder.contentImageView.getDrawable());

            // Both outcomes stop the spinner. Returning false lets Glide go on to set the loaded
            // or error drawable into the target.
            RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Bitmap> target, boolean isFirstResource) {
                    holder.progressView.stop();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    holder.progressView.stop();
                    return false;
                }
            };

            // set image
            String imageUrl = opening.getPostImage();
            String mediaType = null;

            // The result may be null when no type is found, which is handled by the else branch
            // below.
            mediaType = HtmlMediaUtils.getMimeType(imageUrl);

            if (mediaType != null) {
                switch (mediaType) {
                    case "image/jpg":
                    case "image/png":
                    case "image/bmp":
                    case "image/jpeg":
                        // Static image: the picture is shown, the GIF marker is hidden, and the
                        // spinner runs until the listener stops it.
                        holder.progressView.start();
                        holder.contentImageView.setVisibility(View.VISIBLE);
                        holder.gifPlaceholderView.setVisibility(View.GONE);

                        // post queues the load on the view's message queue, so it starts after the
                        // current bind returns.
                        holder.contentImageView.post(() -> requestManager
                                .asBitmap()
                                .load(imageUrl)
                                .apply(glideOptions)
                                .listener(listener)
                                .into(holder.contentImageView));
                        break;
                    // asBitmap decodes only the first frame of a GIF, so the visible placeholder
                    // marks the row as animated.
                    case "image/gif":
                        holder.progressView.start();
                        holder.contentImageView.setVisibility(View.VISIBLE);
                        holder.gifPlaceholderView.setVisibility(View.VISIBLE);

                        holder.contentImageView.post(() -> requestManager
                                .asBitmap()
                                .load(imageUrl)
                                .apply(glideOptions)
                                .listener(listener)
                                .into(holder.contentImageView));
                        break;
                    // Any other type, such as a video, hides the image and the marker and stops
                    // the spinner without loading anything.
                    default:
                        holder.contentImageView.setVisibility(View.GONE);
                        holder.gifPlaceholderView.setVisibility(View.GONE);
                        holder.progressView.stop();
                }
            } else {
                // With no MIME type, the row is handled like a GIF: the marker is shown and a
                // bitmap load is attempted.
                holder.progressView.start();
                holder.contentImageView.setVisibility(View.VISIBLE);
                holder.gifPlaceholderView.setVisibility(View.VISIBLE);

                holder.contentImageView.post(() -> requestManager
                        .asBitmap()
                        .load(imageUrl)
                        .apply(glideOptions)
                        .listener(listener)
                        .into(holder.contentImageView));
            }

            // Label text followed by the post's comment count, for example the label plus "12".
            holder.openCountTextView.setText(getString(R.string.tab_award) + opening.getCommentCount());

            // Opens ShareActivity in download mode with this row's Opening.
            // overridePendingTransition(0, 0) turns off the transition animation.
            holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tapjoy.trackEvent("Content", "Download", "Factory", null);

                    Intent intent = new Intent(getContext(), ShareActivity.class);
                    intent.putExtra("content", opening);
                    intent.putExtra("type", "type_download_no_title");
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            });

            // Same as download, but with the share type. The Tapjoy event records it as a Kakao
            // share.
            holder.snsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tapjoy.trackEvent("Content", "ShareKakao", "Factory", null);

                    Intent intent = new Intent(getContext(), ShareActivity.class);
                    intent.putExtra("content", opening);
                    intent.putExtra("type", "type_share_content");
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            });

            // A logged-in user gets the ticket dialog, where only the "opening" choice starts an
            // award, with videoAd set to false. Without a user, the tap opens LoginActivity
            // instead.
            holder.openContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentUser != null) {
                        new TicketOpenDialog(getActivity(), new StringSelectListener() {
                            @Override
                            public void onSelectYes(String string) {
                                switch(string) {
                                    case "opening":
                                        Tapjoy.trackEvent("Content", "Upload", "FactoryContest", null);

                                        startAward(opening.getId(),false);
                                        break;
                                }
                            }

                            @Override
                            public void onSelectNo() {
                                // do nothing
                            }
                        }).show();
                    } else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // Opens the detail screen for a result. onActivityResult later uses the returned
            // position to replace this row.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), FactoryContentActivity.class);
                    intent.putExtra("content", opening);
                    intent.putExtra("position",currentPosition);
                    startActivityForResult(intent, requestCode);
                }
            });
        }

        /**
         * Starts an award for the post. A true response shows a toast and switches the host to tab
         * 1. The cast sits inside a try, so a host that is not MainActivity just skips the tab
         * switch.
         */
        private void startAward(final String factoryId, Boolean videoAd) {
            showProgressDialog(getContext());
            ContentApi.startAwardWithFactory(getContext(), factoryId, videoAd, new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean res) {
                    hideProgressDialog();

                    if(res) {
                        showToast(getString(R.string.factory_contest_text), Toast.LENGTH_SHORT);

                        try {
                            ((MainActivity) getActivity()).selectTab(1);
                        } catch (Exception ex) {
                        }
                    }
                }

                @Override
                public void onException(int statusCode, Exception e) {
                    hideProgressDialog();

                    // Only 500 shows a toast. Other failures just close the dialog.
                    switch (statusCode) {
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                        default:
                            return;
                    }
                }
            });
        }

        /**
         * Appends, despite the name. Callers that need a replacement call setListInit first.
         */
        public void setList(List<Opening> contentList) {
            items.addAll(contentList);
        }

        /**
         * Replaces the row at position in place.
         */
        public void changeList(int position, Opening opening){
            this.items.set(position, opening);
        }

        /**
         * Returns null for positions outside 0 to getItemCount() - 1 instead of throwing.
         */
        public Opening get(int position) {
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        /**
         * Empties the list but keeps the same list object.
         */
        public void setListInit() {
            if (items != null) {
                items.clear();
            }
        }

        /**
         * Looks up the row's views once per holder so that binding does not repeat findViewById.
         */
        public class FactoryViewHolder extends RecyclerView.ViewHolder {
            ViewGroup cardView;
            ProgressView progressView;
            ImageView contentImageView;
            ImageView gifPlaceholderView;
            TextView openCountTextView;
            ViewGroup downloadLayout;
            ViewGroup snsLayout;
            ViewGroup openContentLayout;

            public FactoryViewHolder(View itemView) {
                super(itemView);
                cardView = (ViewGroup) itemView.findViewById(R.id.cardview);
                progressView = (ProgressView) itemView.findViewById(R.id.layout_factory_item_image_progress_view);
                contentImageView = (ImageView) itemView.findViewById(R.id.factory_content_imageview);
                gifPlaceholderView = (ImageView) itemView.findViewById(R.id.factory_content_gif_place_holder);
                openCountTextView = (TextView) itemView.findViewById(R.id.factory_open_content_count_textview);
                downloadLayout = (ViewGroup) itemView.findViewById(R.id.factory_down_layout);
                snsLayout = (ViewGroup) itemView.findViewById(R.id.factory_sns_layout);
                openContentLayout = (ViewGroup) itemView.findViewById(R.id.factory_open_content_layout);
            }
        }
    }
}
