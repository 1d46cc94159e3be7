/*
 * Shows an integer wallet balance, raises it when any of five reward buttons is tapped, and shows
 * interstitial ads around those taps. onCreate wires everything. It restores the balance from the
 * saved bundle, starts loading four interstitials and a banner, attaches the click listeners, and
 * makes this activity the drawer's item listener. Each tap changes counter at once, but the label
 * only changes when a delay() timer fires. onSaveInstanceState writes counter under the same
 * "counter" key that onCreate reads back, so the two keys must stay equal.
 */
package com.free.ls.daily;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The wallet balance is the field counter, kept in the saved state when the activity is recreated.
 * Reward buttons b1 to b5 add to it, and the recharge item in the drawer checks it against 30.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate before any listener is attached, so delay() and the click handlers can
     * rely on it being set.
     */
    TextView balanceText;
    AlertDialog.Builder alertDialog;
    int counter = 0;
    int rateUs = 0;
    /**
     * Holds the balance shown at start: 0 on a first launch, or a copy of the restored counter.
     * Later taps update counter, not point.
     */
    int point=0 ;
    /**
     * Each of the four ads is loaded once in onCreate and reloaded by its close listener.
     * InterstitialAds1 is shown by b1, b5 and the activity's show().
     */
    InterstitialAd InterstitialAds1 ,InterstitialAds2,InterstitialAds3,InterstitialAds4;

    // Refreshes the balance text ten seconds after a reward
    protected void delay() {
        // With the interval equal to the total, onFinish runs once after ten seconds and reads
        // counter at that moment. Taps at 0 s and 3 s schedule refreshes at 10 s and 13 s, and
        // each shows whatever the balance is then.
        new CountDownTimer(10000, 10000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                balanceText.setText(" Wallet Balance: " + counter);

            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // On a first launch the bundle is null, so counter keeps its initializer 0. After
        // recreation it holds the value written by onSaveInstanceState.
        if (savedInstanceState != null) {
            counter = savedInstanceState.getInt("counter");
            point = counter;
        }

        // This padded text, built from point (0, or the balance restored above), stays until the
        // first delay() replaces it.
        balanceText = findViewById(R.id.textView);

        balanceText.setText("               Wallet Balance: "+point);


        final Button rateButton = findViewById(R.id.brate);

        InterstitialAds1 = new InterstitialAd(this);
        InterstitialAds1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdRequest adRequest= new AdRequest.Builder().build();
        // Loading is asynchronous, so until it completes isLoaded() is false and a tap skips the
        // ad but still adds to the balance.
        InterstitialAds1.loadAd(adRequest);

        InterstitialAds2 = new InterstitialAd(this);
        InterstitialAds2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        InterstitialAds2.loadAd(adRequest);

        InterstitialAds3 = new InterstitialAd(this);
        InterstitialAds3.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        // A second request object, shared by ads 3 and 4 just as adRequest is shared by ads 1 and
        // 2.
        AdRequest ad2 = new AdRequest.Builder().build();
        InterstitialAds3.loadAd(ad2);

        InterstitialAds4 = new InterstitialAd(this);
        InterstitialAds4.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
        InterstitialAds4.loadAd(ad2);


        final Button b1 = findViewById(R.id.b1);
        final Button b2 = findViewById(R.id.b2);
        final Button b3 = findViewById(R.id.b3);
        final Button b4 = findViewById(R.id.b4);
        final Button b5 = findViewById(R.id.b5);


        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

        // Closing any of the four interstitials reloads InterstitialAds1. Ads 2 to 4 also reload
        // themselves.
        InterstitialAds1.setAdListener(new AdListener() {

            public void onAdClosed() {

                requestNewInt1();
            }

        }); InterstitialAds2.setAdListener(new AdListener() {

            public void onAdClosed() {

                requestNewInt1();
                InterstitialAds2.loadAd(new AdRequest.Builder().build());
            }

        });
        InterstitialAds3.setAdListener(new AdListener() {

            public void onAdClosed() {

                requestNewInt1();
                InterstitialAds3.loadAd(new AdRequest.Builder().build());
            }

        });

        InterstitialAds4.setAdListener(new AdListener() {

            public void onAdClosed() {

                requestNewInt1();
                InterstitialAds4.loadAd(new AdRequest.Builder().build());
            }

        });

        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The balance rises whether or not an ad was shown. The two additions give 5 per
                // b1 tap, so a balance of 10 becomes 15.
                if (InterstitialAds1.isLoaded()) {
                    InterstitialAds1.show();

                }

                counter = counter + 2;
                counter = counter + 3;
                delay();
                Toast.makeText(MainActivity.this, "Follow the app for talktime", Toast.LENGTH_LONG).show();

            }

            private void show() {
            }


        });

        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // b2 is the only code here that makes rateButton visible.
                rateButton.setVisibility(View.VISIBLE);
                counter = counter + 3;
                delay();
                Toast.makeText(MainActivity.this, "Follow the app for talktime", Toast.LENGTH_LONG).show();
                // If both InterstitialAds2 and InterstitialAds1 are loaded, this tap runs both
                // show calls in turn.
                if (InterstitialAds2.isLoaded()) {
                    InterstitialAds2.show();

                }
                // This resolves to the activity's show(), which shows InterstitialAds1 when loaded.
                show();

            }
        });

        // b3 and b4 follow b2's steps, each with its own interstitial and without touching
        // rateButton.
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                counter = counter + 3;
                delay();
                Toast.makeText(MainActivity.this, "Follow the app for talktime", Toast.LENGTH_LONG).show();
                if (InterstitialAds3.isLoaded()) {
                    InterstitialAds3.show();

                }
                show();

            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                counter = counter + 3;
                delay();
                Toast.makeText(MainActivity.this, "Follow the app for talktime", Toast.LENGTH_LONG).show();
                if (InterstitialAds4.isLoaded()) {
                    InterstitialAds4.show();

                }
                show();

            }
        });

        b5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                counter = counter + 3;
                delay();
                Toast.makeText(MainActivity.this, "Follow the app for talktime", Toast.LENGTH_LONG).show();
                // b5 has no ad of its own and reuses InterstitialAds1, the same ad the shared
                // show() then checks.
                if (InterstitialAds1.isLoaded()) {
                    InterstitialAds1.show();

                }
                show();

            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Confirming only opens the app's store page. No code in this dialog changes
                // counter.
                android.support.v7.app.AlertDialog.Builder alertDailog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                alertDailog.setTitle("WELCOME");
                alertDailog.setMessage("Rate this app to get 30Rs instantly ");
                alertDailog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.free.ls.daily")));
                    }
                });

                alertDailog.show();

            }

        });


        // The toggle must be added as a drawer listener so its toolbar icon tracks opening and
        // closing. syncState sets the icon to the drawer's current state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds a fresh request and reloads InterstitialAds1. Every interstitial's close listener
     * calls this, so ad 1 is re-requested after any ad closes.
     */
    private void requestNewInt1() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adRequest1.getGender();
        InterstitialAds1.loadAd(adRequest1);

    }
    /**
     * Called by b2 to b5 after their own ad. It does nothing while InterstitialAds1 has not
     * finished loading.
     */
    private void show() {
        if (InterstitialAds1.isLoaded()) {
            InterstitialAds1.show();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs before the activity may be destroyed, and stores the live counter rather than
        // point.
        outState.putInt("counter", counter);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Returning true marks the settings item as handled, although no action runs for it.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // nav_camera has no action. Like every branch, it falls through to closing the drawer.
        if (id == R.id.nav_camera) {
        } else if (id == R.id.nav_gallery) {
            // The limit is inclusive: six b1 taps give exactly 30 and open the form, while 29 or
            // less shows the toast.
            if (counter <30){
                Toast.makeText(getApplicationContext(),"Minimum Recharge Rs 30",Toast.LENGTH_LONG).show();
            }else {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://forms.example/recharge"));
                startActivity(in);
            }
        } else if (id == R.id.nav_slideshow) {
            android.support.v7.app.AlertDialog.Builder alertDailog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            alertDailog.setTitle("WELCOME");
            alertDailog.setMessage("This app is developed by Acme Studio ");
            alertDailog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            alertDailog.show();
        } else if (id == R.id.nav_manage) {
            // ACTION_SEND with type text/plain lets any app that accepts shared text receive the
            // message.
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "Check out- " + '\'' + "Earn talktime app and earn 100Rs" + '\'' + " app" +
                    " https://play.google.com/store/apps/details?id=com.free.ls.daily");
            startActivity(i);
        }

        // The drawer closes after every item, and returning true lets the NavigationView show the
        // tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
