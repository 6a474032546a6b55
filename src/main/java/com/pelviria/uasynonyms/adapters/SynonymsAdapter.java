/*
 * Shows a list of Synonyms entries as cards, displaying each entry's word and passing it to a
 * function supplied by the caller when the card is tapped. onCreateViewHolder inflates synonym_row
 * into a SynonymViewHolder. onBindViewHolder takes the word of the entry at that position and
 * gives it, with the stored listener, to the holder, which sets the text and the click handler.
 * The list is held by reference, so counts and binds always read its current contents.
 */
package com.pelviria.uasynonyms.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.pelviria.uasynonyms.R;
import com.pelviria.uasynonyms.model.Synonyms;

import java.util.List;

public final class SynonymsAdapter extends RecyclerView.Adapter {

    private final String TAG;
    private final Context context;
    private final List<Synonyms> synonyms;
    private final Function1<String, Unit> clickListener;

    @Override
    public int getItemCount() {
        // A list of 5 entries makes the view bind only positions 0 through 4.
        return this.synonyms.size();
    }

    public SynonymsAdapter(
            Context context,
            List<Synonyms> synonyms,
            Function1<? super String, Unit> clickListener) {

        super();

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(synonyms, "synonyms");
        Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");

        this.context = context;
        this.synonyms = synonyms;
        // The cast narrows the wildcard type so the field can be handed straight to bind. A
        // function that accepts any supertype of String can take each word.
        this.clickListener = (Function1<String, Unit>) clickListener;
        this.TAG = "SynonymsAdapter";

    }

    /**
     * Returns the adapter's log tag. The click handler inside SynonymViewHolder uses it to label
     * the tapped word in the log.
     */
    public static final String getTag(final SynonymsAdapter adapter) {
        return adapter.TAG;
    }

    public SynonymsAdapter.SynonymViewHolder createHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false so the parent supplies the layout params while the RecyclerView
        // does the attaching itself.
        View view = LayoutInflater.
                from(this.context).
                inflate(R.layout.synonym_row, parent, false);

        return new SynonymsAdapter.SynonymViewHolder(view);

    }

    public final class SynonymViewHolder 
            extends RecyclerView.ViewHolder {

        public SynonymViewHolder(final View view) {
            super(view);
        }

        public final void bind(
                final String word,
                final Function1<? super String, Unit> clickListener) {

            Intrinsics.checkParameterIsNotNull(word, "word");
            Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");

            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");

            TextView synonymView = itemView.findViewById(R.id.tvSynonym);
            Intrinsics.checkExpressionValueIsNotNull(synonymView, "itemView.tvSynonym");

            synonymView.setText(word);

            final CardView cardView = itemView.findViewById(R.id.cardViewSynonymRowContainer);

            // The handler is replaced on every bind, so a recycled card reports the word it shows
            // now, not the word of its earlier item.
            cardView
                .setOnClickListener(new View.OnClickListener() {

                    public final void onClick(View clickedView) {
                        clickListener.invoke(word);
                        Log.e(SynonymsAdapter.getTag(SynonymsAdapter.this), word);
                    }

                });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SynonymViewHolder instances.
        this.bindHolder((SynonymsAdapter.SynonymViewHolder) holder, position);
    }

    public void bindHolder(
            final SynonymsAdapter.SynonymViewHolder holder,
            final int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // Only the entry's getWord value reaches the row, so the entry at position 2 makes the row
        // show and report that entry's word.
        holder.bind(this.synonyms.get(position).getWord(), this.clickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);

    }

}
