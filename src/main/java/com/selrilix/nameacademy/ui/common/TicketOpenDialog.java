/*
 * Fetches how many open tickets the user holds and shows that count as up to ten highlighted
 * ticket images plus a formatted text line, then lets the user cancel, earn more through an offer
 * wall, or spend a ticket. The constructor inflates the layout, wires the three buttons to one
 * shared click listener, and starts loadOpenTicket. The asynchronous response stores the count in
 * ticketCount and redraws through updateTicketSelection. The click listener reads ticketCount to
 * refuse opening at zero and reports choices back through the StringSelectListener. Closing the
 * offer wall runs loadOpenTicket again, so a changed balance is shown.
 */
package com.selrilix.nameacademy.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

public class TicketOpenDialog extends Dialog {

    private static final String TAG = "t";

    private Activity activity;
    private StringSelectListener listener = null;
    /**
     * Last count received from the server. It stays 0 until the first response arrives, so
     * pressing open before loading finishes shows the no-ticket toast.
     */
    private int ticketCount;

    private ImageView ticketImageView1;
    private ImageView ticketImageView2;
    private ImageView ticketImageView3;
    private ImageView ticketImageView4;
    private ImageView ticketImageView5;
    private ImageView ticketImageView6;
    private ImageView ticketImageView7;
    private ImageView ticketImageView8;
    private ImageView ticketImageView9;
    private ImageView ticketImageView10;
    private TextView myOpenTicketTextView;
    private TextView cancelTextView;
    private TextView freeChargeTextView;
    private TextView openingTextView;

    /**
     * Shared by all three buttons. Branches that return early keep the dialog open; cancel and a
     * successful open fall through to dismiss().
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelTextView) {
                // With no listener the method returns before dismiss, so cancel then leaves the
                // dialog open.
                if (listener == null)
                    return;
                listener.onSelectNo();
            } else if (view == freeChargeTextView) {
                // The offer wall is opened for the current user's id, and the dialog stays open.
                // The event listener registered afterwards reloads the ticket count when the wall
                // page closes.
                UserStats user = AccountManager.getCurrentUser();
                IgawCommon.setUserId(activity, user.getId());
                IgawAdpopcorn.openOfferWall(activity);
                IgawAdpopcorn.setEventListener(getContext(), new IAdPOPcornEventListener() {
                    @Override
                    public void OnClosedOfferWallPage() {
                        loadOpenTicket();
                    }
                });
                return;
            } else if (view == openingTextView) {

                // At zero tickets a toast is shown and the dialog stays. Otherwise "opening" goes
                // to the caller, which decides what spending a ticket means, and the dialog is
                // dismissed.
                if (ticketCount == 0) {
                    Toast.makeText(getContext(), getContext().getString(R.string.popup_ticket_no_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onSelectYes("opening");
            } else {
                // Clicks from any other view are ignored.
                return;
            }
            dismiss();
        }
    };

    public TicketOpenDialog(Activity activity) {
        super(activity);
    }

    public TicketOpenDialog(Activity activity, StringSelectListener l) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀바 제거
        // The no-title feature is requested before setContentView because the platform rejects
        // feature requests once content has been added.
        setContentView(R.layout.dialog_open_ticket);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        this.activity = activity;
        ticketImageView1 = findViewById(R.id.ticket1_imageview);
        ticketImageView2 = findViewById(R.id.ticket2_imageview);
        ticketImageView3 = findViewById(R.id.ticket3_imageview);
        ticketImageView4 = findViewById(R.id.ticket4_imageview);
        ticketImageView5 = findViewById(R.id.ticket5_imageview);
        ticketImageView6 = findViewById(R.id.ticket6_imageview);
        ticketImageView7 = findViewById(R.id.ticket7_imageview);
        ticketImageView8 = findViewById(R.id.ticket8_imageview);
        ticketImageView9 = findViewById(R.id.ticket9_imageview);
        ticketImageView10 = findViewById(R.id.ticket10_imageview);
        myOpenTicketTextView = findViewById(R.id.my_open_ticket_textview);
        cancelTextView = findViewById(R.id.cancel_textview);
        cancelTextView.setOnClickListener(clickListener);
        freeChargeTextView = findViewById(R.id.free_charge_textview);
        freeChargeTextView.setOnClickListener(clickListener);
        openingTextView = findViewById(R.id.opening_textview);
        openingTextView.setOnClickListener(clickListener);

        listener = l;

        // Loading starts only after every view is bound, because the response handler writes into
        // the image views and the count text.
        loadOpenTicket();
    }

    private void loadOpenTicket() {
        // The progress dialog is shown only when the host is a BaseActivity, and each callback
        // hides it under the same check, so show and hide stay paired.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(getContext());
        }
        ContentApi.getOpenTicket(getContext(), new ResponseCallback<Integer>() {
            @Override
            public void onException(int code, Exception e) {

                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressDialog();
                }

                // Code 500 shows a retry toast and, having no break, continues into the 4030 case,
                // so both codes dismiss the dialog. Any other code leaves it open with the
                // previously shown count.
                switch (code) {
                    case 500:
                        Toast.makeText(getContext(), getContext().getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT).show();
                    case 4030:
                        dismiss();
                        break;
                }
            }

            @Override
            public void onResponse(Integer count) {

                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressDialog();
                }

                // Stored before the redraw so later clicks check the new count.
                ticketCount = count;
                updateTicketSelection(ticketCount);
            }
        });
    }

    /**
     * Clears all ten images, then enters the switch at the count and falls through to case 1. For
     * count 3 it enters at case 3 and selects images 3, 2 and 1, leaving 4 to 10 cleared. Counts
     * below 1 or above 10 hit default, so every image stays cleared.
     */
    private void updateTicketSelection(int count) {

        ticketImageView1.setSelected(false);
        ticketImageView2.setSelected(false);
        ticketImageView3.setSelected(false);
        ticketImageView4.setSelected(false);
        ticketImageView5.setSelected(false);
        ticketImageView6.setSelected(false);
        ticketImageView7.setSelected(false);
        ticketImageView8.setSelected(false);
        ticketImageView9.setSelected(false);
        ticketImageView10.setSelected(false);

        switch (count) {
            case 10:
                ticketImageView10.setSelected(true);
            case 9:
                ticketImageView9.setSelected(true);
            case 8:
                ticketImageView8.setSelected(true);
            case 7:
                ticketImageView7.setSelected(true);
            case 6:
                ticketImageView6.setSelected(true);
            case 5:
                ticketImageView5.setSelected(true);
            case 4:
                ticketImageView4.setSelected(true);
            case 3:
                ticketImageView3.setSelected(true);
            case 2:
                ticketImageView2.setSelected(true);
            case 1:
                ticketImageView1.setSelected(true);
            default:
                break;
        }

        // The text always shows the raw count. A count of 12 selects no image but still puts 12
        // into the popup_ticket string.
        myOpenTicketTextView.setText(
                String.format(getContext().getResources().getString(R.string.popup_ticket), count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs when the dialog is first shown. It makes the window background transparent so only
        // the layout draws, keeps the full-width, wrap-height size, and dims the activity behind
        // by 0.7.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        window.setAttributes(layoutParams);
    }

}
