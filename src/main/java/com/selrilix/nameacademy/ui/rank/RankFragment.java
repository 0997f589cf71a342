/*
 * Shows a ranking list, fetched page by page, for the category passed to newInstance, filtered by
 * a user class. onCreateView reads the category, takes the class from the signed-in user with 0
 * mapped to 1, and attaches a SuperRecyclerView with the paging scroll listener, RankAdapter and a
 * refresh that reloads from offset 0; it starts no request itself. getRankList asks ContentApi for
 * pageSize rows at an offset, drops rows without a nickname while counting them, and appends the
 * rest to rankItems, which RankAdapter renders below an 8dp header. The scroll listener and
 * getRankList share previousCount, loadingMore and leaveMemberCount, and a response for offset 0
 * resets all three.
 */
package com.selrilix.nameacademy.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserProfile2;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

    private static final String TAG25 = "e";

    private SuperRecyclerView rankList;
    private RankAdapter adapter;

    private UserStats currentUser;
    private Context context;
    /**
     * Class sent with every rank request; onCreateView replaces a user class of 0 with 1, while
     * setUserClass can set any value.
     */
    private int userClass = 1;  //Default is Bronze Class

    /**
     * Rows the adapter renders; filled only by getRankList responses, which keep just rows with a
     * non-empty nickname.
     */
    private ArrayList<UserProfile2> rankItems = new ArrayList<>();

    /**
     * Category sent with each request and compared against "season" when rows are bound.
     */
    public String mType = null;

    private int page = 1;
    private int pageSize = 20;

    /**
     * Item count the scroll listener last recorded; while loadingMore is true a page is awaited
     * and paging waits for the count to grow past this value.
     */
    private int previousCount = 0;
    private boolean loadingMore = true;
    /**
     * Rows skipped so far for having no nickname; added to the offset so the next request starts
     * after every row already received, shown or not.
     */
    int leaveMemberCount = 0;

    /**
     * The type is stored under "category" and read back in onCreateView.
     */
    public static RankFragment newInstance(String type) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString("category", type);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        private int scrollThreshold = 5;
        int visibleItemCount, totalItemCount, firstVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleItemCount = recyclerView.getChildCount();

            WrapContentLinearLayoutManager linearLayoutManager = (WrapContentLinearLayoutManager)recyclerView.getLayoutManager();
            totalItemCount = linearLayoutManager.getItemCount();
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            // A requested page counts as arrived once the item count grows past the recorded one.
            // If a page adds no displayable row, or the request fails, the count never grows and
            // loadingMore stays true, so no further page is requested until a load from offset 0
            // resets it.
            if(loadingMore){
                if(totalItemCount > previousCount){
                    loadingMore = false;
                    previousCount = totalItemCount;
                }
            }
            // End of list reached: load the next page after the items already loaded
            if(!loadingMore && (visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >=0){
                // Example: after a first page of 20 where 2 rows had no nickname, rankItems holds
                // 18 and leaveMemberCount is 2, so the next request starts at offset 20. The
                // header is counted in totalItemCount but not in getBasicItemCount.
                int offset = adapter.getBasicItemCount() + leaveMemberCount;
                getRankList(mType, offset);
                // Set at once so further scroll events do not request the same page again while
                // this one is pending.
                loadingMore = true;
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_award_list, container, false);

        context = getContext();

        if (this.getArguments() != null) {
            mType = this.getArguments().getString("category");
        }

        currentUser = AccountManager.getCurrentUser();
        if (currentUser != null) {
            // With no signed-in user the default class of 1 stays.
            userClass = currentUser.getUserClass() == 0? 1 : currentUser.getUserClass();
        }


        rankList = view.findViewById(R.id.lv_arena_list);
        rankList.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rankList.setOnScrollListener(scrollListener);

        adapter = new RankAdapter();
        rankList.setAdapter(adapter);
        // Pull to refresh reloads from offset 0, which clears the list and the paging state when
        // the reply arrives.
        rankList.setRefreshListener(() -> getRankList(mType, 0));

        return view;
    }

    /**
     * Changing the class restarts the list at offset 0 for the current category.
     */
    public void setUserClass(int userClass) {
        this.userClass =userClass;
        getRankList(mType, 0);
    }

    public void getRankList(String type, int offset) {
        // Creates an adapter if this runs before onCreateView; such an adapter is not attached to
        // any list.
        if (adapter == null) {
            adapter = new RankAdapter();
        }


        // Both callbacks hide the dialog, so every finished request closes it.
        showProgressDialog(getContext());

        ContentApi.getRankList(type, userClass, offset, pageSize, new ResponseCallback<List<UserProfile2>>() {
            @Override
            public void onResponse(List<UserProfile2> data) {
                hideProgressDialog();

                // The reset happens when the reply arrives, so the old rows stay visible during a
                // reload. loadingMore is set to true so the scroll listener first records the new
                // item count before it pages again.
                if (offset == 0) {
                    rankItems.clear();
                    leaveMemberCount = 0;
                    previousCount = 0;
                    loadingMore = true;
                }

                // Members who left (no nickname) are skipped but counted for the next offset
                List<UserProfile2> rankList = new ArrayList<>();
                for (UserProfile2 item : data) {
                    if (!TextUtils.isEmpty(item.getNick())) {
                        rankList.add(item);
                    } else {
                        leaveMemberCount++;
                    }
                }
                rankItems.addAll(rankList);
                // The whole list is redrawn after each page.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(int exceptionCode, Exception exception) {
                hideProgressDialog();
                // Only code 500 shows a retry toast, and only while the fragment is still attached.
                // Every other failure just closes the progress dialog.
                if (exceptionCode != 500 || !isAdded()) {
                    return;
                }
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Holds a rank row's views, looked up once per inflated layout_rank_item so binding does not
     * search the tree again.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        public View mItemLayout;
        public TextView mRankTextView;
        public TextView mTotalRankTextView;
        public ImageView mProfileImageView;
        public ImageView mSymbolImageView;
        public TextView mNickNameTextView;
        public TextView mScoreTextView;

        public RankViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (ViewGroup) itemView.findViewById(R.id.item_layout);
            mRankTextView = (TextView) itemView.findViewById(R.id.rank_textview);
            mTotalRankTextView = (TextView) itemView.findViewById(R.id.total_rank_textview);
            mProfileImageView = (ImageView) itemView.findViewById(R.id.profile_imageview);
            mSymbolImageView = (ImageView) itemView.findViewById(R.id.symbol_imageview);
            mNickNameTextView = (TextView) itemView.findViewById(R.id.nickname_textview);
            mScoreTextView = (TextView) itemView.findViewById(R.id.score_textview);

        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Renders rankItems below one header and with no footer; getBasicItemCount also feeds the
     * scroll listener's next offset.
     */
    class RankAdapter extends BaseRecyclerAdapter {
        @Override
        public int getBasicItemCount() {
            return rankItems.size();
        }

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rank_item, parent, false);
            return new RankViewHolder(v);
        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
            final UserProfile2 item = rankItems.get(position);

            final RankViewHolder viewHolder = (RankViewHolder) holder;
            // A row without a nickname shows the leave-member label in grey with no badge, a dash
            // for rank and an empty score, and returns before any click listener is set.
            if(TextUtils.isEmpty(item.getNick())) {
                viewHolder.mNickNameTextView.setText(getString(R.string.rank_leave_member));
                viewHolder.mNickNameTextView.setTextColor(Color.parseColor("#d6d6d6"));
                viewHolder.mSymbolImageView.setVisibility(View.GONE);
                viewHolder.mRankTextView.setText(" - ");
                viewHolder.mScoreTextView.setText("");
                return;
            }
            viewHolder.mNickNameTextView.setText(item.getNick());
            viewHolder.mNickNameTextView.setTextColor(Color.parseColor("#333333"));
            Glide.with(context).load(item.getImageUrl()).apply(new RequestOptions().centerCrop()).into(viewHolder.mProfileImageView);
            viewHolder.mSymbolImageView.setVisibility(View.VISIBLE);
            // Classes 0 to 5 load badge_skull, badge_bronze, badge_silver, badge_gold, badge_pla
            // and badge_dia in that order; any other value loads no badge.
            if(item.getUserClass() == 0) {
                Glide.with(getContext()).load(R.drawable.badge_skull).into(viewHolder.mSymbolImageView);
            } else
            if(item.getUserClass() == 1) {
                Glide.with(context).load(R.drawable.badge_bronze).into(viewHolder.mSymbolImageView);
            } else
            if(item.getUserClass() == 2) {
                Glide.with(context).load(R.drawable.badge_silver).into(viewHolder.mSymbolImageView);
            } else
            if(item.getUserClass() == 3) {
                Glide.with(context).load(R.drawable.badge_gold).into(viewHolder.mSymbolImageView);
            } else
            if(item.getUserClass() == 4) {
                Glide.with(context).load(R.drawable.badge_pla).into(viewHolder.mSymbolImageView);
            } else
            if(item.getUserClass() == 5) {
                Glide.with(context).load(R.drawable.badge_dia).into(viewHolder.mSymbolImageView);
            }

            // For the season category with a positive class, the first number is the row's place
            // in this list and the second shows the server rank; e.g. the third row with rank
            // "152" shows 3 and 152. Otherwise only the server rank is shown. A rank of "0" shows
            // as a dash in both cases.
            viewHolder.mTotalRankTextView.setVisibility(View.GONE);
            if(mType.equals("season") && userClass>0) {
                viewHolder.mTotalRankTextView.setVisibility(View.VISIBLE);
                viewHolder.mRankTextView.setText((position + 1) + "");
                viewHolder.mTotalRankTextView.setText((item.getRank().equals("0")?" - ":item.getRank())+"");
            } else {
                viewHolder.mRankTextView.setText((item.getRank().equals("0")?" - ":item.getRank())+"");
            }

            viewHolder.mScoreTextView.setText(item.getScore());
            // A listener is set on every bind, replacing the one from the row's previous item, so
            // a tap opens MyProfileActivity with this row's id under "userId".
            viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyProfileActivity.class);
                    intent.putExtra("userId", item.getId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // The header is a plain 8dp spacer; being clickable, it takes taps on that strip
            // instead of passing them to the views behind it.
            View v = new View(context);
            int height = CommonUtils.dpToPx(context,8);
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            v.setClickable(true);
            return new HeaderViewHolder(v);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            // No footer view is built; useFooter returns false.
            return null;
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public boolean useHeader() {
            return true;
        }

        @Override
        public boolean useFooter() {
            return false;
        }
    }

}
