/*
 * Shows a titled list of strings and reports which one the user picks. The inline BaseAdapter
 * reads the items list held by the dialog. A tap on a row calls onSelectYes with that row's string
 * and then dismisses. A tap on the cancel area calls onSelectNo instead. The listener may be null,
 * in which case taps only dismiss.
 */
package com.selrilix.nameacademy.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.StringSelectListener;

import java.util.List;

public class ListDialog extends Dialog {
	private static final String TAG = ListDialog.class.getSimpleName();

	private ListView listView;
	private ViewGroup cancelLayout;
	/**
	 * Kept by reference, and the adapter reads it on every getCount and getView call.
	 */
	private List<String> items;

	private com.selrilix.nameacademy.util.StringSelectListener selectListener;

	public ListDialog(Context context, String title, List<String> itemList, com.selrilix.nameacademy.util.StringSelectListener listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_list);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		items = itemList;

		TextView titleTextView = findViewById(R.id.title_textview);
		titleTextView.setText(title);

		listView = findViewById(R.id.listview);
		// mAdapter is a field initializer that runs before the constructor body, so it is already
		// set here.
		listView.setAdapter(mAdapter);

		cancelLayout = findViewById(R.id.cancel_layout);
		cancelLayout.setOnClickListener(cancelClickListener);

		selectListener = listener;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LayoutParams layoutParams = window.getAttributes();
		layoutParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.7f;
		window.setAttributes(layoutParams);
	}

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelLayout) {
                if (selectListener != null) {
                    selectListener.onSelectNo();
                }
            }

            // Dismisses on any click this listener receives, even when the view is not the cancel
            // layout.
            dismiss();
        }
    };

	public BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// The row count is read from the list each time, so three strings give three rows.
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			// Rows never get their data through getItem or getItemId, because getView reads items
			// by position directly.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			// Recycled rows are reused, so the text and the click listener are set again each time
			// to match the new position.
			if (view == null) {
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_dialog_list_item, viewGroup, false);
			}
			final TextView titleTextView = view.findViewById(R.id.item_title_textview);
			titleTextView.setText(items.get(position));
			// The captured final position makes each row report its own string, read from the list
			// at the moment of the tap.
			titleTextView.setOnClickListener((v -> {
				if (selectListener != null) {
					selectListener.onSelectYes(items.get(position));
				}
				dismiss();
			}));

			return view;
		}
	};
}
