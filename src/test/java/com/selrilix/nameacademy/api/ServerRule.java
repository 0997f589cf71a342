package com.selrilix.nameacademy.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import com.selrilix.nameacademy.database.PushRepository;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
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
        // Robolectric keeps statics between tests: a progress dialog left from an earlier test is added to that
        // test's window manager but removed from this one's, so it could be shown only once here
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
        try {
            Field executor = ApiClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
            await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /** Signs up an email account through AccountManager: it is then the logged-in user. */
    public UserStats signUp(String email, String nickname) {
        return call((ResponseCallback<UserStats> cb) -> AccountManager.SignUpAccount(ApiClient.getContext(), "email", email, nickname, "pw", cb)).value;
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

    /** Runs the main looper until done holds (replies arrive from a background thread), at most 5 s. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply from the backend stand-in");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
