/*
 * Runs the app's home screen. It picks a day or night layout from a stored flag, wires a toolbar,
 * a navigation drawer and a tab bar over a ViewPager of categories, and starts background work: a
 * remote config request, the shared article database, AdMob and Audience Network ads, and an
 * update/promotion check. The ad unit ids and the night flag live in static fields that the static
 * helpers read, so those helpers only see real values once onCreate has run. nextNativeAd cycles
 * through the public nativeAds list, while renderNativeAdView draws Audience Network ads from
 * nativeAdsManager. The first back press runs an inline rating-prompt flow through AppRate's
 * fields and arms a second press to leave.
 */
package com.cytenex.baomoi24h;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import apprate.AppRate;
import apprate.CrashFlagHandler;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import ui.ads.ActivityUpdateRunnable;
import ui.ads.AdmobBannerListener;
import ui.ads.ConfigLoadListener;
import ui.ads.FacebookAdsListener;
import ui.ads.UnifiedNativeAdListener;
import app.adapter.CategoryAdapter;
import app.ui.widget.AdViewHolder;
import app.db.ArticleDao;
import app.db.ArticleDbHelper;
import app.network.request.ConfigCallback;
import app.network.request.ConfigRequest;
import app.ui.BaseActivity;
import app.util.HttpClientHolder;
import app.util.Utils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.baomoi24h.model.Article;
import com.cytenex.baomoi24h.model.Config;

import okhttp3.Call;
import okhttp3.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns true without inflating a menu, so the options menu is enabled but holds no items
     * from this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Loaded from the stored setting_is_night_view preference in onCreate and flipped by the
     * drawer's night item. It is static, so loadBannerAd and other code without an instance can
     * pick theme colors from it.
     */
    public static boolean nightViewEnabled = false;
    /**
     * Static alias of the manager that onCreate created most recently, reachable without an
     * activity reference.
     */
    public static NativeAdsManager nativeAdsManagerStatic;
    public NativeAdsManager nativeAdsManager;
    /**
     * All five ad unit ids are filled from string resources in onCreate, so they hold real values
     * only after an activity has been created.
     */
    public static String bannerAdUnitId = "";
    public static String interstitialAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static String nativeAdUnitIdSecondary = "";
    public static String nativeAdUnitIdTertiary = "";
    /**
     * Pool that nextNativeAd hands out by index, so the list order decides which ad each caller
     * gets.
     */
    public ArrayList<AdViewHolder> nativeAds = new ArrayList<>();

    /**
     * Banner requests made for this activity instance, compared with Config's list_banner_try
     * limit in loadBannerAd.
     */
    public int bannerTryCount = 0;
    /**
     * Index of the ad nextNativeAd returns next; it wraps to 0 once it reaches the list size.
     */
    public int nativeAdIndex = 0;


    /**
     * Static entry point, so callers holding only an activity reference can start loadNativeAds.
     */
    public static void requestNativeAd(MainActivity activity) {
        activity.loadNativeAds();
    }

    /**
     * Builds an AdLoader for the primary native unit id and asks for up to 5 ads in one request.
     * Each loaded ad goes to a UnifiedNativeAdListener bound to this activity. An exception from
     * loadAds is printed and swallowed, so a failed start leaves no request pending and is not
     * retried here.
     */
    public final void loadNativeAds() {
        String adUnitId = MainActivity.nativeAdUnitId;
        UnifiedNativeAdListener listener = new UnifiedNativeAdListener(this);
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(listener).build();
        try {
            adLoader.loadAds(new AdRequest.Builder().build(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one medium-rectangle banner, capped per activity by Config's list_banner_try.
     * Example: with a limit of 3, the first three calls load and leave bannerTryCount at 3, and
     * the fourth only logs and returns. The counter rises before the request is sent, so failed
     * loads also use up attempts. AdmobBannerListener receives the view to handle the outcome.
     */
    public static void loadBannerAd(final MainActivity activity) {
        if (activity.bannerTryCount >= Config.getInstance().list_banner_try) {
            activity.logDebug("ads tried " + Config.getInstance().list_banner_try + " times, stop request");
            return;
        }
        activity.bannerTryCount++;

        // Create the banner view.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(bannerAdUnitId);
        // The background follows the night flag, so the ad's slot matches the theme chosen at
        // startup.
        if (nightViewEnabled) {
            adView.setBackgroundColor(Color.BLACK);
        } else {
            adView.setBackgroundColor(activity.getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5));
        }
        adView.setAdListener(new AdmobBannerListener(activity, adView));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     */
    public static void populateAdViewStatic(MainActivity activity, UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        activity.populateAdView(adView, nativeAd);
    }

    /**
     * Lets outside code set the flag on a given activity; it returns the value it stored, so the
     * call can sit inside an expression.
     */
    public static boolean setBackPressedOnce(MainActivity activity, boolean value) {
        activity.backPressedOnce = value;
        return value;
    }

    /**
     * Set after the first handled back press; while it is true, onBackPressed passes every press
     * to the default handling.
     */
    public boolean backPressedOnce;
    /**
     * Limits the rating flow to one run per activity instance, whether or not a dialog appeared.
     */
    public boolean rateDialogShown = false;

    /**
     * The first back press with the drawer closed and no back-stack entries may show the rating
     * dialog and a toast, then sets backPressedOnce. The next press goes to the default handling.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.bfcfc6078596954a72c2b86b05ba754c);
        // An open drawer consumes the press: it closes and nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int nChildFragments = 0;
            nChildFragments = getSupportFragmentManager().getBackStackEntryCount();

            // Once backPressedOnce is set, or while back-stack entries are present, back falls
            // through to the default behavior.
            if (backPressedOnce || nChildFragments > 0) {
                super.onBackPressed();
                return;
            }
            nChildFragments = getSupportFragmentManager().getBackStackEntryCount();
            if (nChildFragments > 0) {
                return;
            }

            // The rating logic runs inline against AppRate's public fields rather than through a
            // method on it. Crash-handler setup, launch counting, the threshold check and the
            // dialog all happen here on the first qualifying press.
            if (!rateDialogShown) {

                // Cache values for dialog text.
                String appName = "\u0110a\u0301nh gia\u0301 \u01b0\u0301ng du\u0323ng";
                String message = "Nh\u00f3m ph\u00e1t tri\u1ec3n r\u1ea5t mong b\u1ea1n \u0111\u00e1nh gi\u00e1 \u1ee9ng d\u1ee5ng \u0111\u1ec3 \u1ee9ng d\u1ee5ng ng\u00e0y c\u00e0ng ho\u00e0n thi\u1ec7n h\u01a1n n\u1eefa";
                // With minDaysUntilPrompt at 0 the time condition always holds, so only the launch
                // count matters. Example: a stored launch_count of 2 becomes 3, 3 >= 3 is true,
                // and the dialog shows on that press.
                int minDaysUntilPrompt = 0, minLaunchesUntilPrompt = 3;
                // The buttons get null listeners here; once the dialog is shown they are re-set
                // with appRater as the listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(appName)
                        .setMessage(message)
                        .setPositiveButton("\u0110\u00e1nh gi\u00e1 ngay", null)
                        .setNegativeButton("Kh\u00f4ng hi\u1ec7n n\u1eefa", null)
                        .setNeutralButton("\u0110\u1ec3 sau", null);
                AppRate appRater = new AppRate(this);
                appRater.dialogBuilder = builder;
                appRater.minDaysUntilPrompt = minDaysUntilPrompt;
                appRater.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
                Log.d("AppRater", "Init AppRate");
                // When the user chose not to be asked again, or a crash was recorded and
                // appRater.showIfHasCrashed is not set, this whole block is skipped and nothing is
                // stored.
                if (!appRater.preferences.getBoolean("dont_show_again", false)
                        && (!appRater.preferences.getBoolean("pref_app_has_crashed", false) || appRater.showIfHasCrashed)) {
                    // The crash-recording handler is only needed when a recorded crash should
                    // block the prompt; with showIfHasCrashed set, the crash flag is ignored
                    // anyway.
                    if (!appRater.showIfHasCrashed) {
                        Log.d("AppRater", "Init AppRate ExceptionHandler");
                        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
                        // Wrap the current handler only once so crashes can be remembered.
                        if (!(currentHandler instanceof CrashFlagHandler)) {
                            Thread.setDefaultUncaughtExceptionHandler(new CrashFlagHandler(currentHandler, appRater.hostActivity));
                        }
                    }
                    // Every entry into this block counts as one launch, whether or not the dialog
                    // then shows. Because rateDialogShown stops later entries, that is at most one
                    // count per activity instance.
                    SharedPreferences.Editor editor = appRater.preferences.edit();
                    long launchCount = appRater.preferences.getLong("launch_count", 0L) + 1L;
                    editor.putLong("launch_count", launchCount);
                    // date_firstlaunch is written only on the first counted run, which fixes the
                    // start point for the day threshold below.
                    long firstLaunch = appRater.preferences.getLong("date_firstlaunch", 0L);
                    if (firstLaunch == 0L) {
                        firstLaunch = System.currentTimeMillis();
                        editor.putLong("date_firstlaunch", firstLaunch);
                    }
                    // Worked example: if minDaysUntilPrompt were 2, the dialog would wait
                    // 2 × 86400000 ms = 172800000 ms after date_firstlaunch.
                    if (launchCount >= appRater.minLaunchesUntilPrompt
                            && System.currentTimeMillis() >= appRater.minDaysUntilPrompt * DateUtils.DAY_IN_MILLIS + firstLaunch) {
                        AlertDialog.Builder customBuilder = appRater.dialogBuilder;
                        if (customBuilder != null) {
                            Log.d("AppRater", "Create custom dialog.");
                            AlertDialog dialog = customBuilder.create();
                            dialog.show();
                            // The texts are read back from the shown dialog and each button is
                            // re-set with appRater as its click listener, because the builder
                            // attached null listeners. AlertDialog buttons exist only after the
                            // dialog has been created, which show does here.
                            String positiveText = (String) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText();
                            String neutralText = (String) dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText();
                            String negativeText = (String) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText();
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, appRater);
                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, appRater);
                            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, appRater);
                            dialog.setOnCancelListener(appRater);
                        } else {
                            // Fallback for a null dialogBuilder: an English dialog titled with the
                            // app's label, with all three buttons and cancel routed to appRater.
                            Log.d("AppRater", "Create default dialog.");
                            String rateTitle = "Rate " + AppRate.getApplicationName(appRater.hostActivity.getApplicationContext());
                            String rateMessage = "If you enjoy using "
                                    + AppRate.getApplicationName(appRater.hostActivity.getApplicationContext())
                                    + ", please take a moment to rate it. Thanks for your support!";
                            new AlertDialog.Builder(appRater.hostActivity).setTitle(rateTitle).setMessage(rateMessage)
                                    .setPositiveButton("Rate it !", appRater)
                                    .setNegativeButton("No thanks", appRater)
                                    .setNeutralButton("Remind me later", appRater).setOnCancelListener(appRater)
                                    .create().show();
                        }
                    }
                    // commit writes launch_count, and on the first run date_firstlaunch,
                    // synchronously before the method goes on.
                    editor.commit();
                }
                // Set even when the block above was skipped, so later presses in this activity
                // never count another launch.
                rateDialogShown = true;
            }
            // Arms the second press to leave through the default handling, shows a toast, and
            // posts ActivityUpdateRunnable to run on this thread's looper after 2000 ms.
            backPressedOnce = true;
            showToast("\u00c2\u0301n Back l\u00e2\u0300n n\u01b0\u0303a \u0111\u00ea\u0309 thoa\u0301t \u01b0\u0301ng du\u0323ng");
            new Handler().postDelayed(new ActivityUpdateRunnable(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The night flag must be read before setContentView, because it chooses which of the two
        // layouts is inflated and later the action bar and ad colors.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        nightViewEnabled = sharedPref.getBoolean("setting_is_night_view", false);
        if (nightViewEnabled) {
            setContentView(R.layout.d33af461d9d28aa55295e7a9f7dfce0b);
        } else {
            setContentView(R.layout.f2dd3d3bcde26e9cc1bfa15198181df5);
        }

        // The toolbar is installed as the support action bar first, so the title call below and
        // the night-mode background call act on it.
        Toolbar toolbar = findViewById(R.id.af6a987b9be9322a8711f573d8475ca4);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("\u0110o\u0323c Ba\u0301o");

        DrawerLayout drawer = findViewById(R.id.bfcfc6078596954a72c2b86b05ba754c);
        // The toggle ties the toolbar's home button to the drawer; the two string resources are
        // its content descriptions for the open and close states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.d02bc7b642f21cc63cb117d25172d396,
                R.string.close_title
        );
        drawer.addDrawerListener(toggle);
        // Sync the drawer indicator with the current drawer state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.cc7feaf9ab79f077d28fb74420ea1c6d);
        Menu menu = navigationView.getMenu();

        // If the package lookup fails, the drawer's version item shows the default 1.0.
        PackageInfo pInfo = null;
        String version = "1.0";
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MenuItem versionItem = menu.findItem(R.id.c23bc673472aca3e99080ccc9c3305c8);
        versionItem.setTitle("Phi\u00ean ba\u0309n " + version);

        // Night mode also recolors the action bar, and each mode gives the drawer's night item a
        // different title.
        if (nightViewEnabled) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.d510756a1b4f1446e87bd8b63d821766)));

            MenuItem nightViewItem = menu.findItem(R.id.c7c4a57735ba7545d7bafeaaaf4190c6);
            nightViewItem.setTitle("Ch\u00ea\u0301 \u0111\u00f4\u0323 \u0111o\u0323c ban nga\u0300y");
        } else {
            MenuItem nightViewItem = menu.findItem(R.id.c7c4a57735ba7545d7bafeaaaf4190c6);
            nightViewItem.setTitle("Ch\u00ea\u0301 \u0111\u00f4\u0323 \u0111o\u0323c ban \u0111\u00eam");
        }
        navigationView.setNavigationItemSelectedListener(this);

        final ViewPager viewPager = findViewById(R.id.f4e856936b2357d7fe3a1d8768e1ac96);
        CategoryAdapter adapter = new CategoryAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager keeps up to 13 pages on each side of the current one alive, so swiping between
        // categories does not recreate their fragments.
        viewPager.setOffscreenPageLimit(13);

        TabLayout tabs = findViewById(R.id.f6a4532bead9db91ccaef12a0dfbb14b);
        // The tabs take their count and titles from the adapter through the ViewPager.
        tabs.setupWithViewPager(viewPager);

        String adMobAppId = getString(R.string.a108bb6c8d9bcb8dd80c13c3592861a7);
        // The ad SDK is initialized here and the static unit ids are copied from resources;
        // loadBannerAd and loadNativeAds read those fields whenever they are called later.
        MobileAds.initialize(this, adMobAppId);
        bannerAdUnitId = getString(R.string.f571898ffc1fac5d43a4ba1d07bc8932);
        interstitialAdUnitId = getString(R.string.f058c85946604d57f86ff280f3527be2);
        nativeAdUnitId = getString(R.string.fc25a4d3305c1d8f471db5e64db6c6ab);
        nativeAdUnitIdSecondary = getString(R.string.c4edb0898ca74fa93c811674d5622158);
        nativeAdUnitIdTertiary = getString(R.string.cea41e98a43aa6f05f89964aea867bc0);

        // Config fetch: the current time in the query makes each URL different, so a cached
        // response for an earlier URL is not reused. The call is queued on OkHttp's threads, and
        // ConfigCallback is built around configRequest, which holds a ConfigLoadListener for this
        // activity.
        ConfigLoadListener configLoadListener = new ConfigLoadListener(this);
        ConfigRequest configRequest = new ConfigRequest(MainActivity.class, configLoadListener);
        Request confrequest = Utils.requestFromUrl("https://api.example/tintuc/tintucconfig.php?junk=" + System.currentTimeMillis(), configRequest.payload);
        Call
                confcall = HttpClientHolder.getInstance().client.newCall(confrequest);
        ConfigCallback confcallback = new ConfigCallback(configRequest);
        confcall.enqueue(confcallback);

        // Each creation of this activity replaces the shared ArticleDao instance with one built
        // over a fresh helper using this activity as its context.
        ArticleDbHelper articleDbHelper = new ArticleDbHelper(MainActivity.this);
        ArticleDao.instance = new ArticleDao(articleDbHelper);

        /* RECEIVED FROM EXTRA */
        try {
            // Opens an article directly when the launching intent carries a numeric articleId plus
            // thumb, source and title. If any of them is missing, or reading them throws, only the
            // tab screen is shown.
            Intent intent = getIntent();
            String articleId = intent.getStringExtra("articleId");
            String thumb = intent.getStringExtra("thumb");
            String source = intent.getStringExtra("source");
            String title = intent.getStringExtra("title");
            logDebug("arcId=" + articleId);
            if (articleId != null && Utils.isNumeric(articleId) && thumb != null && source != null && title != null) {

                Article article = new Article();
                article.id = articleId;
                article.thumb = thumb;
                article.source = source;
                article.title = title;

                // The article id is inserted into the content URL passed as loadurl, and
                // ViewArticleActivity opens over this screen with a bottom slide-in animation.
                String postUrl = "https://news.example/api/get_noi_dung_tin_new?arcid=" + article.id;
                Intent viewArticle = new Intent(this, ViewArticleActivity.class);
                viewArticle.putExtra("article", article);
                viewArticle.putExtra("loadurl", postUrl);
                viewArticle.putExtra("mainCat", "Tin no\u0301ng");
                startActivity(viewArticle);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.a5c95aeb61f5f9e15e5edaccf0814c2d);
            }
        } catch (Exception e) {
            logDebug("no extra data");
        }


        // NATIVE ADS
        nativeAdsManager = new NativeAdsManager(this, getString(R.string.f524eab905a8b9620965845e471099e0), 2);
        // The Audience Network manager asks for 2 ads with all media cached. FacebookAdsListener
        // receives the load result, and renderNativeAdView draws from the manager only after
        // isLoaded reports true.
        nativeAdsManagerStatic = nativeAdsManager;
        nativeAdsManager.setListener(new FacebookAdsListener(MainActivity.this));
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);


        /* Call update info app*/
        callApiInfoUpdate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.a792ba98d0421a32ba09faeeca127d8b) {
            // This item is consumed with no action; any other item goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Round-robin over nativeAds: returns null when the list is empty, otherwise the ad at
     * nativeAdIndex, then advances. Example: with 3 ads, successive calls return indices 0, 1, 2,
     * 0. If the list has shrunk below the index, it restarts at 0. The same holder can be handed
     * to several callers.
     */
    public AdViewHolder nextNativeAd() {
        if (nativeAds.size() == 0)
            return null;
        if (nativeAdIndex >= nativeAds.size())
            nativeAdIndex = 0;
        AdViewHolder nextAd = this.nativeAds.get(nativeAdIndex);
        nativeAdIndex++;
        return nextAd;
    }

    /**
     * Returns a rendered Audience Network ad view, or null when the manager is missing, not
     * loaded, has no unique ads, or its nextNativeAd throws. Night mode renders with a black
     * background and custom text and button colors; day mode uses the SDK's default look.
     */
    public View renderNativeAdView()
    {
        View nativeAdView = null;
        NativeAd fbNativeAd = null;
        if (nativeAdsManager != null && nativeAdsManager.isLoaded()
                && nativeAdsManager.getUniqueNativeAdCount() >= 1)
        {
            try {
                fbNativeAd = nativeAdsManager.nextNativeAd();
            } catch (Exception e)
            {
                // Failures are reported to the crash reporter, not rethrown.
                Crashlytics.logException(e);
            }
        }

        if (fbNativeAd != null)
        {
            if (nightViewEnabled)
            {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.BLACK)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(getResources().getColor(R.color.d6dfa07f4843f1e2b4088b2df5d4b3a9))
                        .setButtonTextColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5))
                        .setButtonBorderColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5));
                nativeAdView = NativeAdView.render(this, fbNativeAd, viewAttributes);
            } else
            {
                nativeAdView = NativeAdView.render(this, fbNativeAd);
            }
        }
        return nativeAdView;
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from the given
     * [UnifiedNativeAd].
     */
    public final void populateAdView(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        // Set the headline view
        TextView headlineText = adView.findViewById(R.id.f7f9bf12ae3e1ec32f9669d16de447b5);
        headlineText.setText(nativeAd.getHeadline());
        // Each asset view is registered with adView as well as filled, so the SDK knows which
        // views belong to the ad. The headline is always set.
        adView.setHeadlineView(headlineText);

        // Set the icon view
        ImageView iconImage = adView.findViewById(R.id.d3196f8e422f661f25ded7a716ff7822);
        // The icon, body and call to action are optional: when one is absent its view is hidden
        // with GONE, so the layout collapses instead of leaving an empty slot.
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            iconImage.setImageDrawable(icon.getDrawable());
        } else {
            iconImage.setVisibility(View.GONE);
        }
        adView.setIconView(iconImage);

        // Set the description view
        TextView descText = adView.findViewById(R.id.e4ac2fe35220eb0aa36567ef75f61c24);
        if (nativeAd.getBody() != null) {
            descText.setText(nativeAd.getBody());
        } else {
            descText.setVisibility(View.GONE);
        }
        adView.setBodyView(descText);

        // Set the call to action view
        TextView callText = adView.findViewById(R.id.a417a7c7f477c66645d612df1809950c);
        if (nativeAd.getCallToAction() != null) {
            callText.setText(nativeAd.getCallToAction());
        } else {
            callText.setVisibility(View.GONE);
        }
        adView.setCallToActionView(callText);

        // Set the media view
        adView.setMediaView(adView.findViewById(R.id.ab10818bc2dd6115832c4c78f5bdfff7));

        // This method tells the Google Mobile Ads SDK that you have finished populating your native
        // ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.e106b45c499fc4634bc0ced13253861b) {
            Intent viewBookmarkIntent = new Intent(MainActivity.this, ListViewedArticleActivity.class);
            startActivity(viewBookmarkIntent);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.a5c95aeb61f5f9e15e5edaccf0814c2d);
        } else if (id == R.id.c7c4a57735ba7545d7bafeaaaf4190c6) {
            // The night toggle flips the static flag and stores it with commit, which writes
            // synchronously, so the new value is on disk before restartApp runs.
            nightViewEnabled = !nightViewEnabled;
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("setting_is_night_view", nightViewEnabled);
            editor.commit();
            restartApp();
        }

        // The drawer closes for every item, including ones not handled above, and the selection is
        // always reported as handled.
        DrawerLayout drawer = findViewById(R.id.bfcfc6078596954a72c2b86b05ba754c);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches a JSON document over HTTPS on a background thread, then on the main thread shows
     * either an update dialog or a promotion dialog. jsonString stays empty when the request
     * fails, and onPostExecute then does nothing.
     */
    public class InfoUpdate extends AsyncTask<Void, Void, Void> {
        String jsonString = "";

        @Override
        protected Void doInBackground(Void... params) {
            HttpsURLConnection con = null;
            try {
                URL url = new URL("https://YOUR_PROJECT_ID.firebaseio.com/com_tintuc_baomoi24h/v2.json?auth=YOUR_DATABASE_SECRET");
                con = (HttpsURLConnection) url.openConnection();
                con.connect();

                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are rejoined with newlines; JSONObject parsing ignores the added
                // whitespace.
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                br.close();
                jsonString = sb.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    try {
                        con.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // An empty body means the fetch failed or the response had no content, so no dialog is
            // shown.
            if (jsonString == null || jsonString.equals(""))
                return;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // All six keys are read before any decision, so a missing or mistyped key throws
                // JSONException, which is printed and suppresses both dialogs.
                final int update = jsonObject.getInt("update");
                final String pakage = jsonObject.getString("package");
                final String txt = jsonObject.getString("txt");

                int promo = jsonObject.getInt("promo");
                String promo_txt = jsonObject.getString("promo_txt");
                final String promo_pkg = jsonObject.getString("promo_pkg");

                // The update dialog takes priority. The promotion is considered only when update
                // is not 1, and only if its package is not already installed.
                if (update == 1) {
                    dialogUpdateapp(MainActivity.this, txt, "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + pakage));
                            startActivity(intent);

                        }
                    });
                } else if (promo == 1 && !isPackageExisted(promo_pkg)) {
                    dialogPromoapp(MainActivity.this, promo_txt, "Ok", "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + promo_pkg));
                                    startActivity(intent);
                                }
                            }
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the info check on every second call. The stored count starts at 1, its old value
     * decides, and the incremented value is saved first. Example: the first call sees 1, skips and
     * stores 2; the second sees 2, runs and stores 3. Because the counter is in preferences, the
     * pattern continues across app launches.
     */
    public void callApiInfoUpdate() {
        try {
            SharedPreferences pref = getSharedPreferences("com_cytenex_baomoi24h_updateapp", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            int count = pref.getInt("count", 1);
            editor.putInt("count", count + 1).commit();

            if (count % 2 == 0) {
                new InfoUpdate().execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the installed applications for an exact package-name match; returns false
     * when none matches.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable dialog with one button in the negative slot. Back presses and outside taps
     * cannot dismiss it, so the user must tap that button, which runs the given listener.
     */
    public static Dialog dialogUpdateapp(
            Context context, String message,
            String nameNegativeButton,
            DialogInterface.OnClickListener okClickListenerNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(nameNegativeButton, okClickListenerNegativeButton);
        builder.setCancelable(false);
        return builder.show();
    }

    /**
     * The passed listener is attached to the positive button, labeled namePosition. The negative
     * button has no listener and only closes the dialog. setCancelable(false) means the user must
     * tap one of the two buttons.
     */
    public static Dialog dialogPromoapp(
            Context context, String message, String namePosition,
            String nameNegativeButton,
            DialogInterface.OnClickListener okClickListenerNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(nameNegativeButton, null);
        builder.setPositiveButton(namePosition, okClickListenerNegativeButton);
        builder.setCancelable(false);
        return builder.show();
    }
}
