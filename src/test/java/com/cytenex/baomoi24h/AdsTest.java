/*
 * Robolectric tests of ad loading in MainActivity and ViewArticleActivity: native ads and banners
 * set up after the config loads, rotation through the loaded ads, list ad slots, the adx unit-id
 * switch, night styling and the in-article ad choice. Most tests start through launch, which polls
 * until the banner tries, the native ads and the Facebook native manager have settled. Unit ids
 * and the Facebook manager live in static fields of MainActivity, which some tests assign directly
 * before checking what the activities do with them.
 */
package com.cytenex.baomoi24h;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.ui.article.ArticleListFragment;
import app.ui.widget.AdItem;
import app.ui.widget.AdViewHolder;

import com.cytenex.baomoi24h.model.Article;
import com.cytenex.baomoi24h.model.Config;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testutil.AppTest;
import ui.ads.ConfigLoadListener;

public class AdsTest extends AppTest {
    /**
     * Waits for three banner tries, at least five native ads and a loaded Facebook manager, then
     * idles the main looper one second so posted work runs.
     */
    private static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> a.bannerTryCount == 3 && a.nativeAds.size() >= 5 && a.nativeAdsManager.isLoaded());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * A bg of 0 accepts any background; the colors checked here, white and black, are both
     * nonzero.
     */
    private static int count(MainActivity a, Class<?> type, int bg) {
        int n = 0;
        for (AdViewHolder h : a.nativeAds) {
            if (type.isInstance(h.itemView) && (bg == 0 || bg(h.itemView) == bg)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Creates a holder of view type 1 inside a fresh FrameLayout parent, binds the given position
     * into it and returns its item view.
     */
    private static ViewGroup bindSlot(MainActivity a, ArticleAdapter adapter, int pos) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(a), 1);
        adapter.onBindViewHolder(h, pos);
        return (ViewGroup) h.itemView;
    }

    /** Config sets up five native ads and three banners, Facebook ads render, list slots show an ad. */
    @Test
    public void adsAfterConfig() {
        MainActivity a = launch();
        // Eight holders: the five native ads plus the three banners.
        assertEquals(8, a.nativeAds.size());
        assertEquals(5, count(a, UnifiedNativeAdView.class, Color.WHITE));
        assertEquals(3, count(a, AdView.class, 0));
        TextView headline = a.nativeAds.get(0).itemView.findViewById(R.id.f7f9bf12ae3e1ec32f9669d16de447b5);
        // The native ad's headline text starts with the current native unit id.
        assertTrue(headline.getText().toString().startsWith(MainActivity.nativeAdUnitId));
        // Eight calls give eight different holders and the ninth returns the first again, so
        // nextNativeAd cycles through all eight.
        AdViewHolder first = a.nextNativeAd();
        for (int i = 1; i < 8; i++) {
            assertNotSame(first, a.nextNativeAd());
        }
        assertSame(first, a.nextNativeAd());
        assertEquals(Color.WHITE, bg(a.renderNativeAdView()));

        ArticleListFragment list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (((ArticleListFragment) f).catId == 0) list = (ArticleListFragment) f;
        }
        ArticleListFragment tab0 = list;
        // Index 7 is the first list ad slot, so the list must hold more than seven items before it
        // is read.
        waitFor(() -> tab0.items.size() > 7);
        AdItem slot = (AdItem) tab0.items.get(7);
        ViewGroup c = bindSlot(a, tab0.adapter, 7);
        assertEquals(View.VISIBLE, c.getVisibility());
        View shown = c.getChildAt(0);
        // The bound slot shows either the slot's own view or the item view of its holder.
        assertTrue(shown == slot.view || slot.holder != null && shown == slot.holder.itemView);
    }

    /** Failed banner loads count toward list_banner_try; a slot with no ad collapses, and its recycled container shows a chosen ad again. */
    @Test
    public void failedBannersAndEmptySlot() {
        // Only create runs here, so binding below does not wait for the ads to load.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        AdItem chosen = new AdItem();
        chosen.view = new View(a);
        chosen.position = 2;
        // The first AdItem has no view; the second carries a view and position 2.
        ArticleAdapter adapter = new ArticleAdapter(a, new ArrayList<>(Arrays.asList(new AdItem(), chosen)));
        ViewGroup c = bindSlot(a, adapter, 0);
        // A slot with nothing to show collapses its container to GONE.
        assertEquals(View.GONE, c.getVisibility());
        // Rebinding the same container with the chosen slot makes it visible again with the chosen
        // view as its first child.
        adapter.onBindViewHolder(adapter.new AdViewHolder(c), 1);
        assertEquals(View.VISIBLE, c.getVisibility());
        assertSame(chosen.view, c.getChildAt(0));
        // With an empty banner unit id every banner load fails.
        MainActivity.bannerAdUnitId = "";
        waitFor(() -> a.bannerTryCount == 3 && a.nativeAds.size() == 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Failed banner loads still count toward the three tries, and no AdView is kept.
        assertEquals(3, a.bannerTryCount);
        assertEquals(0, count(a, AdView.class, 0));
    }

    /** Only the "adx" source replaces the five ad unit ids, and ads then load with them. */
    @Test
    public void adxSourceSwitchesIds() {
        MainActivity a = launch();
        // Before the switch the native unit id is the one from string resources.
        assertEquals(a.getString(R.string.fc25a4d3305c1d8f471db5e64db6c6ab), MainActivity.nativeAdUnitId);
        Config c = Config.getInstance();
        c.admobsource = "adx";
        // Ads and the try count are reset so the replayed config loads a full set again.
        a.nativeAds.clear();
        a.bannerTryCount = 0;
        // The config listener is called directly with the source set to adx.
        new ConfigLoadListener(a).onResult(c);
        // The five adx fields map in this order onto banner, interstitial, native, secondary
        // native and tertiary native ids.
        assertEquals(Arrays.asList(c.adx_banner_medium_list_id, c.adx_banner_medium_detail_id, c.adx_banner_native_list_id,
                        c.adx_banner_medium_detail_inside_id, c.adx_smart_banner_view_arc),
                Arrays.asList(MainActivity.bannerAdUnitId, MainActivity.interstitialAdUnitId, MainActivity.nativeAdUnitId,
                        MainActivity.nativeAdUnitIdSecondary, MainActivity.nativeAdUnitIdTertiary));
        waitFor(() -> a.nativeAds.size() == 8);
        TextView headline = a.nativeAds.get(0).itemView.findViewById(R.id.f7f9bf12ae3e1ec32f9669d16de447b5);
        // The reloaded native ad's headline starts with the adx native id, showing the new ids are
        // used.
        assertTrue(headline.getText().toString().startsWith(c.adx_banner_native_list_id));
    }

    /** Night mode: native ads in ad_unified_night, Facebook ads with night attributes. */
    @Test
    public void nightAds() {
        // The night setting is written before launch, because the activity reads it when it
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("setting_is_night_view", true).commit();
        MainActivity a = launch();
        // With night mode on, all five native ads have a black background.
        assertEquals(5, count(a, UnifiedNativeAdView.class, Color.BLACK));
        assertEquals(Color.BLACK, bg(a.renderNativeAdView()));
    }

    private static ViewArticleActivity openArticle() {
        Article art = new Article();
        art.id = "1001";
        // The article extra is an Article, which travels in the Intent as a Serializable.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewArticleActivity.class).putExtra("article", art)
                .putExtra("loadurl", "http://news.example/api/get_noi_dung_tin_new?arcid=1001").putExtra("mainCat", "c");
        ViewArticleActivity v = Robolectric.buildActivity(ViewArticleActivity.class, i).setup().get();
        // More than four children in the content layout means the article content and its ad have
        // been added.
        waitFor(() -> v.contentLayout.getChildCount() > 4);
        return v;
    }

    /** In-article ad: the Facebook view with more than one loaded ad, else the banner. */
    @Test
    public void inArticleAd() {
        launch();
        ViewArticleActivity v = openArticle();
        // With the manager from launch, the Facebook native view is placed in the content and the
        // banner is left detached.
        assertSame(v.contentLayout, v.nativeView.getParent());
        assertNull(v.adView.getParent());
        // The static manager is replaced with one that requests a single ad and is loaded before
        // the article reopens.
        MainActivity.nativeAdsManagerStatic = new NativeAdsManager(v, "p", 1);
        MainActivity.nativeAdsManagerStatic.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        shadowOf(getMainLooper()).idle();
        v = openArticle();
        assertNull(v.nativeView);
        // With a single loaded ad the article has no native view and shows the banner in the
        // content instead.
        assertSame(v.contentLayout, v.adView.getParent());
    }
}
