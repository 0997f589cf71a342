package com.selrilix.nameacademy.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import com.bumptech.glide.Glide;
import com.selrilix.nameacademy.database.PushRepository;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in in-process on a free port of 127.0.0.1 and points the app's
 * "server_url" and "naver_api_url" properties at it; the test starts signed out. Stops it after the test. Use as
 * {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, BackendServer.DATA);
        ApiClient.init(RuntimeEnvironment.getApplication());
        ApiClient.setProperty(ApiClient.getContext(), "server_url", server.url());
        ApiClient.setProperty(ApiClient.getContext(), "naver_api_url", server.url());
        AccountManager.setCurrentUser(null);
        // as in a new process: no earlier test's screen holds the progress dialog BaseActivity and BaseFragment share,
        // and ButterKnife's clicks, shut for a moment after each one, are open again
        for (Class<?> base : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
            Field dialog = base.getDeclaredField("progressDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        }
        // and ButterKnife's static click gate, which a click re-opens by a post the earlier test may have left queued
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // and the push store opened on an earlier test's application, whose pushes would show here
        Field pushes = PushRepository.class.getDeclaredField("instance");
        pushes.setAccessible(true);
        pushes.set(null, null);
    }

    @Override
    protected void after() {
        // A request still out would answer into the next test's main looper: its answer comes here
        awaitIdle();
        server.stop();
        // Glide is one for the process: the next test's application gets its own
        Glide.tearDown();
    }

    /** Signs up an email account through AccountManager: it is then the logged-in user. */
    public UserStats signUp(String email, String nickname) {
        return call((ResponseCallback<UserStats> cb) -> AccountManager.SignUpAccount(ApiClient.getContext(), "email", email, nickname, "pw", cb)).value;
    }

    /** Signs in as nick (account nick@b.c), signing it up first when there is none. */
    public UserStats as(String nick) {
        UserStats in = call((ResponseCallback<UserStats> cb) -> AccountManager.SignInAccount(ApiClient.getContext(), "email", nick + "@b.c", "pw", cb)).value;
        return in != null ? in : signUp(nick + "@b.c", nick);
    }

    /**
     * opener's contest post of image with writer's title (none when title is null), which opener gives stars; returns
     * the post's id, signed out. With contest_hours 0 the post is at once an award post when its title has stars.
     */
    public String post(String opener, String image, String writer, String title, int stars) {
        String openerId = as(opener).getId();
        call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(ApiClient.getContext(), image, false, new String[0], "", "1", cb));
        String postId = call((ResponseCallback<List<Post>> cb) -> AccountManager.getLinkedContentList("compate", openerId, 0, 1, cb)).value.get(0).getId();
        if (title != null) {
            as(writer);
            Comment made = call((ResponseCallback<Comment> cb) -> ContentApi.addContentComment(ApiClient.getContext(), postId, null, title, cb)).value;
            as(opener);
            call((ResponseCallback<Comment> cb) -> ContentApi.sendToVoting(ApiClient.getContext(), postId, made.getCommentID(), stars, cb));
        }
        AccountManager.setCurrentUser(null);
        AccountManager.setAuthToken("");
        return postId;
    }

    /** A small picture (PNG, or GIF when gif) uploaded by opener; its address on the stand-in. */
    public String picture(boolean gif) throws IOException {
        File file = File.createTempFile("picture", gif ? ".gif" : ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), gif ? "gif" : "png", file);
        as("opener");
        return call((ResponseCallback<String> cb) -> ContentApi.uploadImage(ApiClient.getContext(), "image", file.getPath(), cb)).value;
    }

    /** One reply: the value of onResponse, or the status of onException. */
    public static class Reply<T> implements ResponseCallback<T> {
        public T value;
        public int status;
        public boolean done;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onException(int statusCode, Exception e) {
            status = statusCode;
            done = true;
        }
    }

    /** Makes one request through the app's api classes and waits for its reply. */
    public static <T> Reply<T> call(Consumer<ResponseCallback<T>> request) {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        await(() -> reply.done);
        return reply;
    }

    /** Lets the replies to the requests already sent arrive: one more round trip to the stand-in, then none is out. */
    public static void settle() {
        call((ResponseCallback<Post> cb) -> ContentApi.getAwardInfo("0", cb));
        awaitIdle();
    }

    /** Waits until no request is out and every reply has been handled on the main looper. */
    public static void awaitIdle() {
        try {
            Field executor = ApiClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
            await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds (replies arrive from a background thread), at most 20 s (a loaded machine is slow). */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply from the backend stand-in");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
