/*
 * Runs the account-area screens under Robolectric against an in-process backend. Each test starts
 * the backend signed in, then drives activities and fragments through clicks, typed text and
 * delivered activity results. It checks both what the screens show and what the backend state
 * recorded. The signed-in user record is fetched once per test and kept in a field, so assertions
 * read fields such as phoneNumber or password after the app has changed them. The helpers row and
 * clickRow idle the main looper and give RecyclerView an explicit measure and layout so its rows
 * exist. The chat tests also poll with short sleeps while the chat library finishes its own work.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.di.factory.NetworkModule;
import app.res.WidgetIds;

import backend.BackendServer;
import backend.BackendState;

import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.data.repository.SharedPrefsAuthTokenStore;
import com.galvedex.food.ui.changeLanguage.ChangeLanguageActivity;
import com.galvedex.food.ui.editprofile.EditProfileActivity;
import com.galvedex.food.ui.faq.FaqActivity;
import com.galvedex.food.ui.inbox.InboxActivity;
import com.galvedex.food.ui.inbox.InboxMessageActivity;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.qrScanner.QrScannerActivity;
import com.galvedex.food.ui.referandearn.ReferAndEarnActivity;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsActivity;
import com.galvedex.food.ui.wallet.WalletActivity;
import com.galvedex.food.ui.webpage.WebPageActivity;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.ChatStore;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import core.AdsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * J40-J51: the account screens against the backend stand-in, signed in as the seed's Asha Rao
 * (+91 9876543210, wallet 150, referral code ASHA1) before the app's own repositories are first built.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer backend;
    /**
     * The user object held by the backend state. The assertions read its fields after the flows,
     * relying on the backend changing this same object.
     */
    private BackendState.User asha;

    @Before
    public void signIn() throws Exception {
        backend = AppRunner.startSignedIn();
        // Grants camera and notification permissions to the application, so screens that check
        // them find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // Looks up the user by country code 91 and local number. The same lookup returns null once
        // the account is deleted.
        asha = backend.state().userByPhone(91, "9876543210");
    }

    @After
    public void stopBackend() {
        // Stops the backend after each test; each test starts its own in signIn.
        backend.stop();
    }

    @Test
    public void cameraOpensAndGalleryPhotoBecomesTheProfileImage() throws Exception {
        // setup() moves the activity through create, start and resume, so its views can be
        // clicked.
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        activity.findViewById(R.id.btnEditImage).performClick();
        // Idles the main looper so the media options dialog fragment is committed and can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MediaOptionsFragment");
        picker.getDialog().findViewById(R.id.media).performClick();

        // The gallery choice must have started an activity for result. That same intent is
        // answered later, so the activity can match the result to its request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64 by 48 PNG, so the picked file URI points at decodable image data.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Settles twice before checking, so work queued during the first settle also runs.
        AppRunner.settle(activity);
        AppRunner.settle(activity);

        assertNotNull(asha.profileImageId);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The second pass only checks that the camera choice starts an image-capture intent; no
        // capture result is delivered.
        activity.findViewById(R.id.btnEditImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MediaOptionsFragment");
        picker.getDialog().findViewById(R.id.camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void newPhoneNumberIsVerifiedByOtp() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        activity.findViewById(R.id.btnChangePhoneNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View phone = fragmentView(activity, "EditPhoneFragment");
        ((EditText) phone.findViewById(WidgetIds.phoneInput)).setText("9000000009");
        // Submits the new number. The backend records an OTP for it, which the next step reads
        // back through lastOtp.
        phone.findViewById(WidgetIds.submitButton).performClick();
        AppRunner.settle(activity);

        View verify = fragmentView(activity, "EditPhoneVerificationFragment");
        ((EditText) verify.findViewById(WidgetIds.formInput)).setText(backend.state().lastOtp("9000000009"));
        // On the verification screen, negativeButton is the button clicked to submit the code.
        verify.findViewById(WidgetIds.negativeButton).performClick();
        AppRunner.settle(activity);

        // The new number must be on the user record, and the activity must report RESULT_OK to its
        // caller.
        assertEquals("9000000009", asha.phoneNumber);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void passwordIsChangedWithTheCurrentOne() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        activity.findViewById(R.id.btnChangePassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = fragmentView(activity, "ChangePasswordFragment");
        ((EditText) form.findViewById(WidgetIds.secondInput)).setText("secret123");
        ((EditText) form.findViewById(WidgetIds.firstInput)).setText("ab12");
        // The second input holds "secret123" and the first "ab12". After submit, the user's
        // password must be "ab12" and the form fragment must be gone from the manager.
        form.findViewById(WidgetIds.submitButton).performClick();
        AppRunner.settle(activity);

        assertEquals("ab12", asha.password);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment"));
    }

    @Test
    public void deletedAccountIsGoneAndLoginOpens() throws Exception {
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        activity.findViewById(R.id.btnDeleteAccount).performClick();
        // Confirms through the positive button of the latest AlertDialog (see confirmDialog).
        confirmDialog();
        // settle returns the next started activity intent, which must open the welcome screen.
        Intent next = AppRunner.settle(activity);

        assertNull(backend.state().userByPhone(91, "9876543210"));
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutRevokesTheSessionAndOpensLogin() throws Exception {
        MainActivity main = openAccountTab();
        // clickRow checks the account list position by position until the label shows, so the row
        // order does not matter.
        clickRow(main, main.getString(R.string.account_btn_logout));
        confirmDialog();
        Intent next = AppRunner.settle(main);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Reads the token store through the same shared preferences the app's network module
        // provides. A null authorization shows that the stored session was cleared.
        assertNull(new SharedPrefsAuthTokenStore(new NetworkModule().provideSharedPreferences(
                RuntimeEnvironment.getApplication())).getAuthorization());
    }

    @Test
    public void helpAndSupportOpensTheChatWhereASentMessageShows() throws Exception {
        ChatActivity chat = openSupportChat();
        EditText input = chat.findViewById(com.zoho.livechat.android.R.id.siq_message_input);
        View send = chat.findViewById(com.zoho.livechat.android.R.id.siq_send_button);

        int stored = storedChatMessages();
        // A message of only spaces must store nothing: the count over all chats plus "temp_chid"
        // stays the same.
        input.setText("   ");
        send.performClick();
        assertEquals(stored, storedChatMessages());

        input.setText("Where is my order?");
        send.performClick();
        // The message shows at once, and as sent once the stand-in has opened the chat for it.
        List<String> sent = List.of("Where is my order?", chat.getString(com.zoho.livechat.android.R.string.siq_status_sent));
        List<String> shown = null;
        // Polls up to 100 settles until the shown texts equal the expected two-item list. If they
        // never match, the assert reports the last texts seen.
        for (int i = 0; i < 100 && !sent.equals(shown); i++) {
            AppRunner.settle(chat);
            shown = AppRunner.texts(chat.findViewById(com.zoho.livechat.android.R.id.siq_messages_list));
        }
        assertEquals(sent, shown);
        // Takes the newest stored chat as the one opened for this message. It must belong to the
        // current visitor and end with the sent text.
        SalesIQChat opened = ChatStore.getChats().get(ChatStore.getChats().size() - 1);
        assertEquals(ZohoLiveChat.getVisitorId(), opened.getVisitorid());
        List<chatmodels.ChatMessage> messages = ChatStore.getMessages(opened.getChid());
        assertEquals("Where is my order?", messages.get(messages.size() - 1).getText());
    }

    @Test
    public void pickedFileIsSentAsAFileMessage() throws Exception {
        ChatActivity chat = openSupportChat();
        ((EditText) chat.findViewById(com.zoho.livechat.android.R.id.siq_message_input)).setText("My receipt");
        chat.findViewById(com.zoho.livechat.android.R.id.siq_send_button).performClick();
        AppRunner.settle(chat);
        // The attach button works once the stand-in has opened the chat for the first message.
        View attach = chat.findViewById(com.zoho.livechat.android.R.id.siq_attach_button);
        // Loops at most 150 times until a dialog appears. While the attach button has no listener,
        // it sleeps 100 ms; once it has one, it clicks and idles so the options dialog can show.
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (attach.hasOnClickListeners()) {
                attach.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                Thread.sleep(100);
            }
        }
        // Gives the options list in the dialog a 300 by 300 layout, so its first child exists to
        // click.
        RecyclerView choices = MenuCartJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        choices.measure(0, 0);
        choices.layout(0, 0, 300, 300);
        choices.getChildAt(0).performClick();
        Intent chooser = null;
        // getNextStartedActivityForResult removes each intent it returns, so intents other than a
        // chooser are dropped. The poll runs at most 150 rounds of 100 ms.
        for (int i = 0; i < 150 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
            chooser = started != null && Intent.ACTION_CHOOSER.equals(started.intent.getAction()) ? started.intent : null;
            Thread.sleep(100);
        }
        // On failure, the message lists the texts shown in the dialog.
        assertNotNull(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(), chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File receipt = new File(chat.getCacheDir(), "receipt.txt");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            // "paid 440" is 8 bytes, the size the file message must report.
            out.write("paid 440".getBytes());
        }
        // The provider reads this static file in query, so it is set before the provider is
        // registered.
        PickedDocuments.file = receipt;
        Robolectric.setupContentProvider(PickedDocuments.class, "docs");
        Uri picked = Uri.parse("content://docs/receipt.txt");
        // The shadow resolver returns the receipt's bytes when the chat opens the picked URI.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new FileInputStream(receipt));
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        SalesIQChat opened = ChatStore.getChats().get(ChatStore.getChats().size() - 1);
        // Waits until the opened chat holds at least two messages: the earlier text at index 0 and
        // the file at index 1.
        for (int i = 0; i < 150 && ChatStore.getMessages(opened.getChid()).size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        chatmodels.ChatMessage file = ChatStore.getMessages(opened.getChid()).get(1);
        assertEquals(chatmodels.ChatMessage.MessageExtra.File, file.getMessageType());
        // 8L matches the receipt length reported through OpenableColumns.SIZE.
        assertEquals(8L, file.getAttachment().getSize());
        assertTrue(AppRunner.texts(chat.findViewById(com.zoho.livechat.android.R.id.siq_messages_list))
                .contains("receipt.txt"));
    }

    /** Account → Help and support: the chat host that the live-chat stand-in opens, shown. */
    private ChatActivity openSupportChat() throws Exception {
        MainActivity main = openAccountTab();
        clickRow(main, main.getString(R.string.account_btn_help_and_support));
        // The chat start is read from the application's shadow, not the main activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The chat activity is built by hand from that intent, since Robolectric only records
        // started activities.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        AppRunner.settle(chat);
        return chat;
    }

    private static int storedChatMessages() {
        // Sums the message counts of every stored chat and of the id "temp_chid", so a message
        // counts in either place.
        return ChatStore.getChats().stream().mapToInt(chat -> ChatStore.getMessages(chat.getChid()).size()).sum()
                + ChatStore.getMessages("temp_chid").size();
    }

    /** A document provider as a file picker's: the picked file's name and size. */
    public static class PickedDocuments extends ContentProvider {
        /**
         * Shared by all instances of the provider and set by the test before any query.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row in the requested column order: the file length for
            // OpenableColumns.SIZE and the file name for any other column. For example, projection
            // [_display_name, _size] gives ["receipt.txt", 8].
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = OpenableColumns.SIZE.equals(projection[i]) ? (Object) file.length() : file.getName();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as plain text.
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void walletShowsTheBalanceAndTheHistory() throws Exception {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        AppRunner.settle(activity);
        // The balance must appear as formatted text with the currency sign and two decimals, and
        // the history must include the refund entry.
        List<String> texts = AppRunner.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Wallet balance: ₹ 150.00"));
        assertTrue(texts.toString(), texts.contains("Refund for order #1003"));
    }

    @Test
    public void referAndEarnShowsTheCodeAndSharesTheText() throws Exception {
        ReferAndEarnActivity activity = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        AppRunner.settle(activity);
        // The referral code is read from the view with id cartFooterSecondButton; the first button
        // of the same footer starts the share.
        assertEquals("ASHA1", ((TextView) activity.findViewById(WidgetIds.cartFooterSecondButton)).getText().toString());

        activity.findViewById(WidgetIds.cartFooterFirstButton).performClick();
        // The started intent is the chooser; the send intent with the text sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sign up with my referral code ASHA1 and get your first delivery free.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chosenLanguageIsSentKeptAndTheAppRestarts() throws Exception {
        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(WidgetIds.toolbarList);
        // Selects the second language in the list, then clicks toolbarLabel to apply it.
        row(list, 1).performClick();
        activity.findViewById(WidgetIds.toolbarLabel).performClick();
        Intent next = AppRunner.settle(activity);

        // The choice must reach the backend user, the AdsManager singleton and a restarted main
        // activity.
        assertEquals("ar", asha.language);
        assertEquals("ar", AdsManager.INSTANCE.getLanguage());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The rebuilt main screen must show the account label in the new locale and lay out right
        // to left.
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("الحساب"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void faqAnswerIsRatedHelpful() throws Exception {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        AppRunner.settle(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Expands the first question, then fetches the row again after idling to reach the
        // leftImage inside it.
        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).findViewById(WidgetIds.leftImage).performClick();
        AppRunner.settle(activity);

        // A helpful rating is stored as 1 for this user and FAQ id 1.
        assertEquals(Integer.valueOf(1), backend.state().faqRating(asha.id, 1));
    }

    @Test
    public void inboxMessageOpensInFullAndIsRead() throws Exception {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        AppRunner.settle(inbox);
        RecyclerView list = inbox.findViewById(WidgetIds.listRecycler);
        // The first text of the first row is taken as its title, which the full message screen
        // must then show.
        String title = AppRunner.texts(row(list, 0)).get(0);
        row(list, 0).performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(InboxMessageActivity.class.getName(), open.getComponent().getClassName());

        InboxMessageActivity message = Robolectric.buildActivity(InboxMessageActivity.class, open).setup().get();
        AppRunner.settle(message);
        assertTrue(AppRunner.texts(message.getWindow().getDecorView()).contains(title));
        // The id passed as EXTRA_MESSAGE_ID must be in the user's list of read messages.
        assertTrue(asha.readMessageIds.contains(open.getStringExtra("EXTRA_MESSAGE_ID")));
    }

    @Test
    public void inboxPagesThroughEveryMessageOnce() throws Exception {
        // Reaches the backend's private inboxMessages list by reflection and adds ten older
        // messages before the inbox opens.
        List<BackendState.InboxMessage> messages = ReflectionHelpers.getField(backend.state(), "inboxMessages");
        for (int i = 0; i < 10; i++) {
            BackendState.InboxMessage older = new BackendState.InboxMessage();
            older.id = "older-" + i;
            older.title = "Older " + i;
            older.createdAt = "2001-01-01T00:00:0" + i + "Z";
            messages.add(older);
        }
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        AppRunner.settle(inbox);
        RecyclerView list = inbox.findViewById(WidgetIds.listRecycler);
        // Scrolled to its end three times: once for each page after the first, once more for the end.
        for (int page = 0; page < 3; page++) {
            // Each pass scrolls to the current last item, lays the list out at 1080 by 1920 and
            // settles, so the list's end is reached and the next page can load.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            AppRunner.settle(inbox);
        }
        // 13 is the ten added messages plus those already in the backend, each shown once.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void privacyPolicyOpensInTheWebPage() throws Exception {
        MainActivity main = openAccountTab();
        clickRow(main, main.getString(R.string.account_btn_privacy_policy));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), open.getComponent().getClassName());

        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
        WebView web = page.findViewById(WidgetIds.webView);
        // The web view must load exactly the URL passed in EXTRA_URL. That URL also carries
        // mobile=true and language=en.
        assertEquals(open.getStringExtra("EXTRA_URL"), shadowOf(web).getLastLoadedUrl());
        assertEquals("https://legal.example/privacy-policy?mobile=true&language=en", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void scannedRestaurantCodeOpensItsMenu() throws Exception {
        MainActivity main = openAccountTab();
        clickRow(main, main.getString(R.string.account_btn_scan_qr_code));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner activity is only built from that intent; the scan result is delivered
        // straight to the main activity.
        Robolectric.buildActivity(QrScannerActivity.class, scan).setup();

        // The restaurant id arrives as the string "1", and the details intent must carry it as the
        // long 1; -1 is only the default for a missing extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESTAURANT_ID", "1"));
        Intent next = AppRunner.settle(main);
        assertEquals(RestaurantDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("EXTRA_RESTAURANT_ID", -1L));
    }

    private MainActivity openAccountTab() throws Exception {
        // Opens the main activity directly on the account tab through KEY_TAB_INDEX.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, MainActivity.TAB_ACCOUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRunner.settle(main);
        return main;
    }

    /** Scrolls the account list to the row showing the text and clicks it. */
    private static void clickRow(MainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.rvAccount);
        // Checks every adapter position through row(). If no row shows the text, it fails with an
        // AssertionError naming it.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (AppRunner.texts(row).contains(text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls, idles, then measures and lays the list out at 1080 by 1920, so a holder for the
        // position is laid out before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View fragmentView(androidx.fragment.app.FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // requireView throws when the fragment has no view, so callers idle or settle first.
        return fragment.requireView();
    }

    private static void confirmDialog() {
        // Casts the latest shown dialog to the appcompat AlertDialog and clicks its positive
        // button, which is the confirm step for delete and logout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
