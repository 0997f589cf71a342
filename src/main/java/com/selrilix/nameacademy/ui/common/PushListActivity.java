/*
 * Shows the signed-in member's stored pushes in a RecyclerView, reading them from PushRepository
 * in pages of PAGE_SIZE and appending each page to the shared pushes list. The first page loads in
 * onCreate, and each later page loads when scrolling reaches the last row, until a short or null
 * page sets lastPage. The adapter reads that same list, so each change to it is followed by a
 * notify call. Tapping a row marks the push read, passes its board and contentId to MainActivity
 * and closes this screen.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.data.Push;
import com.selrilix.nameacademy.database.PushRepository;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.main.MainActivity;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushes stored for the signed-in member, newest first, a page at a time. Tapping one marks it
 * read and opens its board and content on the main screen.
 */
public class PushListActivity extends BaseActivity {
    /**
     * Used both as the read limit and as the test for the end: a page shorter than this means
     * nothing is left.
     */
    private static final int PAGE_SIZE = 20;

    private String userId;
    private List<Push> pushes = new ArrayList<>();
    /**
     * Once true, scrolling no longer triggers reads.
     */
    private boolean lastPage = false;
    private PushAdapter adapter = new PushAdapter();
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a signed-in member there is no userId to query, so the screen sends the user to
        // login and stops before any view is set up.
        UserStats user = AccountManager.getCurrentUser();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        userId = user.getId();

        setContentView(R.layout.activity_push_list);
        findViewById(R.id.push_back_textview).setOnClickListener(v -> finish());
        emptyTextView = findViewById(R.id.push_empty_textview);

        RecyclerView recyclerView = findViewById(R.id.push_recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) view.getLayoutManager();
                // Fires when the last visible index reaches the last loaded row. For example, with
                // 20 rows loaded, showing index 19 reads again at offset 20.
                if (!lastPage && layoutManager.findLastVisibleItemPosition() >= pushes.size() - 1) {
                    loadPushes();
                }
            }
        });
        loadPushes();
    }

    private void loadPushes() {
        // readPushes gives null for an empty page.
        List<Push> page = PushRepository.getInstance(this).readPushes(userId, pushes.size(), PAGE_SIZE);
        if (page != null) {
            pushes.addAll(page);
        }
        // With 45 stored pushes, the reads return 20, 20 and 5 rows, and the 5 ends paging. With
        // exactly 40, a third read yields null and ends it.
        lastPage = page == null || page.size() < PAGE_SIZE;
        emptyTextView.setVisibility(pushes.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void openPush(int position) {
        Push push = pushes.get(position);
        // The read flag is saved first, then the in-memory entry is replaced by a new Push with
        // the same fields and 1. The row is then redrawn with the read background.
        PushRepository.getInstance(this).editPush(userId, push.getTitle(), push.getMessage(), push.getBoard(), push.getContentId(), true);
        pushes.set(position, new Push(userId, push.getTitle(), push.getMessage(), push.getBoard(), push.getContentId(), 1, push.getCreatedAt(), push.getUpdatedAt()));
        adapter.notifyItemChanged(position);

        // MainActivity.onNewIntent selects the board's tab and opens the content.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("board", push.getBoard());
        intent.putExtra("contentId", push.getContentId());
        // If MainActivity is already in the task, the screens above it are cleared and the
        // existing instance gets the intent instead of a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    class PushAdapter extends RecyclerView.Adapter<PushViewHolder> {
        @Override
        public PushViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PushViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_push_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PushViewHolder holder, int position) {
            Push push = pushes.get(position);
            holder.titleTextView.setText(push.getTitle());
            holder.messageTextView.setText(push.getMessage());
            holder.dateTextView.setText(CommonUtils.SpanTimeCheck(PushListActivity.this, push.getCreatedAt()));
            // Unread pushes get the tinted background.
            holder.itemView.setBackgroundColor(Color.parseColor(push.isRead() ? "#FFFFFF" : "#FFF6D5"));
            // The position is looked up at click time, so the row still maps to the right push if
            // it has moved since it was bound.
            holder.itemView.setOnClickListener(v -> openPush(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return pushes.size();
        }
    }

    /**
     * Holds the three text views of one row, looked up once when the row is inflated.
     */
    static class PushViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView messageTextView;
        TextView dateTextView;

        PushViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.push_title_textview);
            messageTextView = view.findViewById(R.id.push_message_textview);
            dateTextView = view.findViewById(R.id.push_date_textview);
        }
    }
}
