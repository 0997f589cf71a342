/*
 * Lets the signed-in user edit their nickname, "drip" text and profile image, then saves all three
 * together through AccountManager.changeMyInfo. A gallery pick returns through onActivityResult,
 * is shrunk and re-saved by prepareImageFile, and is then sent by uploadProfileImage. A successful
 * upload stores the returned URL in the static profileImageUrl and calls recreate(), so the new
 * instance's loadProfileImage shows it. The URL and the delete flag are static so that they
 * survive that recreation. They are reset only when onCreate receives no saved state. Nothing
 * reaches the server until the complete button passes validation and calls updateProfile with
 * whatever URL is held.
 */
package com.selrilix.nameacademy.ui.mypage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import com.selrilix.nameacademy.ui.common.ListDialog;
import com.selrilix.nameacademy.util.BitmapResizer;
import com.selrilix.nameacademy.util.ImageFileUtils;
import com.selrilix.nameacademy.util.StringSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

public class MyProfileModifyActivity extends BaseActivity {
    @BindView(R.id.profile_imageview)
    ImageView mMyProfileImageView;
    @BindView(R.id.nickname_edittext)
    EditText mNicknameEditText;
    @BindView(R.id.drip_edittext)
    EditText mDripEditText;

    private UserStats currentUser;
    /**
     * Static so the URL outlives recreate() after an upload. A newly opened screen starts again
     * from the account's URL.
     */
    private static String profileImageUrl;
    /**
     * Set when the user chooses "delete", so a recreated screen keeps the removal.
     */
    private static boolean profileImageDeleted;

    private static final String TAG = "MyProfileModifyActivity";
    private RequestManager imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_modify);
        // Must follow setContentView, because the generated binding looks up these ids in the
        // inflated layout; the three view fields stay null until this runs.
        ButterKnife.bind(this);

        // Supplies the initial nickname and drip text, and the fallback image URL used by
        // loadProfileImage.
        currentUser = AccountManager.getCurrentUser();
        // recreate() hands a non-null saved-state Bundle to the new instance, so an uploaded URL
        // and the delete flag survive it; only a fresh launch clears them.
        if (savedInstanceState == null) {
            profileImageUrl = null;
            profileImageDeleted = false;
        }
        mNicknameEditText.setText(currentUser.getNick());
        mDripEditText.setText(currentUser.getDrip());
        // A "set" extra equal to "drip" starts the cursor in the drip field; any exception here,
        // such as a missing "set" value, is swallowed so the screen still opens.
        if (getIntent().getExtras() != null) {
            try {
                if (getIntent().getExtras().getString("set").equals("drip")) {
                    mDripEditText.requestFocus();
                }
            } catch (Exception e) {}
        }
        // Stored so loadProfileImage can reuse one Glide request manager tied to this activity's
        // lifecycle.
        imageLoader = Glide.with(this);
        loadProfileImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage decodes the gallery result started by openGallery in the dialog; picker errors
        // are ignored and leave the current image unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {}
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Only a cancelled camera capture leaves a file behind, so only that source needs
                // its leftover photo deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photo = EasyImage.lastlyTakenButCanceledPhoto(MyProfileModifyActivity.this);
                    if (photo != null) {
                        photo.delete();
                    }
                }
            }
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // A null result from prepareImageFile is passed on, and uploadProfileImage turns
                // it into a failure toast.
                File resizedImageFile = prepareImageFile(imageFile);
                uploadProfileImage(resizedImageFile);
            }
        });
    }

    @OnClick({R.id.profile_imageview, R.id.btn_back, R.id.complete_textview, R.id.sign_drop_textview})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.profile_imageview:
                // The menu has four entries only while a URL is held; with none, viewing or
                // deleting has nothing to act on, so only the gallery and camera entries are
                // offered.
                ListDialog listDialog;
                if (!TextUtils.isEmpty(profileImageUrl)) {
                    final List<String> options = new ArrayList<>();
                    options.add(getString(R.string.popup_profile_photo));
                    options.add(getString(R.string.popup_profile_camera));
                    options.add(getString(R.string.popup_profile_view));
                    options.add(getString(R.string.popup_profile_delete));
                    listDialog = new ListDialog(this, getString(R.string.popup_title_notice), options, new StringSelectListener() {
                        @Override
                        public void onSelectYes(String value) {
                            // The selection is matched by its displayed text against the list, so
                            // the order of the options fixes each action: 0 gallery, 1 camera, 2
                            // view, 3 delete.
                            if (value.equals(options.get(0))) {
                                EasyImage.openGallery(MyProfileModifyActivity.this, 0);
                            } else if (value.equals(options.get(1))) {
                                // The camera entry opens no camera; it only shows a toast.
                                showToast("카메라 기능은 준비중입니다.", Toast.LENGTH_SHORT);
                            } else if (value.equals(options.get(2))) {
                                Intent intent = new Intent(MyProfileModifyActivity.this, ImageDetailActivity.class);
                                intent.putExtra("type", "profile");
                                intent.putExtra("imagePath", profileImageUrl);
                                startActivity(intent);
                            } else if (value.equals(options.get(3))) {
                                // Deletion is local until the complete button is pressed, which
                                // sends this null URL to changeMyInfo. The flag stops
                                // loadProfileImage from restoring the account's URL after a
                                // recreate.
                                profileImageUrl = null;
                                profileImageDeleted = true;
                                Glide.with(MyProfileModifyActivity.this)
                                        .load(R.drawable.img_profile_default)
                                        .into(mMyProfileImageView);
                            }
                        }
                        @Override
                        public void onSelectNo() {}
                    });

                } else {
                    final List<String> options = new ArrayList<>();
                    options.add(getString(R.string.popup_profile_photo));
                    options.add(getString(R.string.popup_profile_camera));
                    listDialog = new ListDialog(this, getString(R.string.popup_title_notice), options, new StringSelectListener() {
                        @Override
                        public void onSelectYes(String value) {
                            if (value.equals(options.get(0))) {
                                EasyImage.openGallery(MyProfileModifyActivity.this, 0);
                            } else if (value.equals(options.get(1))) {
                                showToast("카메라 기능은 준비중입니다.", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onSelectNo() {}
                    });
                }
                listDialog.show();
                break;
            case R.id.complete_textview:
                // Trimmed before validation, so surrounding spaces neither count toward the length
                // nor fail the pattern.
                String nickName = mNicknameEditText.getText().toString().trim();

                if (TextUtils.isEmpty(nickName)) {
                    showToast(getString(R.string.login_error_signup_nickname_empty_toast), Toast.LENGTH_SHORT);
                } else if (!nickName.matches("^[\\w가-힣]{2,10}$")) {
                    showToast(getString(R.string.profile_modify_nick_name_regex_error_toast), Toast.LENGTH_SHORT);
                } else if (nickName.length() > 10) {
                    showToast(getString(R.string.login_error_sugnup_nickname_10_toast), Toast.LENGTH_SHORT);
                } else {
                    updateProfile(nickName);
                }
                break;
            case R.id.sign_drop_textview:
                startActivity(new Intent(MyProfileModifyActivity.this, SignDropActivity.class));
                break;
        }
    }

    private File prepareImageFile(File imageFile) {
        // The size check runs on the original file, before resizing; its result is passed to
        // saveBitmapToCache.
        boolean isSmallImage = BitmapResizer.isSmallFit(imageFile, 512);

        // The bitmap is scaled to fit a 512 by 512 box, fitting to width, before it is written to
        // the cache.
        Bitmap resizedBitmap = BitmapResizer.resize(imageFile, 512, 512,
                BitmapResizer.FitMode.FIT_TO_WIDTH);
        File resizedImageFile = ImageFileUtils.saveBitmapToCache(this, resizedBitmap,
                isSmallImage);

        // EXIF data is copied from the original to the resized file; if the copy throws, the
        // resized file is not used and null signals failure.
        try {
            ImageFileUtils.copyExif(imageFile.getPath(), resizedImageFile.getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        return resizedImageFile;
    }

    private void uploadProfileImage(File imageFile) {
        if (imageFile == null) {
            showToast("사진 저장에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            return;
        }

        showProgressDialog(this);

        // The file is uploaded under the "profile" type; on success the server's response string
        // is taken as the image URL.
        ContentApi.uploadImage(this, "profile", imageFile.getPath(),
                new ResponseCallback<String>() {
                    @Override
                    public void onException(int code, Exception e) {
                        hideProgressDialog();
                        // On failure the view is cleared, but profileImageUrl keeps its earlier
                        // value, so a later save still sends the previous URL.
                        mMyProfileImageView.setImageBitmap(null);
                        showToast("사진 업로드에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onResponse(String data) {
                        hideProgressDialog();
                        profileImageUrl = data;
                        // Reloads the screen so the uploaded image is shown
                        recreate();
                    }
                });
    }

    private void updateProfile(String nick) {
        showProgressDialog(this);

        // Sends the trimmed drip text and the current profileImageUrl, which may be an uploaded
        // URL, the account's URL, or null after a delete.
        AccountManager.changeMyInfo(this,
                nick, mDripEditText.getText().toString().trim(), profileImageUrl,
                new ResponseCallback<UserStats>() {
                    @Override
                    public void onException(int code, Exception e) {
                        hideProgressDialog();
                        // Only these four codes show a message; any other failure just hides the
                        // progress dialog.
                        switch (code) {
                            case 404:
                                showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                                break;
                            case 550:
                                showToast(getString(R.string.profile_modify_error_nick_name_toast),
                                        Toast.LENGTH_SHORT);
                                break;
                            case 409:
                                showToast(getString(R.string.login_error_signup_nickname_toast),
                                        Toast.LENGTH_SHORT);
                                break;
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast),
                                        Toast.LENGTH_SHORT);
                                break;
                        }
                    }

                    @Override
                    public void onResponse(UserStats data) {
                        hideProgressDialog();
                        showToast(getString(R.string.profile_modify_complete_toast),
                                Toast.LENGTH_SHORT);
                        // RESULT_OK tells the calling screen that the profile changed before this
                        // one closes.
                        MyProfileModifyActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * The account's stored URL is used only when no URL is held yet and the image was not
     * deleted. A URL from an upload therefore takes precedence.
     */
    private void loadProfileImage() {
        if (TextUtils.isEmpty(profileImageUrl) && !profileImageDeleted) {
            profileImageUrl = currentUser.getImageUrl();
        }

        // centerCrop fills the view, cropping whichever side overflows.
        imageLoader.load(profileImageUrl)
                .apply(new RequestOptions().centerCrop())
                .into(mMyProfileImageView);
    }
}
