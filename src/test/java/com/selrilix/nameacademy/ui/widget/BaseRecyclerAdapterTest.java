/*
 * Checks, under Robolectric, how BaseRecyclerAdapter places an optional header and footer around a
 * fixed list of three basic items. A small subclass supplies the flags, the item count and the
 * item types, and records every bind call it receives. bindAll drives the adapter through every
 * position the way RecyclerView would: it gets the position's view type, creates a holder for that
 * type and binds it. Each test then compares the kinds of holders created and the positions each
 * bind method was given.
 */
package com.selrilix.nameacademy.ui.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The runner supplies the Android Context that every View built in this test needs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Names the factory method that built the holder, so the test can see which create method
         * the base adapter dispatched each view type to.
         */
        final String kind;

        Holder(String kind) {
            // RecyclerView.ViewHolder rejects a null itemView, so each holder gets a plain View
            // built on the application context.
            super(new View(RuntimeEnvironment.getApplication()));
            this.kind = kind;
        }
    }

    /** Three items; item 1 has basic type 1, the others 0. Records what it is asked to bind. */
    static class Adapter extends BaseRecyclerAdapter {
        /**
         * Both flags are false until a test sets them, and they must be set before the adapter is
         * asked for counts or types.
         */
        boolean header;
        boolean footer;
        /**
         * Holds every bind in call order: header and footer entries carry the position they were
         * bound at, and basic entries carry the index the base adapter passed down.
         */
        final List<String> bound = new ArrayList<>();

        @Override public boolean useHeader() { return header; }
        @Override public boolean useFooter() { return footer; }
        @Override public int getBasicItemCount() { return 3; }
        /**
         * Item 1 gets a type other than 0, so the tests can tell whether basic types pass through
         * the header offset unchanged.
         */
        @Override public int getBasicItemType(int position) { return position == 1 ? 1 : 0; }
        @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return new Holder("header"); }
        @Override public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) { return new Holder("footer"); }
        /**
         * The view type is put into the kind, so a created sequence of basic0, basic1, basic0
         * shows which basic type reached this factory for each position.
         */
        @Override public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) { return new Holder("basic" + viewType); }
        @Override public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) { bound.add("header@" + position); }
        @Override public void onBindFooterView(RecyclerView.ViewHolder holder, int position) { bound.add("footer@" + position); }
        /**
         * The index is recorded without an "@", which makes it easy to check against 0..2 no
         * matter where the item sits in the adapter.
         */
        @Override public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) { bound.add("basic" + position); }
    }

    /**
     * Creates a new holder for every position from 0 to getItemCount() - 1 and binds it at once,
     * with no recycling, and returns the holder kinds in position order.
     */
    private static List<String> bindAll(Adapter adapter) {
        // The parent is only there to satisfy the create signature; the test factories never read
        // it.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> created = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The cast holds because every create method in Adapter returns a Holder.
            Holder holder = (Holder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            created.add(holder.kind);
            adapter.onBindViewHolder(holder, i);
        }
        return created;
    }

    @Test
    public void headerAndFooterWrapTheBasicItemsWhosePositionsStartAtZero() {
        Adapter adapter = new Adapter();
        adapter.header = true;
        adapter.footer = true;

        // Three basic items plus one header and one footer give 5.
        assertEquals(5, adapter.getItemCount());
        // Adapter position 2 is basic index 1, so it must create basic1; the header and footer
        // view types must lead back to their own factories.
        assertEquals(List.of("header", "basic0", "basic1", "basic0", "footer"), bindAll(adapter));
        // The header takes slot 0 and shifts every basic index down by one, so adapter position 3
        // is bound as basic2; the header and footer get their raw adapter positions 0 and 4.
        assertEquals(List.of("header@0", "basic0", "basic1", "basic2", "footer@4"), adapter.bound);
    }

    @Test
    public void withoutHeaderOrFooterPositionsPassThrough() {
        // Both flags keep their default of false.
        Adapter adapter = new Adapter();

        assertEquals(3, adapter.getItemCount());
        assertEquals(List.of("basic0", "basic1", "basic0"), bindAll(adapter));
        // With no header, adapter positions and basic indexes are the same.
        assertEquals(List.of("basic0", "basic1", "basic2"), adapter.bound);
        // The basic type for position 1 is expected back exactly as getBasicItemType gave it.
        assertEquals(1, adapter.getItemViewType(1));
    }
}
