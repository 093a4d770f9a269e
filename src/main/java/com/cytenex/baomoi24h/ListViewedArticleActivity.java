/*
 * Lists the articles stored by ArticleDao in a vertical RecyclerView and opens the tapped one in
 * ViewArticleActivity. onCreate loads every stored article, cuts each source down to the text
 * before its first hyphen and then refreshes the adapter. The activity registers itself as the
 * adapter's click listener. onItemClick passes on the Article, a content URL built from its id and
 * a category label from the string resources. The action bar shows an up arrow, which acts as
 * back, and takes the night colour when MainActivity.nightViewEnabled is set.
 */
package com.cytenex.baomoi24h;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.db.ArticleDao;
import app.ui.BaseActivity;

import com.cytenex.baomoi24h.model.Article;

import java.util.ArrayList;
import java.util.List;

public class ListViewedArticleActivity extends BaseActivity implements ArticleAdapter.OnItemClickListener {

    public ArrayList<Object> articles = new ArrayList<>();
    public ArticleAdapter adapter;

    @Override
    public void onItemClick(View view, Article obj) {
        Intent i = new Intent(ListViewedArticleActivity.this, ViewArticleActivity.class);
        i.putExtra("article", obj);
        // The id is appended as the arcid query value, so an article with id 42 yields a URL
        // ending in arcid=42.
        i.putExtra("loadurl", "http://news.example/api/get_noi_dung_tin_new?arcid=" + obj.id);
        i.putExtra("mainCat", getString(R.string.fc833499bd02d407a22e5f907c48587d));

        startActivity(i);
        // The custom enter and exit animations replace the default transition for the activity
        // just started.
        overridePendingTransition(R.anim.a7e3f62b20e37998c69b18433b07c5a8, R.anim.a5c95aeb61f5f9e15e5edaccf0814c2d);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, so this screen returns to whatever opened it.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_simple_list);

        RecyclerView recyclerView = this.findViewById(R.id.b7373a20423d02af599582e31f8ffd17);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new ArticleAdapter(this, articles);
        // The listener is set before the adapter is attached, so every tap reaches onItemClick.
        adapter.listener = this;

        recyclerView.setAdapter(adapter);

        try {
            List<Article> lst = ArticleDao.instance.getAll();
            for (Article a : lst) {
                try {
                    // "Abc-Def" becomes "Abc", and a source with no hyphen is kept whole; a null
                    // source throws and is caught below.
                    a.source = a.source.split("-")[0];
                } catch (Exception e){
                    // The source is set to an empty string instead, and the article is still
                    // listed.
                    a.source = "";
                }
                articles.add(a);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.fc833499bd02d407a22e5f907c48587d));
        // The night colour is applied only when MainActivity.nightViewEnabled is set. Otherwise the
        // default action bar background stays.
        if (MainActivity.nightViewEnabled) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.d510756a1b4f1446e87bd8b63d821766)));
        }
    }
}
