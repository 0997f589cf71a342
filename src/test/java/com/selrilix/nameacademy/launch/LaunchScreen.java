/*
 * Drives a full app start and records it. seed() makes one account's contest post, another
 * account's title comment on it and a 3-star vote for that title, then sets contest_hours to 0.
 * launch() resolves the manifest's launcher activity and idles the main looper for 15 seconds,
 * starting each activity the current one asks for. It then prints the visible view tree with ids,
 * texts and on-screen rectangles, and draws the last activity and every shown dialog into a PNG.
 * The qualifiers fix the screen size, so the capture's dimensions do not vary.
 */
package com.selrilix.nameacademy.launch;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ApiClient;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend stand-in with what its users did before (one contest post whose best title
 * won stars, so the award list has a post), then the manifest's launcher activity as a user does;
 * follows the activities it starts, prints the visible view tree (and the dialog over it) and saves
 * the screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {
    /**
     * The rule runs around launch(), so seed() can use server.signUp and server.server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launch() throws Exception {
        seed();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With the package set, only this app's MAIN/LAUNCHER activities are listed; get(0) needs
        // at least one, and an empty list throws IndexOutOfBoundsException.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Activity activity = start(Class.forName(found.get(0).activityInfo.name), launch);
        // The loop always runs the full 15 s. Each pass advances the main looper by 200 ms, starts
        // at most one requested activity and sleeps 50 ms of real time so background threads can
        // answer. A later activity replaces the earlier one, so the screen printed is the last one
        // started.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(Class.forName(next.getComponent().getClassName()), next);
            }
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, 0);
        // Math.max(1, …) keeps createBitmap from failing when the decor view was never laid out
        // and reports a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs and dialogs whose window never got a size are skipped.
            if (!dialog.isShowing() || dialog.getWindow().getDecorView().getWidth() == 0) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(window, 0);
            // Each dialog first dims the capture with translucent black and is then drawn centred;
            // for example, a 300-px-wide dialog on a 720-px root is shifted (720 − 300) / 2 = 210
            // px right.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The launcher.screenshot system property picks the path; without it the file is
        // target/screenshot.png, relative to the working directory.
        File png = new File(System.getProperty("launcher.screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * The order matters. The opener signs up first, so the upload and the award post are theirs.
     * The writer then signs up and adds the title comment. The opener signs back in to send that
     * title to voting and logs out, so the launch starts signed out.
     */
    private void seed() throws Exception {
        Context cx = ApiClient.getContext();
        File image = new File(cx.getCacheDir(), "seed.png");
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4285F4);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.signUp("opener@example.com", "사진가");
        // call turns each callback-style API method into a blocking call whose result is in value;
        // here it is the URL the award post uses.
        String url = call((ResponseCallback<String> cb) -> ContentApi.uploadImage(cx, "image", image.getPath(), cb)).value;
        call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, url, false, new String[]{"하늘"}, "", "1", cb));
        // Page 0 with size 20: only one post is seeded, so get(0) is the post just added.
        String postId = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value.get(0).getId();
        server.signUp("writer@example.com", "작가");
        Comment title = call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(cx, postId, null, "파란 하늘이 전부다", cb)).value;
        call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(cx, "email", "opener@example.com", "pw", cb));
        call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(cx, postId, title.getCommentID(), 3, cb));
        call((ResponseCallback<Boolean> cb) -> AccountManager.logout(cx, cb));
        server.server.operator().addProperty("contest_hours", 0);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Class<?> cls, Intent intent) {
        // setup() runs the lifecycle through resume and makes the activity visible, so its views
        // are laid out before they are printed or drawn.
        return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    private void print(View view, int depth) {
        // An invisible or gone view is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect r = new Rect();
        // The rectangle holds the part of the view visible on screen, in global coordinates.
        view.getGlobalVisibleRect(r);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Empty texts are not quoted, so only labels with content show.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(' ').append(r.toShortString());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
