package app.network.request;

import app.util.Utils;

import com.cytenex.baomoi24h.model.Article;

import e.L;
import e.f_2;
import e.g_2;

import java.io.IOException;

public class ArticleListCallback implements g_2 {

	public final ArticleListRequest request;
	
	public ArticleListCallback(ArticleListRequest request) {
		this.request = request;
	}

	@Override
	public void a(f_2 call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void a(f_2 call, L response) throws IOException {
		String json = response.g.q();
		
		try {
			// If parsing throws, neither onResult nor onComplete is called, so the callback hears
			// nothing for this response.
			Article[] articles = Utils.getGson().a(json, Article[].class);
			request.callback.onResult(articles);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
