/*
 * Signs in and checks home and the dialogs it opens: the offer list, the purchase dialog with its
 * currency conversion and balance check, and the notice dialog with clipboard copying. The seeded
 * user starts at 30.00 SAR, and offer 0 costs 850.00 BDT.
 */
package com.ixvevex.remittance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevex.remittance.activities.DashboardActivity;
import com.ixvevex.remittance.extras.DrivePurchase;
import com.ixvevex.remittance.extras.Helper;
import com.ixvevex.remittance.extras.NoticeDialog;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Clicking the row with both position and id set to offer opens a DrivePurchase, fetched as
     * the most recent dialog shown.
     */
    private static DrivePurchase open(MainActivity home, int offer) {
        ListView list = home.findViewById(R.id.offers_list);
        list.performItemClick(null, offer, offer);
        return (DrivePurchase) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text from the toast's own view, so it only works for toasts built with a layout
     * holding R.id.text.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void homeLoadsTheUserAndTheOffers() {
        MainActivity home = signIn();
        assertEquals(3, home.offers.size());
        assertEquals("Internet Pack", home.offers.get(0).title);
        assertEquals("SAR", MainActivity.currencyCode);
        assertEquals("Demo User", DashboardActivity.userName);
        assertEquals("Hello Demo User", home.nameView.getText().toString());
        assertEquals("30.00 SAR", home.balanceView.getText().toString());
    }

    @Test
    public void purchaseDialogShowsTheUserAndTheConvertedOffer() {
        DrivePurchase purchase = open(signIn(), 0);
        // The converted amount and the 16-pixel-wide avatar arrive later, so the checks below wait
        // until both are in place.
        waitFor(() -> purchase.convertedAmountField.getText().toString().endsWith("SAR")
                && purchase.avatarView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) purchase.avatarView.getDrawable()).getBitmap().getWidth() == 16);
        assertEquals("30.00 SAR", purchase.balanceView.getText().toString());
        assertEquals("Hello Demo User", purchase.nameView.getText().toString());
        assertEquals("Internet Pack 30 GB 30 days", purchase.titleView.getText().toString());
        assertEquals("850.00 BDT", purchase.amountView.getText().toString());
        // 850.00 BDT shown as 26.35 SAR implies a factor of 0.031 per BDT.
        assertEquals("26.35 SAR", purchase.convertedAmountField.getText().toString());
    }

    @Test
    public void purchaseDeductsAndAShortBalanceIsRefused() {
        MainActivity home = signIn();
        DrivePurchase first = open(home, 0);
        first.purchaseButton.performClick();
        // The loading dialog is up straight after the click, before any response arrives.
        assertTrue(first.loadingDialog.isShowing());
        waitFor(() -> !first.isShowing());
        assertTrue(toast().startsWith("Purchase successful"));
        // One purchase of offer 0 takes 26.35 off the balance: 30.00 - 26.35 leaves 3.65 SAR on
        // home.
        waitFor(() -> home.balanceView.getText().toString().equals("3.65 SAR"));
        DrivePurchase second = open(home, 0);
        second.purchaseButton.performClick();
        waitFor(() -> !second.loadingDialog.isShowing());
        // The same offer now costs more than the 3.65 left, so it is refused and the dialog stays
        // open.
        assertEquals("Insufficient balance", toast());
        assertTrue(second.isShowing());
    }

    @Test
    public void onlyTheBackButtonClosesTheDialog() {
        DrivePurchase purchase = open(signIn(), 1);
        // The system back press is ignored; only the dialog's own back button dismisses it.
        purchase.onBackPressed();
        assertTrue(purchase.isShowing());
        purchase.findViewById(R.id.activity_back_btn).performClick();
        assertFalse(purchase.isShowing());
    }

    @Test
    public void conversionBranches() {
        DrivePurchase purchase = open(signIn(), 1);
        // The loaded rates are replaced by a known table, so each conversion path can be traced by
        // hand.
        purchase.rates.clear();
        purchase.rates.put("BDT", new java.util.HashMap<>(Map.of("SAR", 0.5)));
        purchase.rates.put("USD", new java.util.HashMap<>(Map.of("BDT", 125.0)));
        purchase.rates.put("EUR", new java.util.HashMap<>(Map.of("BDT", 0.0)));
        purchase.baseAmount = 500;
        // With 500 as the amount, "bdt" matches the source currency despite its case and keeps its
        // spelling, and SAR multiplies by 0.5 to give 250.00. USD has only a USD-to-BDT rate, so
        // 500 / 125 gives 4.00. EUR's zero rate and JPY's missing entry both show no_conversion.
        String[][] cases = {{"bdt", "500.00 bdt"}, {"SAR", "250.00 SAR"}, {"USD", "4.00 USD"},
                {"EUR", purchase.getContext().getString(R.string.no_conversion)},
                {"JPY", purchase.getContext().getString(R.string.no_conversion)}};
        for (String[] c : cases) {
            purchase.toCurrency = c[0];
            purchase.updateConverted();
            assertEquals(c[0], c[1], purchase.convertedAmountField.getText().toString());
        }
        // After a case that cannot convert, the stored converted amount is zero.
        assertEquals(0.0, purchase.convertedAmount, 0.0);
    }

    @Test
    public void noticeDialogClosesOnlyByOkAndCopyToastsTheText() {
        MainActivity home = signIn();
        NoticeDialog notice = new NoticeDialog(home);
        notice.show();
        assertTrue(notice.messageView.isShown() && notice.footerView.isShown());
        // Back is ignored here too; only OK closes the notice.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        notice.okButton.performClick();
        assertFalse(notice.isShowing());
        Helper.copyToClipboard(home, "8801712345678");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8801712345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast begins with the copied text followed by a space.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("8801712345678 "));
    }
}
