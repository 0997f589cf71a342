package com.selrilix.nameacademy.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user sees and taps on the app's screens, for the tests. */
public final class Screens {
    private Screens() {
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list inside a SuperRecyclerView of parent. */
    public static RecyclerView list(View parent, int id) {
        return ((SuperRecyclerView) parent.findViewById(id)).getRecyclerView();
    }

    /** The row at i of a list, once it is there, scrolled to. */
    public static View row(RecyclerView list, int i) {
        ServerRule.await(() -> {
            if (list.findViewHolderForAdapterPosition(i) == null && list.getAdapter().getItemCount() > i) {
                list.scrollToPosition(i);
            }
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The entries of the ListDialog shown last. */
    public static List<String> menu() {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(text(list.getChildAt(i), R.id.item_title_textview));
        }
        return items;
    }

    /** Taps the entry of the ListDialog shown last. */
    public static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        list.getChildAt(menu().indexOf(item)).findViewById(R.id.item_title_textview).performClick();
    }

    /** The intent of the next activity of this class the app started. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())));
        if (intent == null) {
            throw new AssertionError(cls.getSimpleName() + " not started");
        }
        return intent;
    }

    /** Builds the next activity of this class the app started, as the system would. */
    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }
}
