/*
 * Fills the related-articles container on the UI thread. It adds an orange heading, then one
 * inflated row per article with its title, shortened source, optional thumbnail and a click
 * listener. When there is at least one article, it ends with a smart banner ad. Rows and banner
 * are built in separate try blocks, so a failure while building the rows still lets the banner be
 * added.
 */
package ui.ads;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.cytenex.baomoi24h.MainActivity;
import com.cytenex.baomoi24h.R;
import com.cytenex.baomoi24h.model.Article;

public class RelatedArticlesRunnable implements Runnable
{
	public final RelatedArticlesListener listener;
	public final Article[] articles;

	public RelatedArticlesRunnable(RelatedArticlesListener listener, Article[] articles)
	{
		this.listener = listener;
		this.articles = articles;
	}

	@Override
	public void run()
	{

		try
		{
			TextView appTitle = new TextView(listener.activity.getApplicationContext());
			appTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			appTitle.setTextColor(listener.activity.getResources().getColor(R.color.orange));
			appTitle.setPadding(10,10,10,10);
			appTitle.setText("Tin liên quan");
			listener.container.addView(appTitle);

			LayoutInflater inflater = LayoutInflater.from(listener.activity.getApplicationContext());

			for(Article article : articles )
			{
				ViewGroup relatedArticle;

				// The row layout is chosen per row from the static night-mode flag as it stands
				// when this runs.
				if(MainActivity.nightViewEnabled)
				{
					relatedArticle = (ViewGroup) inflater.inflate(R.layout.related_article_night,null,false);
				}
				else
				{
					relatedArticle = (ViewGroup) inflater.inflate(R.layout.related_article,null,false);
				}

				TextView title = relatedArticle.findViewById(R.id.title);
				TextView source = relatedArticle.findViewById(R.id.source);
				ImageView thumb = relatedArticle.findViewById(R.id.thumbnail);
				title.setText(article.title);
				// Only the text before the first '-' is kept, and it is written back into the
				// Article, so a clicked article passes on the shortened source. For example, "Name
				// - Section" becomes "Name ". A source without '-' stays unchanged.
				article.source = article.source.split("-")[0];
				source.setText(article.source);

				// Articles without a thumb keep the thumbnail view as inflated. Others load it
				// resized to the Utils image size, with a night or day placeholder.
				if(article.thumb != null) {
					RequestCreator thumbRequest = Picasso.with(listener.activity.getApplicationContext()).load(article.thumb);
					thumbRequest.resize(Utils.imageWidth,Utils.imageHeight);
					thumbRequest.placeholder((MainActivity.nightViewEnabled ? R.drawable.night_article_background : R.drawable.scrollbar));
					thumbRequest.into(thumb,null);
				}

				relatedArticle.setOnClickListener(new RelatedArticleClickListener(this, article));
				listener.container.addView(relatedArticle);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The banner uses nativeAdUnitIdTertiary, which ConfigLoadListener may have replaced with
		// the adx id. It is added below the rows and reports only to SmartBannerAdListener.
		if(articles.length > 0) {
			//banner ads
			try {
				AdView smartBannerAdView = new AdView(listener.activity.activity);
				smartBannerAdView.setAdSize(AdSize.SMART_BANNER);
				smartBannerAdView.setAdUnitId(MainActivity.nativeAdUnitIdTertiary);
				smartBannerAdView.setAdListener(new SmartBannerAdListener(this));
				AdRequest adRequest = new AdRequest.Builder()
					.build();
				smartBannerAdView.loadAd(adRequest);
				listener.container.addView(smartBannerAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
