/*
 * Feeds a RecyclerView with one card per letter string and passes the tapped letter back to a
 * function supplied by the caller. The RecyclerView calls onCreateViewHolder, which inflates
 * letter_list_item into a LetterViewHolder. It then calls onBindViewHolder, which looks up the
 * letter at that position and hands it, with the stored listener, to the holder. The holder sets
 * the text and the card's click handler. The letters list is held rather than copied, so every
 * count and every bind reads its current contents.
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

import java.util.List;

public final class AlphabetAdapter extends RecyclerView.Adapter {

    private final String TAG;
    private final Context context;
    private final List<String> letters;
    private final Function1<String, Unit> clickListener;

    @Override
    public int getItemCount() {
        // The row count is the list size, so a list of 33 letters makes the view ask only for
        // positions 0 through 32.
        return letters.size();
    }

    public AlphabetAdapter(
            final Context context,
            final List<String> letters,
            final Function1<? super String, Unit> clickListener) {

        super();

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(letters, "letters");
        Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");

        this.context = context;
        this.letters = letters;
        // The cast narrows the wildcard type so the field can be passed on to bind as is. A
        // function that accepts any supertype of String can take every letter.
        this.clickListener = (Function1<String, Unit>) clickListener;
        this.TAG = "AlphabetAdapter";

    }

    /**
     * Returns the adapter's log tag. The click handler inside LetterViewHolder uses it to label
     * the tapped letter in the log.
     */
    public static final String getTag(final AlphabetAdapter adapter) {
        return adapter.TAG;
    }

    public LetterViewHolder createHolder(final ViewGroup parent, final int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // params without attaching the view; the RecyclerView adds the view itself.
        final View view = LayoutInflater
                .from(this.context)
                .inflate(R.layout.letter_list_item, parent, false);

        return new LetterViewHolder(view);

    }

    public final class LetterViewHolder 
            extends RecyclerView.ViewHolder {

        public LetterViewHolder(final View view) {
            super(view);
        }

        public final void bind(
                final String letter,
                final Function1<? super String, Unit> clickListener) {

            Intrinsics.checkParameterIsNotNull(letter, "letter");
            Intrinsics.checkParameterIsNotNull(clickListener, "clickListener");

            final View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");

            final TextView letterView = itemView.findViewById(R.id.tvLetter);
            Intrinsics.checkExpressionValueIsNotNull(letterView, "itemView.tvLetter");

            letterView.setText(letter);

            final CardView cardView = itemView.findViewById(R.id.cardView);

            // The listener is set again on every bind and replaces the one from the card's earlier
            // use, so a recycled card reports the letter it shows now.
            cardView
                .setOnClickListener(new View.OnClickListener() {

                    public final void onClick(final View clickedView) {
                        clickListener.invoke(letter);
                        Log.e(AlphabetAdapter.getTag(AlphabetAdapter.this), letter);
                    }

                });

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LetterViewHolder instances.
        this.bindHolder((LetterViewHolder) holder, position);
    }

    public void bindHolder(final LetterViewHolder holder, final int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // The position must be below getItemCount, so the list must not shrink unless the
        // RecyclerView is told.
        holder.bind(this.letters.get(position), this.clickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

}
