/*
 * Handles the HTTP response for an ArticleListRequest. The body is parsed with Gson into an
 * Article array and passed to the request's callback through onResult. A network failure, a parse
 * error or a null parse result ends with onComplete instead.
 */
package app.network.request;

import app.util.Utils;

import com.cytenex.baomoi24h.model.Article;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class ArticleListCallback implements Callback {

	public final ArticleListRequest request;
	
	public ArticleListCallback(ArticleListRequest request) {
		this.request = request;
	}

	@Override
	public void onFailure(Call call, IOException error) {
		request.callback.onComplete();
		error.printStackTrace();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// string() reads the whole body into memory; an IOException here is thrown out of
		// onResponse before either callback method is called.
		String json = response.body().string();
		
		try {
			// If parsing throws, or an empty body gives no list, the callback hears onComplete, as
			// for a failed request.
			Article[] articles = Utils.getGson().fromJson(json, Article[].class);
			if (articles == null) {
				request.callback.onComplete();
				return;
			}
			request.callback.onResult(articles);
		}catch (Exception e) {
			e.printStackTrace();
			request.callback.onComplete();
		}
	}

}
