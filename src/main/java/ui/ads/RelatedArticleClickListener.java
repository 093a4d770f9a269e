/*
 * Opens a related article on tap. It starts ViewArticleActivity with three extras: the Article
 * itself, a load URL built from the article id, and the current main category. It then applies the
 * zoom-forward transition animations.
 */
package ui.ads;

import android.content.Intent;
import android.view.View;

import com.cytenex.baomoi24h.R;
import com.cytenex.baomoi24h.ViewArticleActivity;
import com.cytenex.baomoi24h.model.Article;

public class RelatedArticleClickListener implements View.OnClickListener
{
	public final RelatedArticlesRunnable runnable;
	public final Article article;

	public RelatedArticleClickListener(RelatedArticlesRunnable runnable, Article article)
	{
		this.runnable = runnable;
		this.article = article;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(runnable.listener.activity.getApplicationContext(), ViewArticleActivity.class);
		intent.putExtra("article", article);
		intent.putExtra("loadurl","http://news.example/api/get_noi_dung_tin_new?arcid="+article.id);
		intent.putExtra("mainCat",ViewArticleActivity.getMainCategory(runnable.listener.activity));
		runnable.listener.activity.startActivity(intent);
		// overridePendingTransition must come right after startActivity to apply to that
		// transition.
		runnable.listener.activity.overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
	}
}
