package com.selrilix.nameacademy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ServerRule;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the content tests share beside Screens: views by type or text, tab pages, dialogs shown, a picked photo. */
public final class ContentTestKit {
    private ContentTestKit() {
    }

    /** The views of a type under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The texts of the TextViews under root with that id. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) {
            if (t.getId() == id) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The first view with that id under root whose row also shows text. */
    public static View inRow(View root, int id, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (t.getText().toString().equals(text)) {
                for (View row = t; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    if (row.findViewById(id) != null) {
                        return row.findViewById(id);
                    }
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets queued main-thread work (layout, posted loads) run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The dialog of that type shown last. */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Runs the main looper until done holds, at most 10 s, leaving other threads (Glide's, the stand-in's) time. */
    public static void loaded(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("nothing loaded");
            }
            idle();
        }
    }

    /** A small JPEG photo. */
    public static File photo(int color) throws IOException {
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the gallery pick the activity sent with a photo. */
    public static void pickPhoto(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(Color.BLUE))));
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void giveBack(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The main screen on one of its five tabs. */
    public static MainActivity mainOn(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(tab);
        idle();
        return main;
    }

    /** The list of the page the tab's pager shows, once it holds count rows. */
    public static RecyclerView shownList(Fragment tab, int pagerId, int count) {
        ServerRule.await(() -> page(tab, pagerId) != null && page(tab, pagerId).getView() != null);
        SuperRecyclerView list = page(tab, pagerId).getView().findViewById(R.id.lv_arena_list);
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
        idle();
        return list.getRecyclerView();
    }

    /** The ticket dialog just opened, once it shows the count. */
    public static TicketOpenDialog tickets(int count) {
        TicketOpenDialog dialog = shown(TicketOpenDialog.class);
        TextView text = dialog.findViewById(R.id.my_open_ticket_textview);
        ServerRule.await(() -> ("보유한 응모권 " + count + "장").equals(text.getText().toString()));
        return dialog;
    }

    /** The upload screen's cell of a category, once the categories are in. */
    public static View cell(OpeningContentDialogActivity upload, String category) {
        ServerRule.await(() -> ((ViewGroup) upload.findViewById(R.id.dialog_create_content_category_selection_layout)).getChildCount() > 0);
        for (TextView cell : views(upload.findViewById(R.id.dialog_create_content_category_selection_layout), TextView.class)) {
            if (cell.getText().toString().equals(category)) {
                return cell;
            }
        }
        throw new AssertionError("no category " + category);
    }

    /** Pulls the list down, as a finger does to refresh it. */
    public static void pull(SuperRecyclerView list) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh())).onRefresh();
    }

    /** The tab the main screen shows. */
    public static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    /** The page fragment the tab's pager shows. */
    public static Fragment page(Fragment tab, int pagerId) {
        ViewPager pager = tab.getView().findViewById(pagerId);
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + pager.getCurrentItem());
    }
}
