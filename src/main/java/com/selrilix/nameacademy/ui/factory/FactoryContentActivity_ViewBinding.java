/*
 * Binds the activity's recycler view and five buttons from a view tree and sends every button
 * click to the activity's single onClick method; unbind undoes all of it. Each button view is kept
 * in a field so that unbind can detach its listener later.
 */
package com.selrilix.nameacademy.ui.factory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FactoryContentActivity_ViewBinding implements Unbinder {
    private FactoryContentActivity target;

    private View viewBtnBack;

    private View viewBtnDownload;

    private View viewBtnSns;

    private View viewBtnOpening;

    private View viewBtnMore;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's layout can be
     * found.
     */
    public FactoryContentActivity_ViewBinding(FactoryContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FactoryContentActivity_ViewBinding(final FactoryContentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change fails at bind time rather than on first use.
        target.mFactoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mFactoryRecyclerView'", SuperRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
        viewBtnDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sns, "method 'onClick'");
        viewBtnSns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_opening, "method 'onClick'");
        viewBtnOpening = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
        viewBtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a second unbind call throws instead of
        // touching views that were already released.
        FactoryContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFactoryRecyclerView = null;

        // Removing each listener stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnDownload.setOnClickListener(null);
        viewBtnDownload = null;
        viewBtnSns.setOnClickListener(null);
        viewBtnSns = null;
        viewBtnOpening.setOnClickListener(null);
        viewBtnOpening = null;
        viewBtnMore.setOnClickListener(null);
        viewBtnMore = null;
    }
}
