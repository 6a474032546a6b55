/*
 * Lists saved favourite words, and each row holds the word text and a remove icon. Each holder
 * registers itself once, in its constructor, as the click handler for both views. onClick tells
 * the two apart by view id and finds the item by the holder's current adapter position. A tap on
 * the word passes it to FavoritesListener.onFavoriteClick. A tap on the remove icon deletes the
 * word through Favorites and then calls onFavoriteRemoved.
 */
package com.pelviria.uasynonyms.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.pelviria.uasynonyms.Favorites;
import com.pelviria.uasynonyms.R;

import java.util.ArrayList;

public final class FavoritesAdapter 
        extends RecyclerView.Adapter {

    private final String TAG;
    private final Context context;
    /**
     * getFavorites returns this same list and click handling indexes into it, so its contents must
     * stay in step with what the RecyclerView has been told.
     */
    private final ArrayList<String> favorites;
    private final FavoritesAdapter.FavoritesListener clickListener;

    @Override
    public int getItemCount() {
        return this.favorites.size();
    }

    public FavoritesAdapter(
            final Context context,
            final ArrayList<String> favoritesList,
            final FavoritesAdapter.FavoritesListener clickListener) {

        super();

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(favoritesList, "favoritesList");
        Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");

        this.context = context;
        this.favorites = favoritesList;
        this.clickListener = clickListener;
        this.TAG = "FavoritesAdapter";

    }

    public final Context getContext() {
        return this.context;
    }

    public final ArrayList<String> getFavorites() {
        return this.favorites;
    }

    public final FavoritesAdapter.FavoritesListener getClickListener() {
        return this.clickListener;
    }

    public FavoritesAdapter.FavoriteViewHolder createHolder(
            final ViewGroup parent,
            final int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");

        final View view = LayoutInflater
                .from(this.context)
                .inflate(R.layout.favorites_row_item, parent, false);

        // Fails fast if inflation yields no view, before the holder constructor looks up child
        // views on it.
        Intrinsics.checkExpressionValueIsNotNull(view, "view");

        return new FavoritesAdapter.FavoriteViewHolder(view);

    }

    /**
     * For favorites ["cat", "dog"] and position 1, the holder is bound to "dog".
     */
    public void bindHolder(
            final FavoritesAdapter.FavoriteViewHolder holder,
            final int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        final String favorite = this.favorites.get(position);

        Intrinsics.checkExpressionValueIsNotNull(favorite, "favoritesList[position]");

        holder.bind(favorite);

    }

    public final class FavoriteViewHolder 
            extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Listeners are attached once here rather than in bind, because onClick finds its item by
         * position at click time and so stays right when the holder is reused.
         */
        public FavoriteViewHolder(final View itemView) {

            super(itemView);

            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

            // Both views share this holder as their listener, and onClick tells them apart by
            // their ids.
            itemView.findViewById(R.id.tvFavoriteSynonym).setOnClickListener(this);

            itemView.findViewById(R.id.ivFavoritesRemove).setOnClickListener(this);

        }

        public final void bind(final String favoriteItem) {

            Intrinsics.checkParameterIsNotNull(favoriteItem, "favoriteItem");

            final View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");

            final TextView favoriteView = itemView.findViewById(R.id.tvFavoriteSynonym);
            Intrinsics.checkExpressionValueIsNotNull(favoriteView, "itemView.tvFavoriteSynonym");

            favoriteView.setText(favoriteItem);

        }

        @Override
        public void onClick(final View v) {

            Intrinsics.checkParameterIsNotNull(v, "v");

            final int id = v.getId();
            // The position is read at click time, not at bind, so the lookup follows moves. It is
            // NO_POSITION when the item has been removed or the adapter is waiting for a layout
            // pass, and both cases then do nothing.
            final int position = this.getAdapterPosition();
            switch (id) {

                case R.id.tvFavoriteSynonym:
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    (FavoritesAdapter.this.getClickListener())
                        .onFavoriteClick(FavoritesAdapter.this.getFavorites().get(position));
                    break;

                case R.id.ivFavoritesRemove:
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }

                    // The removal goes through Favorites with the context. This handler leaves the
                    // adapter's own favorites list as it is, and the listener call that follows is
                    // how the host learns of the removal.
                    Favorites
                        .companion
                        .removeFavorite(FavoritesAdapter.this.getContext(), FavoritesAdapter.this.getFavorites().get(position));

                    FavoritesAdapter.this.getClickListener().onFavoriteRemoved();
                    break;

            }

        }
   
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        this.bindHolder((FavoritesAdapter.FavoriteViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return this.createHolder(parent, viewType);

    }

    /**
     * The host implements these. onFavoriteClick receives the tapped word, while onFavoriteRemoved
     * only signals that a removal happened.
     */
    public interface FavoritesListener {

        public void onFavoriteClick(final String word);

        public void onFavoriteRemoved();

    }

}
