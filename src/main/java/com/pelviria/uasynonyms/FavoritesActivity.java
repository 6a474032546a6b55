/*
 * Shows the saved favorite words in a list and lets the user open one or clear them all.
 * loadFavorites reads the list from Favorites, then either shows the empty-state text and hides
 * the list, or hides the text and wires a fresh FavoritesAdapter into the RecyclerView. It reruns
 * after each removal the adapter reports and after the remove-all menu item. Taps on an entry come
 * back through the FavoritesListener callbacks and start DetailsActivity with the word as an
 * extra. View lookups go through a lazily created map, so later lookups of an id reuse the stored
 * view.
 */
package com.pelviria.uasynonyms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.pelviria.uasynonyms.adapters.FavoritesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavoritesActivity extends AppCompatActivity implements FavoritesAdapter.FavoritesListener {

    /**
     * Replaced with a new adapter on each load that finds favorites.
     */
    private FavoritesAdapter favAdapter;
    private ArrayList<String> favoritesList;
    /**
     * Maps view ids to views found by findViewById; created on first use.
     */
    private HashMap viewCache;

    /**
     * Replaces this activity's own intent with one aimed at DetailsActivity, so later getIntent
     * calls here return it; the word travels under the START_DETAILS_ACTIVITY_EXTRA key.
     */
    private void openDetails(String word) {
        setIntent(new Intent(this, DetailsActivity.class));
        getIntent().putExtra("START_DETAILS_ACTIVITY_EXTRA", word);
        startActivity(getIntent());
    }

    private void loadFavorites() {
        Favorites.Companion companion = Favorites.companion;
        Context context = this;
        this.favoritesList = companion.getFavorites(context);
        ArrayList<String> favorites = this.favoritesList;

        // A null result from getFavorites throws here instead of being shown as an empty list.
        if (favorites == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesList");
        }

        // Each branch sets both views' visibility, so a list that empties after removals switches
        // back to the empty text, and a refilled one hides it again.
        if (favorites.isEmpty()) {
            TextView tvEmptyView = (TextView) findCachedView(R.id.tvEmptyView);
            Intrinsics.checkExpressionValueIsNotNull(tvEmptyView, "tvEmptyView");
            tvEmptyView.setVisibility(View.VISIBLE);
            RecyclerView rvFavoriteSynonyms = (RecyclerView) findCachedView(R.id.rvFavoriteSynonyms);
            Intrinsics.checkExpressionValueIsNotNull(rvFavoriteSynonyms, "rvFavoriteSynonyms");
            rvFavoriteSynonyms.setVisibility(View.GONE);
            return;
        }

        RecyclerView rvFavoriteSynonyms2 = (RecyclerView) findCachedView(R.id.rvFavoriteSynonyms);
        Intrinsics.checkExpressionValueIsNotNull(rvFavoriteSynonyms2, "rvFavoriteSynonyms");
        rvFavoriteSynonyms2.setVisibility(View.VISIBLE);
        TextView tvEmptyView2 = (TextView) findCachedView(R.id.tvEmptyView);
        Intrinsics.checkExpressionValueIsNotNull(tvEmptyView2, "tvEmptyView");
        tvEmptyView2.setVisibility(View.GONE);
        ArrayList<String> arrayList = this.favoritesList;
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favoritesList");
        }
        // A new adapter is built on each call rather than updated, so the rows always match the
        // list just read.
        this.favAdapter = new FavoritesAdapter(context, arrayList, this);
        RecyclerView rvFavoriteSynonyms3 = (RecyclerView) findCachedView(R.id.rvFavoriteSynonyms);
        Intrinsics.checkExpressionValueIsNotNull(rvFavoriteSynonyms3, "rvFavoriteSynonyms");
        FavoritesAdapter favoritesAdapter = this.favAdapter;
        if (favoritesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favAdapter");
        }
        rvFavoriteSynonyms3.setAdapter(favoritesAdapter);
        RecyclerView rvFavoriteSynonyms4 = (RecyclerView) findCachedView(R.id.rvFavoriteSynonyms);
        Intrinsics.checkExpressionValueIsNotNull(rvFavoriteSynonyms4, "rvFavoriteSynonyms");
        rvFavoriteSynonyms4.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onFavoriteClick(String synonym) {
        Intrinsics.checkParameterIsNotNull(synonym, "synonym");
        openDetails(synonym);
    }

    /**
     * A null lookup is stored but not remembered in effect: the next call gets null from the map
     * and searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onFavoriteRemoved() {
        // Reloads from storage so the list and the empty-state view reflect the removal.
        loadFavorites();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbarFavorites));
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) findCachedView(R.id.toolbarFavorites)).setNavigationIcon(R.drawable.ic_arrow_back_white);
        ((Toolbar) findCachedView(R.id.toolbarFavorites)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Closes the screen and plays the slide animations in place of the default
                // transition.
                FavoritesActivity.this.finish();
                FavoritesActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Overwritten at once by loadFavorites, which reads the stored list.
        this.favoritesList = new ArrayList<>();
        loadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.favorites_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Clears storage, then reloads so the empty-state text appears; the item still goes to the
        // superclass, whose result is returned.
        if (item.getItemId() == R.id.item_remove_all) {
            Favorites.companion.clearFavorites(this);
            loadFavorites();
        }
        return super.onOptionsItemSelected(item);
    }
}
