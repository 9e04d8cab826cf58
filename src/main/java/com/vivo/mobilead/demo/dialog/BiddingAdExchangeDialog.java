/*
 * Builds a dialog in code that shows a bidding ad's price and price level and lets the user report
 * the auction as won or lost with an editable price. setBiddingAd must be called before the dialog
 * is first shown, because onCreate reads the ad to fill its views. Both buttons share one click
 * listener. It parses the price field, closes the dialog, and then calls the ad's win or loss
 * notification.
 */
package com.vivo.mobilead.demo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 竞价广告的结算弹窗：shows the ad's price and price level; the price field, filled with the ad's
 * price, is sent to the ad as a win or a loss.
 */
public class BiddingAdExchangeDialog extends Dialog {
    /**
     * 竞价失败原因：出价低于其他竞价方
     */
    public static final int LOSS_REASON_LOW_PRICE = 1;

    /**
     * Set by setBiddingAd. onCreate and the click listener both dereference it without a check.
     */
    private IBiddingAd biddingAd;

    public BiddingAdExchangeDialog(Context context) {
        super(context);
    }

    public void setBiddingAd(IBiddingAd biddingAd) {
        this.biddingAd = biddingAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("竞价广告");
        Context context = getContext();
        TextView info = new TextView(context);
        // A null price level prints as text. With price 50 and no level, the line reads
        // 价格：50，价格等级：null.
        info.setText("价格：" + biddingAd.getPrice() + "，价格等级：" + biddingAd.getPriceLevel());
        final EditText priceEdit = new EditText(context);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field starts at the ad's own price, so an untouched field reports that price. With
        // price 50, a win sent without edits carries 50.
        priceEdit.setText(String.valueOf(biddingAd.getPrice()));
        final Button winButton = new Button(context);
        winButton.setText("竞价成功");
        Button lossButton = new Button(context);
        lossButton.setText("竞价失败");

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int price;
                try {
                    // trim drops surrounding spaces. An empty field, or digits beyond the int
                    // range, throw NumberFormatException.
                    price = Integer.parseInt(priceEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "请输入正确的价格", Toast.LENGTH_SHORT).show();
                    // Returning here leaves the dialog open so the user can correct the price, and
                    // no notification is sent.
                    return;
                }
                // The dialog is dismissed before the ad is told the result, so it is already
                // closing even if the notification call throws.
                dismiss();
                // The listener is shared, so the clicked view picks the call. The win button sends
                // a win. Any other view sends a loss with reason LOW_PRICE, and only the loss
                // button is wired to it.
                if (v == winButton) {
                    biddingAd.sendWinNotification(price);
                } else {
                    biddingAd.sendLossNotification(price, LOSS_REASON_LOW_PRICE);
                }
            }
        };
        winButton.setOnClickListener(onClick);
        lossButton.setOnClickListener(onClick);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(info);
        layout.addView(priceEdit);
        layout.addView(winButton);
        layout.addView(lossButton);
        setContentView(layout);
    }

    public interface IBiddingAd {
        void sendWinNotification(int price);

        void sendLossNotification(int price, int reason);

        int getPrice();

        String getPriceLevel();
    }
}
