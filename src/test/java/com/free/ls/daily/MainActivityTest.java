/*
 * Robolectric tests that launch the app's entry activity and drive it through button clicks,
 * drawer selections and virtual looper time, then check the wallet text, toasts, dialogs and
 * started intents. Each test calls start() first, which stores the controller in the shared field
 * so a test can recreate the activity later. The static helpers act on the main looper's clock, so
 * delayed work runs only when a test calls idle() or settled(). The stub InterstitialAd loads at
 * once and reports a close as soon as it is shown, so the ad callbacks run synchronously inside
 * each click.
 */
package com.free.ls.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by every start() call; the reward test uses it to recreate the activity in place.
     */
    private ActivityController<? extends Activity> controller;

    // Starts the app as a launcher does: the manifest's MAIN/LAUNCHER entry names the activity.
    private MainActivity start() throws Exception {
        // Resolving the launcher entry from the manifest, not naming the class, makes the cast in
        // the return line throw ClassCastException if the launcher stops pointing at MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.free.ls.daily");
        Class<? extends Activity> entry =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the whole create, start, resume and visible sequence, so views and the
        // action bar exist on return.
        controller = Robolectric.buildActivity(entry, launch).setup();
        return (MainActivity) controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String wallet(Activity activity) {
        // Tests compare the exact text, so leading spaces matter: startup and recreation show a
        // long run of spaces, while a reward update shows only one.
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due by
        // then, so postDelayed work fires at exactly the tested time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the drawer's slide to its end, as the frames that a screen draws would.
    private static DrawerLayout settled(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms give 960 ms of clock time, and each computeScroll call steps the
        // drawer's settle animation toward its end.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
        return drawer;
    }

    private static void openDrawer(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked; the toolbar's navigation icon is expected to be
            // one, and the assertion below proves that clicking it opened the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settled(activity).isDrawerOpen(GravityCompat.START));
    }

    private static void selectInDrawer(Activity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Fires the NavigationView's item listener as a tap would; the selection is also expected
        // to close the drawer.
        navigation.getMenu().performIdentifierAction(id, 0);
        assertFalse(settled(activity).isDrawerOpen(GravityCompat.START));
    }

    private static AlertDialog latestDialog(String message) {
        // Every dialog the app shows is expected to be a support AlertDialog titled WELCOME; only
        // the message differs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("WELCOME", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void startShowsTheScreen() throws Exception {
        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertEquals("               Wallet Balance: 0", wallet(activity));
        for (int id : new int[] {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.brate).getVisibility());
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
        openDrawer(activity);
    }

    @Test
    public void rewardsToastAndShowTheLatestTotalTenSecondsLater() throws Exception {
        MainActivity activity = start();
        // The toast appears at once, but the wallet text changes only when a task posted 10
        // seconds later runs.
        click(activity, R.id.b1);
        assertEquals("Follow the app for talktime", ShadowToast.getTextOfLatestToast());
        // At 9999 ms the posted task is not yet due, and one more millisecond makes it run.
        idle(9999);
        assertEquals("               Wallet Balance: 0", wallet(activity));
        idle(1);
        assertEquals(" Wallet Balance: 5", wallet(activity));
        click(activity, R.id.b2);
        click(activity, R.id.b3);
        idle(5000);
        click(activity, R.id.b4);
        click(activity, R.id.b5);
        // The clock is now at 20000 ms: the tasks queued by b2 and b3 at 10000 ms have run, but
        // those queued by b4 and b5 at 15000 ms are not due until 25000 ms.
        idle(5000);
        assertEquals(" Wallet Balance: 17", wallet(activity));
        // One toast for each of the five clicks.
        assertEquals(5, ShadowToast.shownToastCount());
        // A rotation recreates the activity; the balance is kept and shown.
        activity = (MainActivity) controller.recreate().get();
        assertEquals("               Wallet Balance: 17", wallet(activity));
        // A single b2 click moves the balance from 17 to 20, so b2 is worth 3.
        click(activity, R.id.b2);
        idle(10000);
        assertEquals(" Wallet Balance: 20", wallet(activity));
    }

    @Test
    public void eachButtonShowsItsInterstitialAndClosingReloadsAdOne() throws Exception {
        MainActivity activity = start();
        // Each spy is put back into the activity's field so that clicks and the close callback
        // reach it; Mockito copies the original's state into the spy, so an ad already loaded
        // stays loaded.
        InterstitialAd ad1 = activity.InterstitialAds1 = spy(activity.InterstitialAds1);
        InterstitialAd ad2 = activity.InterstitialAds2 = spy(activity.InterstitialAds2);
        InterstitialAd ad3 = activity.InterstitialAds3 = spy(activity.InterstitialAds3);
        InterstitialAd ad4 = activity.InterstitialAds4 = spy(activity.InterstitialAds4);
        for (int id : new int[] {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5}) {
            click(activity, id);
        }
        // b1 once; b2 to b4 once each through show(); b5 itself and then through show().
        verify(ad1, times(6)).show();
        verify(ad2).show();
        verify(ad3).show();
        verify(ad4).show();
        // Counts only the loadAd calls made on the spy after it replaced the field, most of them
        // from the close callbacks that show() triggers.
        verify(ad1, times(9)).loadAd(any());
    }

    @Test
    public void rateAppearsAfterB2AndOpensTheStorePage() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.b1);
        // b1 alone leaves the rate button hidden; b2 is the click that reveals it.
        assertEquals(View.GONE, activity.findViewById(R.id.brate).getVisibility());
        click(activity, R.id.b2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brate).getVisibility());
        click(activity, R.id.brate);
        latestDialog("Rate this app to get 30Rs instantly ").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button click through a posted handler message, so the click
        // listener and its startActivity run only once the looper idles.
        idle(0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.free.ls.daily", store.getDataString());
    }

    @Test
    public void rechargeNeedsThirty() throws Exception {
        MainActivity activity = start();
        // Nine b2 clicks at 3 each give 27, below 30; there is no idle here, so the recharge check
        // reads the credited balance and not the delayed wallet text.
        for (int click = 0; click < 9; click++) {
            click(activity, R.id.b2);
        }
        openDrawer(activity);
        selectInDrawer(activity, R.id.nav_gallery);
        assertEquals("Minimum Recharge Rs 30", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The tenth click brings the balance to 30, which meets the minimum, so the form opens.
        click(activity, R.id.b2);
        openDrawer(activity);
        selectInDrawer(activity, R.id.nav_gallery);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertEquals("https://forms.example/recharge", form.getDataString());
    }

    @Test
    public void drawerItemsAboutShareAndCamera() throws Exception {
        MainActivity activity = start();
        openDrawer(activity);
        selectInDrawer(activity, R.id.nav_slideshow);
        latestDialog("This app is developed by Acme Studio ");
        openDrawer(activity);
        selectInDrawer(activity, R.id.nav_manage);
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // activities started after it.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out- 'Earn talktime app and earn 100Rs' app"
                + " https://play.google.com/store/apps/details?id=com.free.ls.daily",
                share.getStringExtra(Intent.EXTRA_TEXT));
        openDrawer(activity);
        selectInDrawer(activity, R.id.nav_camera);
        // The camera item is handled but does nothing: no activity is started and no toast is
        // shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() throws Exception {
        MainActivity activity = start();
        openDrawer(activity);
        // The first back press only closes the open drawer and leaves the activity running.
        activity.onBackPressed();
        assertFalse(settled(activity).isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsIsConsumed() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_settings).getTitle().toString());
        // A true result means the menu call was handled; the null check below shows that handling
        // starts nothing.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
