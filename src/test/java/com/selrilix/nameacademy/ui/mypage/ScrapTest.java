/*
 * Checks that a member's scrap list shows only the posts that member scrapped. An opener signs up
 * and adds two award posts through ContentApi against the rule's server, then a second member
 * signs up and scraps one of them. MyScrapActivity is built last, and its list is awaited until it
 * fills.
 */
package com.selrilix.nameacademy.ui.mypage;

import static com.selrilix.nameacademy.api.ServerRule.call;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.model.Post;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My scraps. */
@RunWith(RobolectricTestRunner.class)
public class ScrapTest {
    /**
     * Gives each test its own server and the sign-up, call and await helpers used below.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void myScrapsListTheScrappedPosts() {
        Context cx = RuntimeEnvironment.getApplication();
        server.signUp("opener@mail.kr", "개최자");
        for (int i = 0; i < 2; i++) {
            // Two posts are added, so a list of every post would hold 2 rows rather than the 1
            // asserted at the end.
            call((ResponseCallback<Boolean> cb) -> ContentApi.addAwardContent(cx, server.server.url() + "/uploads/post.jpg", false, new String[0], "", "1", cb));
        }
        // The contest list is read while the opener is still the one signed up, to get the ids of
        // the posts just added.
        List<Post> posts = call((ResponseCallback<List<Post>> cb) -> ContentApi.getContestList(0, 0, 20, null, cb)).value;
        server.signUp("me@mail.kr", "스크랩회원");
        // The scrap is made after the second sign-up and targets only the post at index 1.
        call((ResponseCallback<Boolean> cb) -> ContentApi.scrapContent(cx, posts.get(1).getId(), cb));

        MyScrapActivity scraps = Robolectric.buildActivity(MyScrapActivity.class).setup().get();
        SuperRecyclerView list = scraps.findViewById(R.id.lv_arena_list);
        // The screen loads its list asynchronously, so the count is awaited before it is checked;
        // an immediate check would see 0.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
