/*
 * Lets a user write a new post, or edit an existing one, on either the humor board or the
 * community board; the "from" intent extra picks the board. onCreate reads the extras, picks which
 * media buttons show for a humor category, builds the horizontal thumbnail strip and calls
 * loadCategories. When the category list arrives and a post to edit was passed in, fillFromContent
 * copies that post into the form. Gallery images come back through onActivityResult, are shrunk by
 * compressImage and sent by uploadThumbnail, while GIF and video URLs come from
 * GifVideoUploadDialog; both paths append to thumbnailAdapter. The done button sends the title,
 * the body and thumbnailAdapter.getAll() through submitNewPost or submitModifiedPost, which return
 * RESULT_OK and finish on success.
 */
package com.selrilix.nameacademy.ui.comm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.GifVideoUploadDialog;
import com.selrilix.nameacademy.ui.humor.HumorContentActivity;
import com.selrilix.nameacademy.ui.humor.HumorFragment;
import com.selrilix.nameacademy.ui.thumnail.ItemOffsetsDecoration;
import com.selrilix.nameacademy.ui.thumnail.ThumbnailAdapter;
import com.selrilix.nameacademy.util.BitmapResizer;
import com.selrilix.nameacademy.util.DensityUtil;
import com.selrilix.nameacademy.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

public class CommunityWriteActivity extends BaseActivity {


    private static final String TAG5 = "CommunityWriteActivity";

    @BindView(R.id.category_textview)
    TextView mCategoryTextView; //카테고리 이름

    @BindView(R.id.title_edittext)
    EditText mTitleEditText; //게시글 제목

    @BindView(R.id.comm_write_content_edittext)
    EditText mContentEditText; //내용

    @BindView(R.id.activity_comm_write_thumbnail_recycler_view)
    RecyclerView thumbnailRecyclerView;

    @BindView(R.id.gallery_imageview)
    ImageView galleryImageView;

    @BindView(R.id.camera_imageview)
    ImageView cameraImageView;

    @BindView(R.id.gif_imageview)
    ImageView gifImageView;

    @BindView(R.id.video_imageview)
    ImageView videoImageView;

    /**
     * Holds the latest GIF or video dialog so that onResume and onPause can forward to it; each
     * GIF or video click replaces it.
     */
    private GifVideoUploadDialog uploadDialog;

    /**
     * Holds the attached media strings; getAll() is what gets sent with a post, and the click
     * checks read getItemCount() minus one as the number of attachments.
     */
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * Tag of the screen that opened this one; it becomes "" when the extra is missing, and then no
     * board branch matches, so categories are not loaded and submit sends nothing.
     */
    private String fromSource;

    /**
     * Comes from the "category" extra and is overwritten by fillFromContent in edit mode; the done
     * button refuses to post while it is empty.
     */
    private String categoryId = null; //전달받은 카테고리

    /**
     * Non-null means edit mode: category loading ends with fillFromContent, and the done button
     * calls submitModifiedPost.
     */
    private FeedItem editContent = null; //수정할 컨텐츠

    /**
     * Filled only with entries whose isValid() is true, and cleared at the start of each load.
     */
    private List<Banner> categories = new ArrayList<>();  //카테고리

    /**
     * EasyImage decodes the picker result; a picked file is compressed first, so uploadThumbnail
     * receives null when compressImage fails and then shows its failure toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                File compressedImage = compressImage(imageFile);
                uploadThumbnail(compressedImage);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // 카메라를 켰으나 찍지 않고 취소 버튼을 누른 경우 생성된 이미지를 지우기 위함.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(CommunityWriteActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    /**
     * Sends the file under "community"; the progress dialog stays up until one of the callbacks
     * hides it, and on success the returned string is appended to the strip, which is then shown.
     */
    private void uploadThumbnail(File file) { //사진을 서버에 전송
        // compressImage returns null when copying EXIF throws, so this guard stops the upload and
        // tells the user.
        if (file == null) {
            showToast("사진 저장에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            return;
        }

        showProgressDialog(this);

        ContentApi.uploadImage(this, "community", file.getPath(), new ResponseCallback<String>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showToast("사진 업로드에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(String resultData) { //사진이 성공적으로 전송되었을 때
                hideProgressDialog();
                thumbnailAdapter.add(resultData);
                thumbnailRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Picks the humor or community add call from fromSource, and both send the current thumbnail
     * list. On success the caller gets RESULT_OK with the "category" extra; a false result shows
     * the retry toast. An exception shows that toast only for code 500; any other code just closes
     * the progress dialog.
     */
    private void submitNewPost(String category, String title, String content){
        if(fromSource.equals(HumorFragment.TAG) || fromSource.equals(HumorContentActivity.TAG)){
            showProgressDialog(this);

            ContentApi.addHumorContent(this, category, title, content,
                    thumbnailAdapter.getAll(), new ResponseCallback<Boolean>() {
                        @Override
                        public void onException(int code, Exception e) {
                            hideProgressDialog();
                            switch (code) {
                                case 500:showToast(getString(R.string.error_and_retry_toast),Toast.LENGTH_SHORT);
                                    break;
                            }
                        }

                        @Override
                        public void onResponse(Boolean success) {
                            hideProgressDialog();
                            if(success) {
                                Intent intent = new Intent();
                                intent.putExtra("category", category);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else if(fromSource.equals(CommFragment.TAG) || fromSource.equals(CommContentActivity.TAG)){
            showProgressDialog(this);

            ContentApi.addCommContent(this, category, title, content,
                    thumbnailAdapter.getAll(), new ResponseCallback<Boolean>() {
                        @Override
                        public void onException(int code, Exception e) {
                            hideProgressDialog();
                            switch (code) {
                                case 500:showToast(getString(R.string.error_and_retry_toast),Toast.LENGTH_SHORT);
                                    break;
                            }
                        }

                        @Override
                        public void onResponse(Boolean success) {
                            hideProgressDialog();
                            if(success){
                                Intent intent = new Intent();
                                intent.putExtra("category", category);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * Same branching as submitNewPost, but it calls the modify endpoints with contentId. Any
     * response counts as done: the caller gets the returned item's id as "contentId", where the
     * add path sends the category.
     */
    private void submitModifiedPost(String contentId, String category, String title, String content){
        if(fromSource.equals(HumorFragment.TAG) || fromSource.equals(HumorContentActivity.TAG)){
            showProgressDialog(this);

            ContentApi.modifyHumorCommunity(this, contentId, category, title, content,
                    thumbnailAdapter.getAll(), new ResponseCallback<FeedItem>() {
                        @Override
                        public void onException(int code, Exception e) {
                            hideProgressDialog();
                            switch (code) {
                                case 500:showToast(getString(R.string.error_and_retry_toast),Toast.LENGTH_SHORT);
                                    break;
                            }
                        }

                        @Override
                        public void onResponse(FeedItem contentItem) {
                            hideProgressDialog();
                            showToast(getString(R.string.popup_write_modify_toast), Toast.LENGTH_SHORT);

                            Intent intent = new Intent();
                            intent.putExtra("contentId", contentItem.getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        } else if(fromSource.equals(CommFragment.TAG) || fromSource.equals(CommContentActivity.TAG)){
            showProgressDialog(this);

            ContentApi.modifyCommunity(this, contentId, category, title, content,
                    thumbnailAdapter.getAll(), new ResponseCallback<FeedItem>() {
                        @Override
                        public void onException(int code, Exception e) {
                            hideProgressDialog();
                            switch (code) {
                                case 500:showToast(getString(R.string.error_and_retry_toast),Toast.LENGTH_SHORT);
                                    break;
                            }
                        }

                        @Override
                        public void onResponse(FeedItem contentItem) {
                            hideProgressDialog();
                            showToast(getString(R.string.popup_write_modify_toast), Toast.LENGTH_SHORT);

                            Intent intent = new Intent();
                            intent.putExtra("contentId", contentItem.getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }



    }


    /**
     * Scales the image to 512 px by width, saves it to the cache, then copies the original's EXIF
     * tags onto the cached copy; if that copy throws, the method returns null instead of the file.
     */
    private File compressImage(File imageFile) {
        // smallFit is computed on the original against 512 and only passed on to
        // saveBitmapToCache, which decides its effect.
        boolean smallFit = BitmapResizer.isSmallFit(imageFile, 512);
        Bitmap resizedBitmap = BitmapResizer.resize(imageFile, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH);
        File compressedImage = ImageFileUtils.saveBitmapToCache(this, resizedBitmap, smallFit);

        try {
            ImageFileUtils.copyExif(imageFile.getPath(), compressedImage.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return compressedImage;
    }

    /**
     * Fetches the board's category list, keeps the valid entries and shows the title of the one
     * whose id equals categoryId. Only after the list arrives does it fill the form from
     * editContent, so in edit mode the post's own category title replaces the one just set.
     */
    private void loadCategories(){
        categories.clear();

        if(fromSource.equals(HumorFragment.TAG) || fromSource.equals(HumorContentActivity.TAG)){
            showProgressDialog(this);

            ContentApi.getHumorCategoryList(new ResponseCallback<List<Banner>>() {
                @Override
                public void onException(int code, Exception e) {
                    hideProgressDialog();
                    switch (code){
                        case 500: showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onResponse(List<Banner> bannerList) {
                    hideProgressDialog();
                    for(int i=0; i<bannerList.size(); i++){
                        if(bannerList.get(i).isValid()) {
                            categories.add(bannerList.get(i));
                            // equals is called on the banner id, so a null categoryId never
                            // matches and the label is left as it was.
                            if (bannerList.get(i).getId().equals(categoryId)) {
                                mCategoryTextView.setText(bannerList.get(i).getTitle());
                            }
                        }
                    }
                    if(editContent!=null){
                        fillFromContent();
                    }
                }
            });
        } else if(fromSource.equals(CommFragment.TAG) || fromSource.equals(CommContentActivity.TAG)){
            // Same flow as the humor branch, using the community category list.
            showProgressDialog(this);

            ContentApi.getCommCategoryList(new ResponseCallback<List<Banner>>() {
                @Override
                public void onException(int code, Exception e) {
                    hideProgressDialog();
                    switch (code){
                        case 500: showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onResponse(List<Banner> bannerList) {
                    hideProgressDialog();

                    for(int i=0; i<bannerList.size(); i++) {
                        if(bannerList.get(i).isValid()) {
                            categories.add(bannerList.get(i));
                            if (bannerList.get(i).getId().equals(categoryId)) {
                                mCategoryTextView.setText(bannerList.get(i).getTitle());
                            }
                        }
                    }
                    if(editContent!=null){
                        fillFromContent();
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_write);
        ButterKnife.bind(this);

        RequestManager glide = Glide.with(this);

        // Turns off keyboard suggestions for both text fields.
        mTitleEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mContentEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        try {
            // All three extras are read before any branching, because the humor check below needs
            // categoryId and loadCategories needs fromSource.
            fromSource = getIntent().getStringExtra("from");
            categoryId = getIntent().getStringExtra("category");
            editContent = (FeedItem) getIntent().getSerializableExtra("content");
        } catch (NullPointerException e) {

        }

        // The empty string keeps the later equals calls from throwing and matches no board tag.
        if (fromSource == null) fromSource = "";

        if(fromSource.equals(HumorFragment.TAG) || fromSource.equals(HumorContentActivity.TAG)){
            // For the humor board, categoryId must be a decimal integer, and it picks the media
            // tools. Ids 1 and 2 are refused with a toast and the screen closes before any setup.
            // Id 3 shows gallery and camera, 4 shows only GIF and 5 shows only video. Any other id
            // keeps the layout's default visibilities.
            switch (Integer.parseInt(categoryId)){
                case 1: showToast("유머자료 최신, 인기에는 직접적으로 글을 작성할 수 없습니다.", Toast.LENGTH_SHORT);
                        finish();
                        return;
                case 2: showToast("유머자료 최신, 인기에는 직접적으로 글을 작성할 수 없습니다.", Toast.LENGTH_SHORT);
                        finish();
                        return;
                case 3: //짤방
                    galleryImageView.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.GONE);
                    videoImageView.setVisibility(View.GONE);
                    break;
                case 4: //움짤
                    galleryImageView.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    videoImageView.setVisibility(View.GONE);
                    break;
                case 5: //동영상
                    galleryImageView.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.GONE);
                    videoImageView.setVisibility(View.VISIBLE);
                    break;
            }


        }

        thumbnailAdapter = new ThumbnailAdapter(glide);
        // When an item is selected while the count is 1 (which the other checks read as no
        // attachments), the strip is hidden.
        thumbnailAdapter.setOnItemSelectedListener((parent, view, position, id) -> {
            if (thumbnailAdapter.getItemCount() == 1) thumbnailRecyclerView.setVisibility(View.GONE);
        });

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // 좌우(가로) 배치에 따른 divider 계산을 위함.
        ItemOffsetsDecoration itemDecoration = new ItemOffsetsDecoration();
        // The first item gets 16 dp on the left and the others 8 dp; only the last item gets 16 dp
        // on the right and the others 0. With three items the left insets are 16, 8, 8 and the
        // right insets 0, 0, 16, so neighbours sit 8 dp apart and both ends get 16 dp.
        itemDecoration.setGetItemOffsetsListener((outRect, view, parent, state) -> {
            int position = parent.getChildAdapterPosition(view);

            int margin16 = DensityUtil.convertDpToPx(view.getContext(), 16.0);
            int margin8 = DensityUtil.convertDpToPx(view.getContext(), 8.0);

            outRect.left = position == 0 ? margin16 : margin8;
            outRect.top = margin8;
            outRect.right = position == thumbnailAdapter.getItemCount() - 1 ? margin16 : 0;
            outRect.bottom = margin8;
        });

        thumbnailRecyclerView.setAdapter(thumbnailAdapter);
        thumbnailRecyclerView.setLayoutManager(llm);
        thumbnailRecyclerView.addItemDecoration(itemDecoration);

        // Runs last because its callback may call fillFromContent, which adds to thumbnailAdapter
        // and so needs the adapter to exist.
        loadCategories();


    }

    @OnClick({R.id.gallery_imageview, R.id.camera_imageview, R.id.gif_imageview, R.id.video_imageview,
                R.id.back_imageview, R.id.complate_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_imageview: //짤방 사진 가져오기
                // A count of 11 means 10 attachments and blocks another pick, while a count of 10
                // still opens the gallery.
                if (thumbnailAdapter.getItemCount() - 1 >= 10) {
                    showToast("최대 10개의 이미지, 움짤, 동영상만 업로드 가능합니다.", Toast.LENGTH_SHORT);
                } else {
                    // The picked image returns through onActivityResult.
                    EasyImage.openGallery(this, 0);
                }
                break;
            case R.id.camera_imageview: //카메라 기능 - 구현 필요
                showToast("카메라 기능은 준비중입니다.", Toast.LENGTH_SHORT);
                break;
            case R.id.gif_imageview: //움짤
                if (thumbnailAdapter.getItemCount() - 1 >= 10) {
                    showToast("최대 10개의 이미지, 움짤, 동영상만 업로드 가능합니다.", Toast.LENGTH_SHORT);
                } else {
                    Bundle args = new Bundle();
                    args.putString("MEDIA_TYPE_KEY", "MEDIA_GIF");
                    // The dialog's listener adds the returned media URL straight to the strip,
                    // skipping uploadThumbnail; keeping the dialog in uploadDialog lets the
                    // lifecycle calls reach it.
                    uploadDialog = new GifVideoUploadDialog(this, args);
                    uploadDialog.setGifVideoUploadListener((mediaFileUrl) -> {
                        thumbnailRecyclerView.setVisibility(View.VISIBLE);
                        thumbnailAdapter.add(mediaFileUrl);
                    });
                    uploadDialog.show();
                }
                break;
            case R.id.video_imageview: //동영상
                if (thumbnailAdapter.getItemCount() - 1 >= 10) {
                    showToast("최대 10개의 이미지, 움짤, 동영상만 업로드 가능합니다.", Toast.LENGTH_SHORT);
                } else {
                    Bundle args = new Bundle();
                    args.putString("MEDIA_TYPE_KEY", "MEDIA_VIDEO");
                    // Same as the GIF path but asks the dialog for video.
                    uploadDialog = new GifVideoUploadDialog(this, args);
                    uploadDialog.setGifVideoUploadListener((mediaFileUrl) -> {
                        thumbnailRecyclerView.setVisibility(View.VISIBLE);
                        thumbnailAdapter.add(mediaFileUrl);
                    });
                    uploadDialog.show();
                }
                break;
            case R.id.back_imageview:
                finish();
                break;
            case R.id.complate_layout: //글 올리기
                //등록 버튼
                String category = categoryId;
                // Title and body are trimmed, so input that is only whitespace counts as empty and
                // blocks the submit.
                String title = mTitleEditText.getText().toString().trim();
                String content = mContentEditText.getText().toString().trim();

                // Checks categoryId rather than the label text, so a category must have come from
                // the extras or from the edited post.
                if(TextUtils.isEmpty(categoryId)) { showToast("카테고리를 입력해 주세요 ", Toast.LENGTH_SHORT); break; }

                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.feedback_no_data), Toast.LENGTH_SHORT);
                } else {
                    // editContent decides between modifying that post by its id and creating a new
                    // one.
                    if(editContent != null){
                        submitModifiedPost(editContent.getId(), category, title, content);
                    } else{
                        submitNewPost(category, title, content);
                    }
                }
                break;
        }
    }

    /**
     * Called from loadCategories after the list arrives; it copies the post into the form,
     * including its categoryId, which replaces the one from the extras.
     */
    private void fillFromContent(){ //전달받은 데이터 화면에 출력

        mCategoryTextView.setText(editContent.getcategoryTitle());
        categoryId = editContent.getcategoryId();
        mTitleEditText.setText(editContent.getPostTitle());
        mContentEditText.setText(editContent.getContent());

        // imageUrl holds a bracketed, quoted list. The split on "," or [" or "] turns ["a","b"]
        // into "", "a" and "b". The loop drops blank pieces and a bare [], so an empty list adds
        // nothing.
        String[] splitUrls = editContent.getImageUrl().split("\",\"|\\[\"|\"\\]");

        for (String url : splitUrls) {
            if (!TextUtils.isEmpty(url.trim()) && !"[]".equals(url.trim())) thumbnailAdapter.add(url);
        }

        // Uses > 1 because the count checks treat a count of 1 as no attachments.
        if (thumbnailAdapter.getItemCount() > 1) thumbnailRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets an open upload dialog resume its own work along with the activity.
        if (uploadDialog != null) uploadDialog.resume();
    }

    @Override
    protected void onPause() {
        // Pauses the upload dialog before the activity itself pauses.
        if (uploadDialog != null) uploadDialog.pause();
        super.onPause();
    }
}
