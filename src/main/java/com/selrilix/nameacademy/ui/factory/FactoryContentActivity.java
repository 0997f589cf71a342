/*
 * Shows one opening (mContent) as a list header followed by paged award posts, each row carrying
 * its first comment, star vote, image and share actions. onCreate reads the opening, a position
 * and an optional contentId from the extras. With an id it fetches the opening and then page 0;
 * without one it loads page 0 for the opening it was handed. Pages of up to 20 flow through
 * loadAwardList into CommCommentListAdapter, and the scroll listener requests the next page near
 * the end. Successful header like or dislike votes replace mContent and set mModified, which makes
 * leaving return RESULT_OK with postId and position.
 */
package com.selrilix.nameacademy.ui.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import com.selrilix.nameacademy.ui.common.ListDialog;
import com.selrilix.nameacademy.ui.common.ReportDialogActivity;
import com.selrilix.nameacademy.ui.common.SearchActivity;
import com.selrilix.nameacademy.ui.common.ShareActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.selrilix.nameacademy.util.span.ClickableSpanHelper;
import com.igaworks.adbrix.db.ViralCPIDAO;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rey.material.widget.ProgressView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The adapter, listeners and API callbacks all read the activity's fields directly. mContent must
 * be set before a header bind, a page load or a share action uses it.
 */
public class FactoryContentActivity extends BaseActivity {

    private static final String TAG15 = "FactoryContentActivity";

    /**
     * Created in onCreate only when the intent has extras. The scroll listener and every load
     * callback dereference it.
     */
    private CommCommentListAdapter adapter;
    @BindView(R.id.recyclerview)
    SuperRecyclerView mFactoryRecyclerView;

    /**
     * The opening shown in the header. It comes from the content extra or from loadFactory, and
     * each like or dislike response replaces it.
     */
    private Opening mContent;
    /**
     * Read once in onCreate and not reassigned afterwards. Null means signed out, and that gates
     * voting, uploading and reporting.
     */
    private UserStats mUser;
    /**
     * Optional id from the contentId extra. When present, the opening is fetched from the server
     * instead of using the extra alone.
     */
    private String mFactoryId;
    /**
     * The caller's list position for this opening, from the position extra, defaulting to 0. It is
     * sent back unchanged in every result intent.
     */
    private int position = 0;
    /**
     * Set only by successful header vote responses. It decides whether back navigation sets a
     * RESULT_OK result.
     */
    private boolean mModified = false;

    /**
     * Static, so every instance shares it. Each onCreate replaces it with a new helper.
     */
    private static ClickableSpanHelper clickableHelper;

    /**
     * Endless-scroll trigger. After a request it stays idle until the item count grows, then fires
     * when the end is within five rows of the view. Example: 25 items, 8 visible, first visible 12
     * gives 25 - 8 = 17 <= 12 + 5 = 17, so it fires and requests the page at offset getListSize().
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener( ) {
        // The minimum amount of items to have below your current scroll position
        // before loading more.
        private int visibleThreshold = 5;
        // The total number of items in the dataset after the last load
        private int previousTotalItemCount = 0;
        // True if we are still waiting for the last set of data to load.
        private boolean loading = true;
        // These three values are recomputed on every scroll event and only kept as fields between
        // calls.
        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;

        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
            visibleItemCount = recyclerView.getChildCount( );
            // The cast matches because onCreate installs a WrapContentLinearLayoutManager. Another
            // layout manager would make this line throw.
            WrapContentLinearLayoutManager layoutManager = ( WrapContentLinearLayoutManager ) recyclerView.getLayoutManager( );
            totalItemCount = layoutManager.getItemCount( );
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition( );
            // Starting with loading true and previousTotalItemCount 0, the first growth in item
            // count arms the trigger. After that, each request waits for the count to rise past
            // its value at the last arming.
            if ( loading ) {
                if ( totalItemCount > previousTotalItemCount ) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
            }
            if ( !loading && ( ( totalItemCount - visibleItemCount ) <= ( firstVisibleItem + visibleThreshold ) ) ) {
                // End has been reached
                int offset = adapter.getListSize( );
                // With fewer than 20 posts held, no next page is requested. The loading flag below
                // is still set, so nothing fires again until the item count grows.
                if ( offset >= 20 ) {
                    loadAwardList( offset );
                }
                // Set even when no request went out, so repeated scroll events near the end don't
                // queue duplicate page requests.
                loading = true;
            }
            super.onScrolled( recyclerView, dx, dy );
        }

        @Override
        public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
            super.onScrollStateChanged( recyclerView, newState );
        }
    };

    /**
     * Fetches up to 20 posts of the current opening starting at offset, with a progress dialog
     * shown until the answer comes. It reads mContent's id, so the opening must already be known.
     * Codes other than 404 and 500 only hide the dialog, without a toast.
     */
    private void loadAwardList( final int offset ) {
        showProgressDialog( this );
        ContentApi.getAwardListWithFactory( mContent.getId( ), offset, 20, new ResponseCallback<List<Post>>( ) {
            @Override
            public void onException( int code, Exception e ) {
                hideProgressDialog( );
                switch ( code ) {
                    case 404:
                        showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                        break;
                    case 500:
                        showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                        break;
                }
            }

            @Override
            public void onResponse( List<Post> response ) {
                hideProgressDialog( );
                // Offset 0 is a reload. Posts and their GIF flags are cleared before the page is
                // added, so it replaces the list instead of appending to it.
                if ( offset == 0 )
                    adapter.setListInit( );
                adapter.setList( response );
                // A full refresh rebinds the header too, so it picks up the current mContent.
                adapter.notifyDataSetChanged( );

            }
        } );
    }

    /**
     * Fetches the opening by factoryId, sending the user's id when signed in and null otherwise.
     * Page 0 is requested only from the success callback, because loadAwardList needs mContent's
     * id.
     */
    private void loadFactory( String factoryId ) {
        showProgressDialog( this );
        ContentApi.getFactory( factoryId, mUser != null ? mUser.getId( ) : null, new ResponseCallback<Opening>( ) {
            @Override
            public void onException( int code, Exception e ) {
                hideProgressDialog( );
                switch ( code ) {
                    case 404:
                        showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                        break;
                    case 500:
                        showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                        break;
                }
            }

            @Override
            public void onResponse( Opening response ) {
                hideProgressDialog( );
                // mContent is set before loadAwardList runs. Swapping these two lines would read
                // the old or null opening.
                mContent = response;
                loadAwardList( 0 );
            }
        } );
    }

    /**
     * Asks the server to start an award from categoryId, which every caller here passes as the
     * opening id with isContest false. On a false answer, or on errors other than 500, it only
     * hides the dialog.
     */
    private void startAward( String categoryId, Boolean isContest ) {
        showProgressDialog( this );

        ContentApi.startAwardWithFactory( this, categoryId, isContest, new ResponseCallback<Boolean>( ) {
            @Override
            public void onException( int code, Exception e ) {
                hideProgressDialog( );
                switch ( code ) {
                    case 500:
                        showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                        break;
                }
            }

            @Override
            public void onResponse( Boolean response ) {
                hideProgressDialog( );
                // On success it shows a toast and switches tab 1 of the activity from
                // ViralCPIDAO.getActivity. If that is null or not a MainActivity, the exception is
                // swallowed and only the toast remains.
                if ( response ) {
                    showToast( getString( R.string.factory_contest_text ), Toast.LENGTH_SHORT );
                    try {
                        MainActivity mainActivity = ( MainActivity ) ViralCPIDAO.getActivity( );
                        mainActivity.selectTab( 1 );
                    } catch ( Exception e ) {
                    }
                }
            }
        } );
    }

    /**
     * Starts login without finishing, so this screen stays under it. mUser is not re-read when the
     * user returns.
     */
    private void goToLogin( ) {
        Intent intent = new Intent( this, LoginActivity.class );
        startActivity( intent );
    }

    /**
     * When a header vote succeeded, it sets RESULT_OK with postId and position just before
     * leaving. That replaces any earlier result, including the one with type edit set by the vote
     * callbacks.
     */
    @Override
    public void onBackPressed( ) {
        if ( mModified ) {
            Intent result = new Intent( );
            result.putExtra( "postId", mContent.getId( ) );
            result.putExtra( "position", position );
            setResult( RESULT_OK, result );
        }
        super.onBackPressed( );
    }

    /**
     * A single handler for the five buttons bound by ButterKnife, switching on the clicked view's
     * id.
     */
    @OnClick({R.id.btn_opening, R.id.btn_download, R.id.btn_sns, R.id.btn_more, R.id.btn_back})
    void onClick( View v ) {
        switch ( v.getId( ) ) {
            // Uploading needs a signed-in user. The ticket dialog starts an award only when its
            // yes callback brings the key "opening"; the no callback does nothing.
            case R.id.btn_opening: {
                if ( mUser != null ) {
                    TicketOpenDialog dialog = new TicketOpenDialog( this, new StringSelectListener( ) {
                        @Override
                        public void onSelectYes( String selectKey ) {
                            if ( selectKey.equals( "opening" ) ) {
                                Tapjoy.trackEvent( "Content", "Upload", "FactoryDetail", null );
                                startAward( mContent.getId( ), false );
                            }
                        }

                        @Override
                        public void onSelectNo( ) {
                        }
                    } );
                    dialog.show( );
                } else {
                    goToLogin( );
                }
                break;
            }
            // Download and share both open ShareActivity with the whole opening and zero
            // transition animation. They differ only in the type extra.
            case R.id.btn_download:
                Tapjoy.trackEvent( "Content", "Download", "FactoryDetail", null );
                Intent intent = new Intent( this, ShareActivity.class );
                intent.putExtra( "content", mContent );
                intent.putExtra( "type", "type_download_no_title" );
                startActivity( intent );
                overridePendingTransition( 0, 0 );
                break;
            case R.id.btn_sns:
                Tapjoy.trackEvent( "Content", "ShareKakao", "FactoryDetail", null );
                Intent intent2 = new Intent( this, ShareActivity.class );
                intent2.putExtra( "content", mContent );
                intent2.putExtra( "type", "type_share_content" );
                startActivity( intent2 );
                overridePendingTransition( 0, 0 );
                break;
            // ListDialog hands back the chosen label, so the branches below compare it with the
            // same string resources. The list and the checks must name identical strings.
            case R.id.btn_more: {
                List<String> strList = new ArrayList<>( );
                strList.add( getString( R.string.popup_contents_more_contest ) );//공모전 올리기
                strList.add( getString( R.string.popup_contents_more_download ) );//다운로드
                strList.add( getString( R.string.popup_contents_more_share ) );//공유하기

                ListDialog dialog = new ListDialog( this, getString( R.string.popup_title_notice ), strList, new StringSelectListener( ) {
                    @Override
                    public void onSelectYes( String value ) {
                        // The upload entry repeats the btn_opening flow, including the login
                        // fallback.
                        if ( value.equals( getString( R.string.popup_contents_more_contest ) ) ) {
                            if ( mUser != null ) {
                                TicketOpenDialog dialog = new TicketOpenDialog( FactoryContentActivity.this, new StringSelectListener( ) {
                                    @Override
                                    public void onSelectYes( String selectKey ) {
                                        if ( selectKey.equals( "opening" ) ) {
                                            Tapjoy.trackEvent( "Content", "Upload", "FactoryDetail", null );
                                            startAward( mContent.getId( ), false );
                                        }
                                    }

                                    @Override
                                    public void onSelectNo( ) {
                                    }
                                } );
                                dialog.show( );
                            } else {
                                goToLogin( );
                            }
                        } else if ( value.equals( getString( R.string.popup_contents_more_download ) ) ) {
                            Tapjoy.trackEvent( "Content", "Download", "FactoryDetailMore", null );
                            Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                            intent.putExtra( "content", mContent );
                            intent.putExtra( "type", "type_download_no_title" );
                            startActivity( intent );
                            overridePendingTransition( 0, 0 );
                        } else if ( value.equals( getString( R.string.popup_contents_more_share ) ) ) {
                            Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                            intent.putExtra( "content", mContent );
                            intent.putExtra( "type", "type_share_content" );
                            startActivity( intent );
                            overridePendingTransition( 0, 0 );
                        }
                    }

                    @Override
                    public void onSelectNo( ) {

                    }
                } );
                dialog.show( );
                break;
            }
            // Same result logic as onBackPressed, but it calls finish directly instead of the
            // default back handling.
            case R.id.btn_back:
                if ( mModified ) {
                    Intent result = new Intent( );
                    result.putExtra( "postId", mContent.getId( ) );
                    result.putExtra( "position", position );
                    setResult( RESULT_OK, result );
                }
                finish( );
                break;
        }
    }

    /**
     * Views are bound before the adapter is attached, and mUser is read before any load, because
     * loadFactory sends the user id.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_factory_content );
        ButterKnife.bind( this );

        // Without extras it returns before the adapter or scroll listener exists, so the list
        // stays empty and nothing loads.
        if ( getIntent( ).getExtras( ) == null ) {
            return;
        } else {
            // If the cast or a read throws, the rest of the block is skipped, and later fields
            // keep their defaults: null for mFactoryId, 0 for position.
            try {
                mContent = ( Opening ) getIntent( ).getExtras( ).get( "content" );
                position = getIntent( ).getExtras( ).getInt( "position" );
                mFactoryId = getIntent( ).getExtras( ).getString( "contentId" );
            } catch ( Exception e ) {
            }
        }

        adapter = new CommCommentListAdapter( );
        mFactoryRecyclerView.setAdapter( adapter );
        mFactoryRecyclerView.setLayoutManager( new WrapContentLinearLayoutManager( this ) );
        // Attaches the paging listener above, so scrolling near the end triggers loadAwardList.
        mFactoryRecyclerView.setOnScrollListener( scrollListener );

        clickableHelper = new ClickableSpanHelper( );

        mUser = AccountManager.getCurrentUser( );

        // A non-empty contentId wins and the opening is fetched first. Otherwise the opening from
        // the content extra must be present, since loadAwardList reads its id.
        if ( !TextUtils.isEmpty( mFactoryId ) ) {
            loadFactory( mFactoryId );
        } else {
            loadAwardList( 0 );
        }
    }

    /**
     * Adapter over one header for mContent, one row per post and a blank footer spacer. items and
     * gifStates are indexed by the same row position, with gifStates true while that row plays its
     * GIF. The single header keeps its own flag in headerGifPlaying.
     */
    class CommCommentListAdapter extends BaseRecyclerAdapter {

        /**
         * Posts in display order. Page loads append to it and vote responses replace single
         * entries.
         */
        private ArrayList<Post> items = new ArrayList<>( );
        /**
         * Per-row playback flags read by row position. setList keeps it at least as long as items.
         */
        private List<Boolean> gifStates = new ArrayList<>( );
        // True while the header image plays as an animated GIF
        private boolean headerGifPlaying = false;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class FeedViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.badge_hot_imageview)
            ImageView mBadgeHotImageView;
            @BindView(R.id.comment_layout)
            ViewGroup mCommentView;
            @BindView(R.id.comment_count_textview)
            TextView mCommentCountTextView;
            @BindView(R.id.down_layout)
            ViewGroup mDownloadLayout;
            @BindView(R.id.content_imageview)
            ImageView mContentImageView;
            @BindView(R.id.content_layout)
            RelativeLayout mContentLayout;
            @BindView(R.id.etc_layout)
            ViewGroup mEtcLayout;
            @BindView(R.id.layout_award_content_image_progress_view)
            ProgressView mImageProgressView;
            @BindView(R.id.linearlayout1)
            ViewGroup mScreenshotLayout;
            @BindView(R.id.nickname_textview)
            TextView mNickNameTextView;
            @BindView(R.id.score_count_textview)
            TextView mScoreCountTextView;
            @BindView(R.id.score_layout)
            ViewGroup mScoreView;
            @BindView(R.id.sns_layout)
            ViewGroup mSnsLayout;
            @BindView(R.id.timetable_textview)
            TextView mTimeTableTextView;
            @BindView(R.id.title_textview)
            TextView mTitleTextView;
            @BindView(R.id.star1_imageview)
            ImageView mStar1ImageView;
            @BindView(R.id.star2_imageview)
            ImageView mStar2ImageView;
            @BindView(R.id.star3_imageview)
            ImageView mStar3ImageView;
            @BindView(R.id.gif_symbol_image_view)
            ImageView mGifSymbolImageView;

            public FeedViewHolder( View v ) {
                super( v );
                ButterKnife.bind( this, v );
            }
        }

        /**
         * Views of the header row for mContent. The constructor binds them the same way as the
         * post rows.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.award_layout)
            ViewGroup mAwardLayout;
            @BindView(R.id.category_textview)
            TextView mCategoryTextView;
            @BindView(R.id.content_count_textview)
            TextView mContentCountTextView;
            @BindView(R.id.content_imageview)
            ImageView mContentImageView;
            @BindView(R.id.content_layout)
            RelativeLayout mContentLayout;

            @BindView(R.id.factory_header_dislike_count_textview)
            TextView mDislikeCountTextView;
            @BindView(R.id.factory_dislike_layout)
            ViewGroup mDislikeLayout;
            @BindView(R.id.hashtag_textview)
            TextView mHashTagTextView;
            @BindView(R.id.layout_factory_content_image_progress_view)
            ProgressView mImageProgressView;
            @BindView(R.id.factory_header_like_count_textview)
            TextView mLikeCountTextView;
            @BindView(R.id.factory_like_layout)
            ViewGroup mLikeLayout;
            @BindView(R.id.nickname_textview)
            TextView mNicknameTextView;
            @BindView(R.id.timetable_textview)
            TextView mTimeTableTextView;
            @BindView(R.id.gif_symbol_image_view)
            ImageView mGifSymbolImageView;

            public HeaderViewHolder( View v ) {
                super( v );
                ButterKnife.bind( this, v );
            }
        }

        /**
         * Holds the plain spacer view built in onCreateFooterViewHolder; nothing is bound.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder( View v ) {
                super( v );
            }
        }

        /**
         * Sends a scrap request for postId with a progress dialog. 409 gets its own toast,
         * separate from the other errors, and only a true answer shows the completion toast.
         */
        private void scrapPost( String postId ) {
            showProgressDialog( FactoryContentActivity.this );
            ContentApi.scrapContent( FactoryContentActivity.this, postId, new ResponseCallback<Boolean>( ) {
                @Override
                public void onException( int code, Exception e ) {
                    hideProgressDialog( );
                    switch ( code ) {
                        case 404:
                            showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                            break;
                        case 409:
                            showToast( getString( R.string.popup_contents_more_scrap_already_toast ), Toast.LENGTH_SHORT );
                            break;
                        case 500:
                            showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                            break;
                    }
                }

                @Override
                public void onResponse( Boolean response ) {
                    hideProgressDialog( );
                    if ( response ) {
                        showToast( getString( R.string.popup_contents_more_scrap_complete_toast ), Toast.LENGTH_SHORT );
                    }
                }
            } );
        }

        /**
         * Flips row position between a still frame and the playing GIF. If the flag is true it
         * reloads the still bitmap through listener and shows the GIF badge. If false it loads the
         * URL as a GIF without the listener and hides the badge. Then it inverts the flag.
         * Example: a fresh row reads false, so the first call plays the GIF and stores true, and
         * the next call stops it.
         */
        final void toggleGif( int position, FeedViewHolder feedViewHolder, RequestManager glid, String url, RequestListener listener, View v ) {
            RequestOptions requestOptions = new RequestOptions( )
                    .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC );
            if ( gifStates.get( position ) ) {
                feedViewHolder.mGifSymbolImageView.setVisibility( View.VISIBLE );
                // post queues the load on the image view's UI thread message queue instead of
                // starting it inside the current call.
                feedViewHolder.mContentImageView.post( ( ) -> glid.asBitmap( )
                        .load( url )
                        .apply( requestOptions )
                        .listener( listener )
                        .into( feedViewHolder.mContentImageView ) );

            } else {
                feedViewHolder.mGifSymbolImageView.setVisibility( View.GONE );
                feedViewHolder.mContentImageView.post( ( ) -> glid.asGif( )
                        .load( url )
                        .apply( requestOptions )
                        .into( feedViewHolder.mContentImageView ) );
            }
            // The flag is inverted after the load is queued, so the stored state always matches
            // what the next call must undo.
            gifStates.set( position, !gifStates.get( position ) );
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder( ViewGroup parent, int viewType ) {
            // create a new view
            View v = LayoutInflater.from( parent.getContext( ) )
                    .inflate( R.layout.layout_award_content, parent, false );

            ButterKnife.bind( this, v );
            // Each post row inflates layout_award_content, and FeedViewHolder binds its own fields
            // from it.
            RecyclerView.ViewHolder vh = new FeedViewHolder( v );

            return vh;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder( ViewGroup parent, int viewType ) {
            View v = LayoutInflater.from( parent.getContext( ) )
                    .inflate( R.layout.layout_factory_content_header, parent, false );
            ButterKnife.bind( this, v );
            // The header inflates layout_factory_content_header, whose ids HeaderViewHolder binds.
            RecyclerView.ViewHolder vh = new HeaderViewHolder( v );

            return vh;
        }

        /**
         * Builds the footer in code as a full-width, 24dp-high blank view. Being clickable, it
         * consumes taps on the spacer instead of passing them on.
         */
        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder( ViewGroup parent, int viewType ) {
            View v = new View( FactoryContentActivity.this );
            int margin = CommonUtils.dpToPx( FactoryContentActivity.this, 24 );
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, margin );
            v.setLayoutParams( lp );
            v.setClickable( true );
            RecyclerView.ViewHolder vh = new FooterViewHolder( v );

            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindBasicItemView( RecyclerView.ViewHolder holder, int position ) {
            // Fills one post row with the first comment's text, author, time and stars, the post's
            // counts, its image chosen by MIME type, and click handlers. Every handler captures
            // this position and this post, so it acts on what was at the index when bound.
            int newPosition = position;

            Post content = items.get( newPosition );

            final FeedViewHolder holder2 = ( FeedViewHolder ) holder;

            // Only the first comment is shown. With no comments the text and stars are cleared and
            // the star taps removed, while the image and counts are left untouched.
            JsonArray commentArr = content.getComments( );

            if ( commentArr.size( ) > 0 ) {
                final Comment comment = new Comment( commentArr.get( 0 ).getAsJsonObject( ) );
                holder2.mTitleTextView.setText( comment.getCommentContent( ) );
                holder2.mNickNameTextView.setText( comment.getCommentUserNick( ) );
                String curTime = CommonUtils.SpanTimeCheck( FactoryContentActivity.this, comment
                        .getCommentDate( ) );
                holder2.mTimeTableTextView.setText( curTime );
                // %d with the default locale formats the counts, so the digits follow the device's
                // locale settings.
                holder2.mCommentCountTextView.setText( String.format( Locale.getDefault( ), "%d", content
                        .getPostCommentCount( ) ) );
                holder2.mScoreCountTextView.setText( String.format( Locale.getDefault( ), "%d", content
                        .getCommentStar( ) ) );

                WindowManager wm = ( WindowManager ) getSystemService( Context.WINDOW_SERVICE );
                int width = wm.getDefaultDisplay( ).getWidth( );
                RequestManager glid = Glide.with( FactoryContentActivity.this );
                RequestOptions requestOptions = new RequestOptions( )
                        .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC ).fitCenter( );
                // Shared by the image loads in this row. It stops the spinner on both outcomes and
                // fits the container height once a bitmap arrives.
                RequestListener listener = new RequestListener<Bitmap>( ) {

                    @Override
                    public boolean onResourceReady( Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource ) {
                        holder2.mImageProgressView.stop( );
                        // The container's height can only be set once the image is measured. This
                        // one-shot pre-draw listener copies the image view's measured height into
                        // mContentLayout and removes itself. It returns false to skip that frame,
                        // so the next draw uses the new height.
                        holder2.mContentImageView.getViewTreeObserver( ).addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener( ) {

                                    @Override
                                    public boolean onPreDraw( ) {
                                        // The cast requires mContentLayout's parent to be a
                                        // LinearLayout in the row layout.
                                        android.widget.LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams )
                                                holder2.mContentLayout.getLayoutParams( );
                                        int h = holder2.mContentImageView.getMeasuredHeight( );
                                        params.height = h;
                                        holder2.mContentLayout.setLayoutParams( params );
                                        holder2.mContentImageView.getViewTreeObserver( ).removeOnPreDrawListener( this );
                                        return false;
                                    }
                                }
                        );
                        // Returning false lets Glide still deliver the bitmap to the image view.
                        // The listener only adds the spinner and sizing steps.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed( GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource ) {
                        holder2.mImageProgressView.stop( );
                        return false;
                    }
                };

                String content_url = content.getPostImageUrl( );
                // The MIME type derived from the URL decides whether the row shows a still image,
                // a GIF with a toggle, or no image.
                String mimeType = HtmlMediaUtils.getMimeType( content_url );
                if ( mimeType != null ) {
                    holder2.mImageProgressView.start( );
                    switch ( mimeType ) {
                        // Static formats load once as a bitmap and hide the GIF badge, with no tap
                        // handler attached to the image area.
                        case "image/jpg":
                        case "image/jpeg":
                        case "image/png":
                        case "image/bmp":
                            //this is static image url!!
                            holder2.mContentImageView.setVisibility( View.VISIBLE );
                            holder2.mGifSymbolImageView.setVisibility( View.GONE );
                            holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                    .load( content_url )
                                    .apply( requestOptions )
                                    .listener( listener )
                                    .into( holder2.mContentImageView ) );
                            break;
                        // A GIF first loads as a bitmap, which shows a still frame, with the badge
                        // visible. Tapping the image area hands playback to
                        // FactoryItemClickListener with this row's position, holder, request
                        // manager, URL and listener.
                        case "image/gif":
                            //this is gif url!!
                            holder2.mContentImageView.setVisibility( View.VISIBLE );
                            holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                            holder2.mContentImageView.post( ( ) -> glid.asBitmap( ).load( content_url ).apply( requestOptions )
                                    .listener( listener ).into( holder2.mContentImageView ) );

                            holder2.mContentLayout.setOnClickListener( new FactoryItemClickListener(
                                    this, position, holder2, glid, content_url, listener ) );
                            break;
                        // Other types hide the image and badge and stop the spinner, since nothing
                        // will load.
                        default:
                            //other case
                            holder2.mContentImageView.setVisibility( View.GONE );
                            holder2.mGifSymbolImageView.setVisibility( View.GONE );
                            holder2.mImageProgressView.stop( );
                            break;
                    }
                } else {
                    // When no MIME type can be found, the URL is treated like a GIF: a still frame
                    // with the badge, and a tap that toggles playback through gifStates.
                    holder2.mImageProgressView.start( );
                    holder2.mContentImageView.setVisibility( View.VISIBLE );
                    holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                    holder2.mContentImageView.post( ( ) -> glid.asBitmap( ).load( content_url ).apply( requestOptions )
                            .listener( listener ).into( holder2.mContentImageView ) );

                    holder2.mContentLayout.setOnClickListener( ( v ) -> {
                        RequestOptions requestOptions2 = new RequestOptions( )
                                .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC );
                        // The same steps as toggleGif. True reloads the still frame and shows the
                        // badge, false plays the GIF and hides it, then the flag at this position
                        // flips.
                        if ( gifStates.get( position ) ) {
                            holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                            holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                    .load( content_url )
                                    .apply( requestOptions2 )
                                    .listener( listener )
                                    .into( holder2.mContentImageView ) );

                        } else {
                            holder2.mGifSymbolImageView.setVisibility( View.GONE );
                            holder2.mContentImageView.post( ( ) -> glid.asGif( )
                                    .load( content_url )
                                    .apply( requestOptions2 )
                                    .into( holder2.mContentImageView ) );
                        }
                        gifStates.set( position, !gifStates.get( position ) );
                    } );
                }
                // The hot badge follows the post's flag on every bind, so recycled rows don't keep
                // a previous post's badge.
                holder2.mBadgeHotImageView.setVisibility( content.isHotPost( ) ? View.VISIBLE : View.GONE );

                // The vote count, 0 to 3, picks how many stars are lit. Values outside that range
                // skip the call and leave the stars as they were.
                switch ( comment.getVoteCnt( ) ) {
                    case 0:
                        setStarRating( holder2.mStar1ImageView, holder2.mStar2ImageView, holder2.mStar3ImageView, 0 );
                        break;
                    case 1:
                        setStarRating( holder2.mStar1ImageView, holder2.mStar2ImageView, holder2.mStar3ImageView, 1 );
                        break;
                    case 2:
                        setStarRating( holder2.mStar1ImageView, holder2.mStar2ImageView, holder2.mStar3ImageView, 2 );
                        break;
                    case 3:
                        setStarRating( holder2.mStar1ImageView, holder2.mStar2ImageView, holder2.mStar3ImageView, 3 );
                        break;
                }

                // Each star toggles. Tapping the star equal to the current vote sends 0, which
                // clears it, and any other star sends its own number. Example: with vote 2, star 2
                // sends 0, star 3 sends 3 and star 1 sends 1. Signed-out users go to login
                // instead.
                holder2.mStar1ImageView.setOnClickListener( v -> {
                    if ( mUser != null ) {
                        if ( comment.getVoteCnt( ) == 1 ) {
                            sendToVoting( position, content, comment, 0 );
                        } else {
                            sendToVoting( position, content, comment, 1 );
                        }
                    } else {
                        goToLogin( );
                    }
                } );
                holder2.mStar2ImageView.setOnClickListener( v -> {
                    if ( mUser != null ) {
                        if ( comment.getVoteCnt( ) == 2 ) {
                            sendToVoting( position, content, comment, 0 );
                        } else {
                            sendToVoting( position, content, comment, 2 );
                        }
                    } else {
                        goToLogin( );
                    }
                } );
                holder2.mStar3ImageView.setOnClickListener( v -> {
                    if ( mUser != null ) {
                        if ( comment.getVoteCnt( ) == 3 ) {
                            sendToVoting( position, content, comment, 0 );
                        } else {
                            sendToVoting( position, content, comment, 3 );
                        }
                    } else {
                        goToLogin( );
                    }
                } );
            } else {
                holder2.mTitleTextView.setText( "" );
                holder2.mNickNameTextView.setText( "" );
                holder2.mTimeTableTextView.setText( "" );
                setStarRating( holder2.mStar1ImageView, holder2.mStar2ImageView, holder2.mStar3ImageView, 0 );
                // Star listeners are removed, so a recycled row with no comment cannot vote on
                // another post's comment.
                holder2.mStar1ImageView.setOnClickListener( null );
                holder2.mStar2ImageView.setOnClickListener( null );
                holder2.mStar3ImageView.setOnClickListener( null );
            }
            // The screenshot, comment and score areas all open CommentActivity for result with
            // request code 1001. Each passes type award, this post and its row position.
            holder2.mScreenshotLayout.setOnClickListener( ( view ) -> {
                Intent intent = new Intent( FactoryContentActivity.this, CommentActivity.class );
                intent.putExtra( "type", "award" );
                intent.putExtra( "content", content );
                intent.putExtra( "position", position );
                startActivityForResult( intent, 1001 );
            } );

            holder2.mCommentView.setOnClickListener( ( view ) -> {
                Intent intent = new Intent( FactoryContentActivity.this, CommentActivity.class );
                intent.putExtra( "type", "award" );
                intent.putExtra( "content", content );
                intent.putExtra( "position", position );
                startActivityForResult( intent, 1001 );
            } );

            holder2.mScoreView.setOnClickListener( ( view ) -> {
                Intent intent = new Intent( FactoryContentActivity.this, CommentActivity.class );
                intent.putExtra( "type", "award" );
                intent.putExtra( "content", content );
                intent.putExtra( "position", position );
                startActivityForResult( intent, 1001 );
            } );

            // Unlike the header's download, this sends the row's post and the titled download
            // type.
            holder2.mDownloadLayout.setOnClickListener( ( view ) -> {
                Tapjoy.trackEvent( "Content", "Download", "FactoryDetailContents", null );
                Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                intent.putExtra( "content", content );
                intent.putExtra( "type", "type_downlaod_title" );
                startActivity( intent );
                overridePendingTransition( 0, 0 );
            } );

            holder2.mSnsLayout.setOnClickListener( ( view ) -> {
                Tapjoy.trackEvent( "Content", "ShareKakao", "FactoryDetailContents", null );
                Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                intent.putExtra( "content", content );
                intent.putExtra( "type", "type_share_content" );
                startActivity( intent );
                overridePendingTransition( 0, 0 );
            } );

            // Builds the menu from the content_info_array resource and dispatches by comparing the
            // chosen label with single string resources. An array entry that equals none of them
            // does nothing.
            holder2.mEtcLayout.setOnClickListener( ( view ) -> {
                String[] contentInfoArr = getResources( ).getStringArray( R.array.content_info_array );
                ArrayList<String> strList = new ArrayList<String>( Arrays.asList( contentInfoArr ) );
                ListDialog dialog = new ListDialog( FactoryContentActivity.this, getString( R.string.popup_title_notice ), strList, new StringSelectListener( ) {
                    @Override
                    public void onSelectYes( String value ) {
                        // The upload entry still starts an award for the opening's id, not for
                        // this row's post.
                        if ( value.equals( getString( R.string.popup_contents_more_contest ) ) ) {
                            if ( mUser != null ) {
                                TicketOpenDialog dialog = new TicketOpenDialog( FactoryContentActivity.this, new StringSelectListener( ) {
                                    @Override
                                    public void onSelectYes( String selectKey ) {
                                        if ( selectKey.equals( "opening" ) ) {
                                            Tapjoy.trackEvent( "Content", "Upload", "FactoryDetail", null );
                                            startAward( mContent.getId( ), false );
                                        }
                                    }

                                    @Override
                                    public void onSelectNo( ) {
                                    }
                                } );
                                dialog.show( );
                            } else {
                                goToLogin( );
                            }
                        } else if ( value.equals( getString( R.string.popup_contents_more_downlaod_title ) ) ) {
                            Tapjoy.trackEvent( "Content", "Download", "FactoryDetailContentsMore", "NoSubject" );
                            Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                            intent.putExtra( "content", content );
                            intent.putExtra( "type", "type_downlaod_title" );
                            startActivity( intent );
                            overridePendingTransition( 0, 0 );
                        } else if ( value.equals( getString( R.string.popup_contents_more_download ) ) ) {
                            Tapjoy.trackEvent( "Content", "Download", "FactoryDetailContents", null );
                            Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                            intent.putExtra( "content", content );
                            intent.putExtra( "type", "type_download_no_title" );
                            startActivity( intent );
                            overridePendingTransition( 0, 0 );
                        } else if ( value.equals( getString( R.string.popup_contents_more_scrap ) ) ) {
                            // Scrap reads the current user fresh from AccountManager instead of
                            // using mUser captured in onCreate.
                            if ( AccountManager.getCurrentUser( ) != null ) {
                                Tapjoy.trackEvent( "Content", "Scrap", "FactoryDetailContentsMore", null );
                                scrapPost( content.getId( ) );
                            } else {
                                goToLogin( );
                            }
                        } else if ( value.equals( getString( R.string.popup_contents_more_share ) ) ) {
                            Intent intent = new Intent( FactoryContentActivity.this, ShareActivity.class );
                            intent.putExtra( "content", content );
                            intent.putExtra( "type", "type_share_content" );
                            startActivity( intent );
                            overridePendingTransition( 0, 0 );
                        } else if ( value.equals( getString( R.string.popup_contents_more_report ) ) ) {
                            // Reporting needs mUser. The report screen gets this post's id plus
                            // the title and button labels to show.
                            if ( mUser != null ) {
                                Intent intent = new Intent( FactoryContentActivity.this, ReportDialogActivity.class );
                                intent.putExtra( "type", "award" );
                                intent.putExtra( "contentId", content.getId( ) );
                                intent.putExtra( "title", getString( R.string.popup_contents_more_report ) );
                                intent.putExtra( "btnText", getString( R.string.popup_btn_report ) );
                                startActivity( intent );
                            } else {
                                goToLogin( );
                            }
                        }
                    }

                    @Override
                    public void onSelectNo( ) {

                    }
                } );
                dialog.show( );

            } );
        }

        /**
         * Marks the stars selected from the left. Value 2 selects star1 and star2 and clears
         * star3. Values outside 0 to 3 change nothing.
         */
        private void setStarRating( ImageView star1, ImageView star2, ImageView star3, int value ) {
            switch ( value ) {
                case 0:
                    star1.setSelected( false );
                    star2.setSelected( false );
                    star3.setSelected( false );
                    break;
                case 1:
                    star1.setSelected( true );
                    star2.setSelected( false );
                    star3.setSelected( false );
                    break;
                case 2:
                    star1.setSelected( true );
                    star2.setSelected( true );
                    star3.setSelected( false );
                    break;
                case 3:
                    star1.setSelected( true );
                    star2.setSelected( true );
                    star3.setSelected( true );
                    break;
            }
        }

        /**
         * Sends vote for the comment on this post, where 0 clears it. On success the row's post is
         * rebuilt from the returned comment. 410 gets its own toast, and codes other than 404, 410
         * and 500 only hide the dialog.
         */
        public void sendToVoting( int position, Post content, Comment comment, int vote ) {
            showProgressDialog( FactoryContentActivity.this );
            ContentApi.sendToVoting( FactoryContentActivity.this, content.getId( ), comment.getCommentID( ), vote, new ResponseCallback<Comment>( ) {
                @Override
                public void onException( int code, Exception e ) {
                    hideProgressDialog( );
                    switch ( code ) {
                        case 404:
                            showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                            break;
                        case 410:
                            showToast( getString( R.string.score_update_error_toast ), Toast.LENGTH_SHORT );
                            break;
                        case 500:
                            showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                            break;
                    }
                }

                @Override
                public void onResponse( Comment response ) {
                    hideProgressDialog( );
                    // The post's comments become a one-element array holding the updated comment.
                    // The row only ever shows the first comment.
                    JsonArray comment_array = new JsonArray( );
                    comment_array.add( response.getJsonObject( ) );
                    JsonObject contentJson = content.getJsonObject( );
                    contentJson.add( "comments", comment_array );
                    // The star total shifts by the change in this user's vote. Example: with 10
                    // stars, old vote 1 and new vote 3, it becomes 10 - (1 - 3) = 12. Clearing a
                    // vote of 2 from 12 gives 12 - (2 - 0) = 10.
                    contentJson.addProperty( "post_star_count", content.getCommentStar( ) - ( comment.getVoteCnt( ) - response.getVoteCnt( ) ) );
                    // Replaces the post at the bind-time position and leaves that position's GIF
                    // flag unchanged.
                    items.set( position, new Post( contentJson ) );
                    // adapter is this same instance, created once in onCreate. A full refresh
                    // rebinds every row, so the new stars and counts appear.
                    adapter.notifyDataSetChanged( );
                }
            } );

        }

        /**
         * Appends the posts, then adds one false for every post now held, not just the new ones.
         * Example: with 20 held and 20 added, 40 flags are appended, bringing gifStates from 20 to
         * 60. It is therefore never shorter than items, so position lookups stay in range, and
         * existing flags keep their values.
         */
        public void setList( List<Post> posts ) {
            this.items.addAll( posts );
            for ( int i = 0; i < this.items.size( ); i++ ) {
                gifStates.add( false );
            }
        }

        /**
         * Clears both lists together so their shared positions start over. loadAwardList calls it
         * before writing a page at offset 0.
         */
        public void setListInit( ) {
            if ( items != null ) items.clear( );
            if ( gifStates != null ) gifStates.clear( );
        }

        /**
         * Counts posts only. The scroll listener uses it as the next page's offset.
         */
        public int getListSize( ) {
            return this.items.size( );
        }

        @Override
        public boolean useFooter( ) {
            // The spacer footer appears only while at least one post is held.
            return items.size( ) > 0 ? true : false;
        }

        @Override
        public boolean useHeader( ) {
            // The header exists only once mContent is known. While loadFactory is pending and the
            // list is empty, none is shown.
            return mContent != null;
        }

        /**
         * Fills the header from mContent: author line and profile link, opening time, image with
         * GIF toggle, category, tags as search links, like and dislike counts with their handlers,
         * and the award count.
         */
        @Override
        public void onBindHeaderView( RecyclerView.ViewHolder holder, int position ) {

            HeaderViewHolder holder2 = ( HeaderViewHolder ) holder;

            // The author line reads as the nickname followed by the creator label in parentheses.
            // Tapping it opens MyProfileActivity for the author's id.
            holder2.mNicknameTextView.setText( String.format( Locale.getDefault( ), "%s (%s)",
                    mContent.getAuthorNickName( ), getString( R.string.contents_creator ) ) );
            holder2.mNicknameTextView.setOnClickListener( ( view ) -> {
                Intent intent = new Intent( FactoryContentActivity.this, MyProfileActivity.class );
                intent.putExtra( "userId", mContent.getAuthorId( ) );
                startActivity( intent );
            } );
            String spanTime = CommonUtils.SpanTimeCheck( FactoryContentActivity.this, mContent.getOpeningDate( ) );
            holder2.mTimeTableTextView.setText( spanTime );

            RequestManager glid = Glide.with( FactoryContentActivity.this );
            RequestOptions requestOptions = new RequestOptions( )
                    .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC );
            // Same spinner and height logic as the post rows, applied to the header's views.
            RequestListener listener = new RequestListener<Bitmap>( ) {

                @Override
                public boolean onResourceReady( Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource ) {
                    holder2.mImageProgressView.stop( );
                    holder2.mContentImageView.getViewTreeObserver( ).addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener( ) {

                                @Override
                                public boolean onPreDraw( ) {
                                    android.widget.LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams )
                                            holder2.mContentLayout.getLayoutParams( );
                                    int h = holder2.mContentImageView.getMeasuredHeight( );
                                    params.height = h;
                                    holder2.mContentLayout.setLayoutParams( params );
                                    holder2.mContentImageView.getViewTreeObserver( ).removeOnPreDrawListener( this );
                                    return false;
                                }
                            }
                    );
                    return false;
                }

                @Override
                public boolean onLoadFailed( GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource ) {
                    holder2.mImageProgressView.stop( );
                    return false;
                }
            };

            // The header takes its URL from getPostImage, while post rows use getPostImageUrl.
            String content_url = mContent.getPostImage( );
            String mimeType = HtmlMediaUtils.getMimeType( content_url );
            if ( mimeType != null ) {
                holder2.mImageProgressView.start( );
                switch ( mimeType ) {
                    case "image/jpg":
                    case "image/jpeg":
                    case "image/png":
                    case "image/bmp":
                        //this is static image url!!
                        holder2.mContentImageView.setVisibility( View.VISIBLE );
                        holder2.mGifSymbolImageView.setVisibility( View.GONE );
                        holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                .load( content_url )
                                .apply( requestOptions )
                                .listener( listener )
                                .into( holder2.mContentImageView ) );
                        // Only static images open ImageDetailActivity on tap. GIF and unknown
                        // types use the tap to toggle playback instead.
                        holder2.mContentImageView.setOnClickListener( ( v ) -> {
                            Intent intent = new Intent( FactoryContentActivity.this, ImageDetailActivity.class );
                            intent.putExtra( "type", "factory" );
                            intent.putExtra( "content", mContent );
                            startActivity( intent );
                        } );
                        break;
                    case "image/gif":
                        //this is gif url!!
                        holder2.mContentImageView.setVisibility( View.VISIBLE );
                        holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                        holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                .load( content_url )
                                .apply( requestOptions )
                                .listener( listener )
                                .into( holder2.mContentImageView ) );
                        holder2.mContentLayout.setOnClickListener( ( view ) -> {
                            RequestOptions requestOptions2 = new RequestOptions( )
                                    .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC );
                            // headerGifPlaying starts false, so the first tap plays the GIF and
                            // hides the badge. The next tap reloads the still frame without the
                            // listener, so the spinner and height steps do not run again.
                            if ( headerGifPlaying ) {
                                holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                                holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                        .load( content_url )
                                        .apply( requestOptions2 )
                                        .into( holder2.mContentImageView ) );

                            } else {
                                holder2.mGifSymbolImageView.setVisibility( View.GONE );
                                holder2.mContentImageView.post( ( ) -> glid.asGif( )
                                        .load( content_url )
                                        .apply( requestOptions2 )
                                        .into( holder2.mContentImageView ) );
                            }
                            headerGifPlaying = !headerGifPlaying;
                        } );
                        break;
                    default:
                        //other case
                        holder2.mContentImageView.setVisibility( View.GONE );
                        holder2.mGifSymbolImageView.setVisibility( View.GONE );
                        holder2.mImageProgressView.stop( );
                        break;
                }
            } else {
                holder2.mImageProgressView.start( );
                holder2.mContentImageView.setVisibility( View.VISIBLE );
                holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                        .load( content_url )
                        .apply( requestOptions )
                        .listener( listener )
                        .into( holder2.mContentImageView ) );
                // With no MIME type found, the header behaves like the GIF case and toggles
                // through the same shared flag.
                holder2.mContentLayout.setOnClickListener( ( view ) -> {
                    RequestOptions requestOptions2 = new RequestOptions( )
                            .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC );
                    if ( headerGifPlaying ) {
                        holder2.mGifSymbolImageView.setVisibility( View.VISIBLE );
                        holder2.mContentImageView.post( ( ) -> glid.asBitmap( )
                                .load( content_url )
                                .apply( requestOptions2 )
                                .into( holder2.mContentImageView ) );

                    } else {
                        holder2.mGifSymbolImageView.setVisibility( View.GONE );
                        holder2.mContentImageView.post( ( ) -> glid.asGif( )
                                .load( content_url )
                                .apply( requestOptions2 )
                                .into( holder2.mContentImageView ) );
                    }
                    headerGifPlaying = !headerGifPlaying;
                } );
            }

            // The category title is shown as given.
            holder2.mCategoryTextView.setText( mContent.getCategoryTitle( ) );
            // used with raw json value
                /*
                [
                "맑스",
                "엥겔스",
                "레닌",
                "소련",
                "모택동",
                "스탈린",
                "김일성",
                "시오니즘",
                "최제우",
                "동학"
                ]
                SO WE USE JSONARRAY TO PARSE
                 */

            JSONArray tagsJson = null;
            StringBuilder tagLine = null;
            try {
                // The tags field holds JSON array text inside a string, so it is parsed a second
                // time. If parsing fails, tagsJson stays null and the raw getTags text is used
                // further down.
                tagsJson = new JSONArray( mContent.get( "tags" ).getAsString( ) );
            } catch ( JSONException e1 ) {
                e1.printStackTrace( );
            }
            if ( tagsJson != null ) {
                try {
                    tagLine = new StringBuilder( );
                    // Each tag is wrapped in square brackets and joined with no separator, so tags
                    // a and b become [a][b]. An error partway through leaves the tags read so far.
                    for ( int i = 0; i < tagsJson.length( ); i++ ) {
                        tagLine.append( "[" );
                        tagLine.append( tagsJson.get( i ).toString( ) );
                        tagLine.append( "]" );
                    }
                } catch ( Exception e ) {
                }
            }

            holder2.mHashTagTextView.setText( tagLine == null
                    ? mContent.getTags( )
                    : tagLine.toString( ) );

            // ClickableSpanHelper makes parts of the tag line clickable. A tap opens
            // SearchActivity with the tapped text as searchWord, and the spannable replaces the
            // plain text set just above.
            holder2.mHashTagTextView.setText( clickableHelper.addClickablePart(
                    tagLine == null
                            ? mContent.getTags( )
                            : tagLine.toString( ), sequence -> {
                        Intent intent = new Intent( FactoryContentActivity.this, SearchActivity.class );
                        intent.putExtra( "searchWord", ( CharSequence ) sequence );
                        startActivity( intent );
                    }, 0, "#FE4578" ), TextView.BufferType.SPANNABLE );
            // LinkMovementMethod routes touches on the text to its ClickableSpans. Without it, the
            // tag links would not react to taps.
            holder2.mHashTagTextView.setMovementMethod( LinkMovementMethod.getInstance( ) );

            // Label and count are joined with a space, so a count of 7 shows the like label
            // followed by 7.
            StringBuilder like = new StringBuilder( );
            like.append( getString( R.string.bbs_like ) );
            like.append( " " );
            like.append( mContent.getHeartCount( ) );
            holder2.mLikeCountTextView.setText( like.toString( ) );

            StringBuilder dislike = new StringBuilder( );
            dislike.append( getString( R.string.bbs_dislike ) );
            dislike.append( " " );
            dislike.append( mContent.getHateCount( ) );
            holder2.mDislikeCountTextView.setText( dislike.toString( ) );

            // The selected state shows whether this user already liked or disliked the opening.
            holder2.mLikeLayout.setSelected( mContent.isVotingByMe( ) > 0 );
            holder2.mDislikeLayout.setSelected( mContent.isVotingHateByMe( ) > 0 );

            // A like tap sends the opposite of the user's current like. Authors get a toast
            // instead of voting, and signed-out users are sent to login.
            holder2.mLikeLayout.setOnClickListener( ( v ) -> {
                if ( mUser != null ) {
                    if ( !mUser.getId( ).equals( mContent.getAuthorId( ) ) ) {
                        //This is not my content
                        int voting = mContent.isVotingByMe( ) == 0 ? 1 : 0;//change reverse
                        showProgressDialog( FactoryContentActivity.this );
                        // The true flag sends a like request; the dislike handler sends false
                        // through the same call.
                        ContentApi.addFactoryHeartToContent( FactoryContentActivity.this, mContent.getId( ), voting, true, new ResponseCallback<Opening>( ) {
                            @Override
                            public void onException( int code, Exception e ) {
                                hideProgressDialog( );
                                switch ( code ) {
                                    case 404:
                                        showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                                        break;
                                    case 500:
                                        showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                                        break;
                                }
                            }

                            @Override
                            public void onResponse( Opening response ) {
                                // The response replaces mContent, so later taps and rebinds see
                                // the new counts and flags.
                                mContent = response;
                                mModified = true;
                                StringBuilder like = new StringBuilder( );
                                like.append( getString( R.string.bbs_like ) );
                                like.append( " " );
                                like.append( mContent.getHeartCount( ) );
                                holder2.mLikeCountTextView.setText( like.toString( ) );

                                holder2.mLikeLayout.setSelected( mContent.isVotingByMe( ) > 0 );
                                // If the user also has a dislike, a second request clears it with
                                // vote 0 and flag false, so both are never left set by this path.
                                // The progress dialog stays up until that second request finishes.
                                if ( mContent.isVotingHateByMe( ) > 0 ) {
                                    ContentApi.addFactoryHeartToContent( FactoryContentActivity.this, mContent.getId( ), 0, false, new ResponseCallback<Opening>( ) {
                                        @Override
                                        public void onException( int code, Exception e ) {
                                            hideProgressDialog( );
                                            switch ( code ) {
                                                case 404:
                                                    showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                                                    break;
                                                case 500:
                                                    showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onResponse( Opening response ) {
                                            hideProgressDialog( );
                                            mContent = response;
                                            mModified = true;
                                            StringBuilder dislike = new StringBuilder( );
                                            dislike.append( getString( R.string.bbs_dislike ) );
                                            dislike.append( " " );
                                            dislike.append( mContent.getHateCount( ) );
                                            holder2.mDislikeCountTextView.setText( dislike.toString( ) );

                                            holder2.mDislikeLayout.setSelected( mContent.isVotingHateByMe( ) > 0 );

                                            Intent result = new Intent( );
                                            result.putExtra( "postId", mContent.getId( ) );
                                            result.putExtra( "position", FactoryContentActivity.this.position );
                                            result.putExtra( "type", "edit" );
                                            // The type edit extra tells the caller the opening
                                            // changed. Leaving through back later replaces this
                                            // intent with one that carries only postId and
                                            // position.
                                            setResult( RESULT_OK, result );
                                        }
                                    } );
                                } else {
                                    hideProgressDialog( );
                                    Intent result = new Intent( );
                                    result.putExtra( "postId", mContent.getId( ) );
                                    result.putExtra( "position", FactoryContentActivity.this.position );
                                    result.putExtra( "type", "edit" );
                                    setResult( RESULT_OK, result );
                                }
                            }
                        } );
                    } else {
                        showToast( getString( R.string.reply_mine_toast ), Toast.LENGTH_SHORT );
                    }
                } else {
                    Intent intent = new Intent( FactoryContentActivity.this, LoginActivity.class );
                    startActivity( intent );
                }
            } );

            // Mirror of the like handler. It toggles the dislike with flag false, then clears an
            // existing like with a second request before setting the result.
            holder2.mDislikeLayout.setOnClickListener( ( v ) -> {
                if ( mUser != null ) {
                    if ( !mUser.getId( ).equals( mContent.getAuthorId( ) ) ) {
                        //This is not my content
                        int voting = mContent.isVotingHateByMe( ) == 0 ? 1 : 0;//change reverse
                        showProgressDialog( FactoryContentActivity.this );
                        ContentApi.addFactoryHeartToContent( FactoryContentActivity.this, mContent.getId( ), voting, false, new ResponseCallback<Opening>( ) {
                            @Override
                            public void onException( int code, Exception e ) {
                                hideProgressDialog( );
                                switch ( code ) {
                                    case 404:
                                        showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                                        break;
                                    case 500:
                                        showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                                        break;
                                }
                            }

                            @Override
                            public void onResponse( Opening response ) {
                                mContent = response;
                                mModified = true;

                                StringBuilder dislike = new StringBuilder( );
                                dislike.append( getString( R.string.bbs_dislike ) );
                                dislike.append( " " );
                                dislike.append( mContent.getHateCount( ) );
                                holder2.mDislikeCountTextView.setText( dislike.toString( ) );

                                holder2.mDislikeLayout.setSelected( mContent.isVotingHateByMe( ) > 0 );

                                // A like that is still set after the dislike succeeds is removed
                                // with vote 0 and flag true. The dialog and result wait for that
                                // request.
                                if ( mContent.isVotingByMe( ) > 0 ) {
                                    ContentApi.addFactoryHeartToContent( FactoryContentActivity.this, mContent.getId( ), 0, true, new ResponseCallback<Opening>( ) {
                                        @Override
                                        public void onException( int code, Exception e ) {
                                            hideProgressDialog( );
                                            switch ( code ) {
                                                case 404:
                                                    showToast( getString( R.string.error_not_exist_content ), Toast.LENGTH_SHORT );
                                                    break;
                                                case 500:
                                                    showToast( getString( R.string.error_and_retry_toast ), Toast.LENGTH_SHORT );
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onResponse( Opening response ) {
                                            hideProgressDialog( );
                                            mContent = response;
                                            mModified = true;
                                            StringBuilder like = new StringBuilder( );
                                            like.append( getString( R.string.bbs_like ) );
                                            like.append( " " );
                                            like.append( mContent.getHeartCount( ) );
                                            holder2.mLikeCountTextView.setText( like.toString( ) );

                                            holder2.mLikeLayout.setSelected( mContent.isVotingByMe( ) > 0 );
                                            Intent result = new Intent( );
                                            result.putExtra( "postId", mContent.getId( ) );
                                            result.putExtra( "position", FactoryContentActivity.this.position );
                                            result.putExtra( "type", "edit" );
                                            setResult( RESULT_OK, result );
                                        }
                                    } );
                                } else {
                                    hideProgressDialog( );
                                    Intent result = new Intent( );
                                    result.putExtra( "postId", mContent.getId( ) );
                                    result.putExtra( "position", FactoryContentActivity.this.position );
                                    result.putExtra( "type", "edit" );
                                    setResult( RESULT_OK, result );
                                }
                            }
                        } );
                    } else {
                        showToast( getString( R.string.reply_mine_toast ), Toast.LENGTH_SHORT );
                    }
                } else {
                    Intent intent = new Intent( FactoryContentActivity.this, LoginActivity.class );
                    startActivity( intent );
                }
            } );

            // The award block is shown only when the opening has comments, and it displays their
            // count. With zero it is removed from the layout.
            if ( mContent.getCommentCount( ) > 0 ) {
                holder2.mAwardLayout.setVisibility( View.VISIBLE );
                holder2.mContentCountTextView.setText( String.format( Locale.getDefault( ),
                        "%d", mContent.getCommentCount( ) ) );
            } else {
                holder2.mAwardLayout.setVisibility( View.GONE );
            }

        }

        /**
         * Nothing to bind, because the footer is a fixed blank spacer.
         */
        @Override
        public void onBindFooterView( RecyclerView.ViewHolder holder, int position ) {
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getBasicItemCount( ) {
            // Counts posts only, the same count that setList and setListInit change.
            return items.size( );
        }

        @Override
        public int getBasicItemType( int position ) {
            // Every post row uses a single view type, so any recycled post holder fits any row.
            return 0;
        }

    }
}
