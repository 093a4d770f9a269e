/*
 * Shows one news article. onCreate reads the Article, fetch URL and category from the launching
 * intent, prepares a medium-rectangle AdMob view and, when available, a Facebook native ad. It
 * then renders the article's stored HTML directly or fetches it over OkHttp. renderContent turns
 * the HTML into alternating text blocks and image views inside contentLayout, inserts one ad after
 * the fourth paragraph break of the first long text block, appends a bottom ad, requests related
 * articles, and finally stores the article through ArticleDao. The share menu item posts a slug
 * link through the Facebook share dialog, and MainActivity's static night-mode flag selects
 * alternate layout and colors throughout.
 */
package com.cytenex.baomoi24h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import ui.ads.ArticleAdListener;
import ui.ads.ArticleLoadListener;
import ui.ads.ImageSizeCallback;
import ui.ads.ImageSpanClickListener;
import ui.ads.RelatedArticlesListener;
import ui.ads.SpanStartComparator;
import ui.ads.ViewArticleAdListener;
import app.db.ArticleDao;
import app.network.request.ArticleListRequest;
import app.network.request.TextCallback;
import app.network.request.TextRequest;
import app.ui.BaseActivity;
import app.util.HttpClientHolder;
import news.reader.app.util.StringUtils;
import app.util.Utils;
import app.ui.widget.PaddedImageView;
import app.ui.widget.PaddedTextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.cytenex.baomoi24h.model.Article;

import okhttp3.Call;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Stack;

public class ViewArticleActivity extends BaseActivity {
    /**
     * Comes from the "article" intent extra; its content, id and title drive rendering, sharing
     * and the related-articles request.
     */
    public Article article;
    /**
     * loadUrl is used only when article.content is null. mainCategory is overwritten by
     * getStringExtra in onCreate, so it becomes null rather than "" when the "mainCat" extra is
     * absent.
     */
    public String  loadUrl, mainCategory = "";

    /**
     * Created and requested in onCreate before any content exists; renderContent places it inside
     * the article text only when nativeView is null.
     */
    public AdView adView;
    /**
     * Set to this in onCreate and used as the context when the native ad is rendered.
     */
    public ViewArticleActivity activity;

    public TextView     statusText;
    public LinearLayout contentLayout;
    /**
     * Recreated empty at the start of every renderContent call and handed to ImageViewActivity by
     * openImageViewer.
     */
    public ArrayList<String> imageList;

    /**
     * Stays null unless onCreate obtained a native ad; when set, renderContent places it instead
     * of adView and sizes it to 300 by 250 dp.
     */
    public View nativeView;

    /**
     * These static getters only return the given instance's fields, so code holding an activity
     * reference can read them without further logic.
     */
    public static Article getArticle(ViewArticleActivity activity) {
        return activity.article;
    }

    public static TextView getStatusText(ViewArticleActivity activity) {
        return activity.statusText;
    }

    public static ArrayList<String> getImageList(ViewArticleActivity activity) {
        return activity.imageList;
    }

    public static String getMainCategory(ViewArticleActivity activity) {
        return activity.mainCategory;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    public void shareArticle() {
        try {
            // Any exception while building the link or showing the dialog is printed and the share
            // is dropped, so a null article or title produces no visible result.
            ShareDialog shareDialog = new ShareDialog(this);
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            // Builds a slug URL of the form "<slug>-<id>". Whitespace becomes "-" first. NFD then
            // splits accented letters into base letter plus combining marks before
            // NON_SLUG_PATTERN filtering, and lowercasing uses a fixed locale so the slug does not
            // depend on device language.
            String title = StringUtils.normalizeTitle(article.title);
            String encoded = Utils.WHITESPACE_PATTERN.matcher(title).replaceAll("-");
            String normalized = Normalizer.normalize(encoded, Normalizer.Form.NFD);
            // The article id follows the last hyphen, so it stays at the end of the path even when
            // filtering leaves the slug empty.
            ShareLinkContent content = builder.setContentUrl(Uri.parse("http://news.example/bai-viet/"
                    + Utils.NON_SLUG_PATTERN.matcher(normalized).replaceAll("").toLowerCase(Locale.ENGLISH)
                    + "-" + article.id)).build();
            shareDialog.show(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the native ad is rendered, because that render uses this field as its
        // context.
        activity = this;
        // The night-mode flag is read once here; the chosen layout is not revisited if the flag
        // changes while this screen is open.
        if (MainActivity.nightViewEnabled) {
            setContentView(R.layout.cc8e094c8e53e1164361f8b2a537ffa4);
        } else setContentView(R.layout.acitivity_view_article);

        statusText = findViewById(R.id.status);
        Intent intent = getIntent();
        article = (Article) intent.getSerializableExtra("article");
        loadUrl = intent.getStringExtra("loadurl");
        mainCategory = intent.getStringExtra("mainCat");
        setTitle(mainCategory);
        // These calls assume the theme provides a support action bar; without one
        // getSupportActionBar returns null and onCreate throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (MainActivity.nightViewEnabled) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color
                    .d510756a1b4f1446e87bd8b63d821766)));
        }

        contentLayout = findViewById(R.id.content_layout);
        adView = new AdView(this);
        NativeAdsManager manager = MainActivity.nativeAdsManagerStatic;
        // A native ad is taken only when the shared manager has finished loading and holds at
        // least two unique ads; with exactly one, nativeView stays null and adView is used inside
        // the article.
        if (manager != null && manager.isLoaded() && manager.getUniqueNativeAdCount() > 1) {
            NativeAd nativeAd = manager.nextNativeAd();
            if (MainActivity.nightViewEnabled) {
                nativeView = NativeAdView.render(activity, nativeAd, new NativeAdViewAttributes()
                        .setBackgroundColor(Color.BLACK)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(getResources().getColor(R.color.d08319e33179cb44b0ff25b9f7f1f366))
                        .setButtonTextColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5))
                        .setButtonBorderColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5)));
            } else {
                nativeView = NativeAdView.render(activity, nativeAd);
            }

            // A 1-pixel black stroke outlines the rendered ad so it stands apart from the
            // surrounding article text.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, Color.BLACK);
            nativeView.setBackground(gradientDrawable);
        }
        // adView is requested even when a native ad was rendered, in which case renderContent
        // never attaches it.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(MainActivity.nativeAdUnitIdSecondary);
        adView.setAdListener(new ViewArticleAdListener(this));
        try {
            // Only exceptions thrown synchronously by loadAd are caught here; load results arrive
            // later through ViewArticleAdListener.
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before either loading path, so the message is visible while content is rendered or
        // fetched.
        statusText.setText("\u0110ang ta\u0309i d\u01b0\u0303 li\u00ea\u0323u...");
        try {
            // Stored content skips the network entirely. Any exception in this check, for example
            // from a null article, ends onCreate with no request sent.
            if (article.content != null) {
                renderContent(article.content);
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Reached only when article.content is null. The page at loadUrl is fetched asynchronously
        // by OkHttp, and TextCallback receives the response for a request whose listener is
        // ArticleLoadListener bound to this activity.
        TextRequest request = new TextRequest("viewArcFragment", loadUrl, new ArticleLoadListener(this));
        Call call = HttpClientHolder.getInstance().client
                .newCall(Utils.requestFromUrl(request.url, request.payload));
        call.enqueue(new TextCallback(request));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_article, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item, including the Up button, falls
        // through to super.
        if (item.getItemId() ==
                R.id.a792ba98d0421a32ba09faeeca127d8b) {
            shareArticle();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static form of openImageViewer for callers that hold only an activity reference.
     */
    public static void launchImageViewer(ViewArticleActivity activity, Context context, String startingUrl) {
        activity.openImageViewer(context, startingUrl);
    }

    /**
     * Creates and attaches views, so it must run on the main thread. Each call rebuilds
     * contentLayout from scratch, because all previous views are removed before the new ones are
     * added.
     */
    public void renderContent(String articleHtml) {
        try {
            ArrayList<Object> contentObjects = new ArrayList<Object>();
            imageList = new ArrayList<String>();

            ArrayList<Object> elements = new ArrayList<Object>();
            // Html.fromHtml represents each img tag as an ImageSpan over a placeholder character,
            // with getSource returning the tag's src.
            Spanned spanned = Html.fromHtml(articleHtml);
            // split texts and images
            Object[] spannedSpans = spanned.getSpans(0, Integer.MAX_VALUE, Object.class);
            try {
                // Sorting works on a clone and replaces the array only on success, so a throwing
                // comparator leaves the original getSpans order.
                Object[] temp = spannedSpans.clone();
                Arrays.sort(temp, new SpanStartComparator(this, spanned));
                spannedSpans = temp;
            } catch (Exception e) {
                e.printStackTrace();
            }
            int lastEndPos = 0;
            // Cuts the text around each image, so elements ends up as text, image, text, ...,
            // text; a text piece is empty when two images are adjacent.
            for (int i = 0; i < spannedSpans.length; i++) {
                Object span = spannedSpans[i];
                if (span instanceof ImageSpan) {
                    int spanStart = spanned.getSpanStart(span);
                    // The slice runs from the previous image's end to this image's start. It
                    // relies on the sorted order: a start before lastEndPos makes subSequence
                    // throw, which abandons the whole render through the outer catch.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned.subSequence
                            (lastEndPos, spanStart));
                    elements.add(spannableStringBuilder);

                    String link = ((ImageSpan) span).getSource();
                    if (link != null && !link.startsWith("http")) {
                        link = "http:" + link;
                    }

                    if (link != null) {
                        // A fresh ImageSpan with no drawable carries only the source string and
                        // marks the image's position in elements.
                        elements.add(new ImageSpan(null, link));
                    }

                    // Advanced even when the source was null, so an image without a source drops
                    // its placeholder character and adds no view.
                    lastEndPos = spanned.getSpanEnd(span);
                }
            }
            // The tail slice stops one character short of the end, so the final character is never
            // shown; after a closing image it is empty.
            elements.add(new SpannableStringBuilder(spanned.subSequence(lastEndPos, Math.max(lastEndPos, spanned.length() - 1))));

            contentLayout.removeAllViews();
            // Ensures the in-text ad is inserted at most once per render, in the first text block
            // that qualifies.
            boolean sponsoredOriginal = false;
            for (Object element : elements) {
                View contentView = null;
                if (element instanceof ImageSpan) {
                    PaddedImageView imageView = new PaddedImageView(this);
                    contentView = imageView;
                    imageView.setOnClickListener(new ImageSpanClickListener(this, element));
                    imageView.setAdjustViewBounds(true);
                    // Picasso loads asynchronously; ImageSizeCallback receives the same view and
                    // element once the load finishes.
                    Picasso.with(getApplicationContext()).load(Uri.parse(((ImageSpan) element)
                            .getSource())).into(imageView, new ImageSizeCallback(this, imageView, element));
                } else {
                    // positions of paragraph breaks ("\n\n" not preceded by another newline)
                    Stack<Integer> separators;
                    try {
                        SpannableStringBuilder builder = (SpannableStringBuilder) element;
                        separators = new Stack<Integer>();
                        String content = builder.toString();
                        // Trace for "A\n\nB\n\n\nC": the break at 1 follows 'A' and is pushed, the
                        // break at 4 follows 'B' and is pushed, and the break at 5 follows a
                        // newline and is skipped, giving [1, 4]. A break at index 0 is never
                        // recorded.
                        int index = content.indexOf("\n\n");
                        while (index >= 0) {
                            if (index > 0) {
                                if (content.charAt(index - 1) == '\n') {
                                    index = content.indexOf("\n\n", index + 1);
                                } else {
                                    separators.push(index);
                                    index = content.indexOf("\n\n", separators.peek() + 1);
                                }
                            } else {
                                index = content.indexOf("\n\n", index + 1);
                            }
                            if (index >= content.length()) {
                                index = -1;
                            }
                        }
                    } catch (Exception e) {
                        // On failure the block is treated as having no breaks, so it is shown
                        // whole without an ad.
                        separators = new Stack<Integer>();
                        e.printStackTrace();
                    }

                    // the first long text block is split at its fourth paragraph break to place an ad
                    if (separators.size() >= 5 && !sponsoredOriginal) {
                        CharSequence text = (CharSequence) element;
                        int length = text.length();
                        CharSequence subSequence = text.subSequence(0, separators.get(3));
                        CharSequence subSequence2 = text.subSequence(separators.get(3), length);
                        PaddedTextView textView = new PaddedTextView(this);
                        PaddedTextView textView2 = new PaddedTextView(this);
                        textView.setTextSize(18);
                        textView2.setTextSize(18);
                        textView.setText(subSequence);
                        textView2.setText(subSequence2);
                        try {
                            if (MainActivity.nightViewEnabled) {
                                textView.setTextColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5));
                                textView2.setTextColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5));
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.primary_text));
                                textView2.setTextColor(getResources().getColor(R.color.primary_text));
                            }
                        } catch (Exception e) {
                            // If a color lookup throws, both halves fall back to the accent color.
                            textView.setTextColor(getResources().getColor(R.color.accent));
                            textView2.setTextColor(getResources().getColor(R.color.accent));
                        }
                        contentObjects.add(textView);
                        // A one-space text view adds vertical room between the first half and the
                        // ad.
                        TextView emptySpace = new PaddedTextView(this);
                        emptySpace.setText(" ");
                        contentObjects.add(emptySpace);
                        if (nativeView != null) {
                            contentObjects.add(nativeView);
                        } else {
                            contentObjects.add(adView);
                        }

                        contentObjects.add(textView2);
                        sponsoredOriginal = true;
                    } else {
                        PaddedTextView textElem = new PaddedTextView(this);
                        contentView = textElem;
                        textElem.setTextSize(18);
                        textElem.setText((CharSequence) element);
                        try {
                            if (MainActivity.nightViewEnabled) {
                                textElem.setTextColor(getResources().getColor(R.color.d4e993cb22fe7d152c05148763f389b5));
                            } else {
                                textElem.setTextColor(getResources().getColor(R.color.primary_text));
                            }
                        } catch (Exception e) {
                            textElem.setTextColor(getResources().getColor(R.color.accent));
                        }
                    }
                }

                // Views are queued in element order and attached only after every element has been
                // converted.
                if (contentView != null) {
                    contentObjects.add(contentView);
                }
            }

            for (Object object : contentObjects) {
                try {
                    // Skipping views that already have a parent avoids the IllegalStateException
                    // addView throws for an attached child. Each item is guarded separately, so
                    // one failing view does not stop the rest.
                    if (((View) object).getParent() == null) {
                        if (((View) object) == nativeView) {
                            logDebug("add inside article fb native");
                            // The native ad gets a fixed 300 by 250 dp box, centered with 5 dp
                            // vertical margins; adView falls into the else branch and uses default
                            // layout params.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(300, this),
                                    Utils.dpToPx(250, this));
                            params.setMargins(0, Utils.dpToPx(5, this), 0, Utils.dpToPx(5, this));
                            params.gravity = Gravity.CENTER;
                            contentLayout.addView(((View) object), params);
                        } else {
                            contentLayout.addView(((View) object));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // A second medium-rectangle ad is appended after the body whether or not the
                // in-text ad was placed; ArticleAdListener receives its load events.
                AdView bottomAdView = new AdView(this);
                bottomAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bottomAdView.setAdUnitId(MainActivity.interstitialAdUnitId);
                bottomAdView.setAdListener(new ArticleAdListener(this, bottomAdView));
                try {
                    bottomAdView.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Utils.dpToPx(5, this), 0, Utils.dpToPx(5, this));
                params.gravity = Gravity.CENTER;
                // The background follows night mode so the ad area matches the page.
                if (MainActivity.nightViewEnabled) {
                    bottomAdView.setBackgroundColor(Color.BLACK);
                } else
                    bottomAdView.setBackgroundColor(Color.TRANSPARENT);
                contentLayout.addView(bottomAdView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The related-articles listener receives the same layout, so its results can be added
            // below the bottom ad.
            loadRelatedArticles(contentLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs outside the rendering try, so the article is stored even when rendering failed
            // part way; insert errors are only printed.
            ArticleDao.instance.insert(article);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadRelatedArticles(ViewGroup contentLayout) {
        try {
            // The URL is built from article.id; a null article throws here and is only printed,
            // leaving no related list.
            new ArticleListRequest("viewArcActivity", "http://api.example/api/get_related_arc?arcid=" + article.id,
                    new RelatedArticlesListener(this, contentLayout)).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openImageViewer(Context context, String startingUrl) {
        // Passes the imageList built during the latest render under "imagelist" and the tapped
        // image's URL as "startlink".
        Intent imageViewIntent = new Intent(context, ImageViewActivity.class);
        imageViewIntent.putStringArrayListExtra("imagelist", imageList);
        imageViewIntent.putExtra("startlink", startingUrl);
        startActivity(imageViewIntent);
    }
}
