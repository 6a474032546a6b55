/*
 * Shows a word's detailed synonyms as cards, and each card reports a click or a long click to a
 * SynonymListener with the synonym's full word. Rows whose synonym has a bracketed description
 * also show an info icon. Tapping that icon builds an AlertDialog that explains the synonym
 * against the looked-up word and offers a button that opens DetailsActivity for that synonym. The
 * RecyclerView drives the adapter through onCreateViewHolder and onBindViewHolder, which forward
 * to createHolder and bindHolder, and the holder then wires all listeners for its current item.
 * The context, the word and the listener are fixed at construction, and the holder's handlers read
 * them through the getters.
 */
package com.pelviria.uasynonyms.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.pelviria.uasynonyms.DetailsActivity;
import com.pelviria.uasynonyms.R;
import com.pelviria.uasynonyms.model.DetailedSynonym;

import java.util.List;

public final class ExtendedSynonymsAdapter
        extends RecyclerView.Adapter {

    private final String TAG;

    private final Context context;

    private final String word;

    /**
     * The list is held by reference, and getItemCount and bindHolder read it on each call, so its
     * size must match what the RecyclerView was last told.
     */
    private final List<DetailedSynonym> synonyms;

    private final SynonymListener synonymListener;

    @Override
    public int getItemCount() {
        return this.synonyms.size();
    }

    public ExtendedSynonymsAdapter(
            final Context context,
            final String word,
            final List<DetailedSynonym> synonyms,
            final SynonymListener synonymListener) {

        super();

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(word, "word");
        Intrinsics.checkParameterIsNotNull(synonyms, "synonyms");
        Intrinsics.checkParameterIsNotNull(synonymListener, "synonymListener");

        this.context = context;
        this.word = word;
        this.synonyms = synonyms;
        this.synonymListener = synonymListener;
        this.TAG = "SynonymsAdapter";

    }

    public final Context getContext() {
        return this.context;
    }

    public final String getWord() {
        return this.word;
    }

    public final SynonymListener getSynonymListener() {
        return this.synonymListener;
    }

    /**
     * Builds the dialog but does not show it; the caller calls show. The dialog's layout holds the
     * meaning text, a line about other synonyms and two buttons.
     */
    public final AlertDialog buildDetailsDialog(
            final Context context,
            final String word,
            final String synonym,
            final String synonymDesc) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(word, "word");
        Intrinsics.checkParameterIsNotNull(synonym, "synonym");
        Intrinsics.checkParameterIsNotNull(synonymDesc, "synonymDesc");

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        // The root is null because the dialog has no parent view yet, and setView on the builder
        // places the inflated layout.
        final View infoDialogLayout = LayoutInflater
                .from(context)
                .inflate(R.layout.details_dialog_layout, null);

        final TextView meaningView = infoDialogLayout.findViewById(R.id.tvMeaning);
        Intrinsics.checkExpressionValueIsNotNull(meaningView, "infoDialogLayout.tvMeaning");

        // dialog_meaning is formatted with the arguments in the order word, synonym, description.
        // For word "fast", synonym "quick" and description "informal", these fill the first,
        // second and third placeholder, so the string resource must follow that order.
        final String meaning = context.getString(
                R.string.dialog_meaning, new Object[]{word, synonym, synonymDesc});

        meaningView.setText(meaning);

        final TextView otherSynonymsView = infoDialogLayout.findViewById(R.id.tvOtherSynonyms);
        Intrinsics.checkExpressionValueIsNotNull(otherSynonymsView, "infoDialogLayout.tvOtherSynonyms");

        // Only the synonym fills dialog_others.
        final String otherSynonyms = context.getString(
                R.string.dialog_others, new Object[]{synonym});

        otherSynonymsView.setText(otherSynonyms);

        builder.setView(infoDialogLayout);

        // The dialog is created before the buttons are wired so that the next-synonym handler can
        // capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        infoDialogLayout.findViewById(R.id.cvBtnDetailsNextSynonym)
            .setOnClickListener(new View.OnClickListener() {

                public final void onClick(final View view3) {
                    // The details screen is requested for the tapped synonym first, and only then
                    // is the dialog closed.
                    ExtendedSynonymsAdapter.this.startDetails(context, synonym);
                    dialog.dismiss();
                }

            });

        infoDialogLayout.findViewById(R.id.cvBtnBack)
                .setOnClickListener(new DismissClickListener(dialog));

        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");

        return dialog;

    }

    /**
     * Launches DetailsActivity with the synonym under the extra key START_DETAILS_ACTIVITY_EXTRA,
     * and whatever reads the extra must use the same key string.
     */
    private final void startDetails(Context context, String synonym) {

        final Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("START_DETAILS_ACTIVITY_EXTRA", synonym);

        context.startActivity(intent);

    }

    public DetailedSynonymViewHolder createHolder(
            final ViewGroup parent,
            final int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");

        final View view = LayoutInflater
                .from(this.context)
                .inflate(R.layout.synonym_row_extended, parent, false);

        return new DetailedSynonymViewHolder(view);

    }

    public final class DetailedSynonymViewHolder
            extends RecyclerView.ViewHolder {

        public DetailedSynonymViewHolder(final View view) {
            super(view);
        }

        /**
         * Every bind resets the row's text, its click and long-click handlers and the info icon's
         * visibility, because a recycled row keeps all of these from the item it showed before.
         */
        public final void bind(final DetailedSynonym detailedSynonym) {

            Intrinsics.checkParameterIsNotNull(detailedSynonym, "detailedSynonym");

            // The full word is captured once and closed over by both card handlers, so they report
            // this item's word even after other rows are bound later.
            final String fullWord = detailedSynonym.getFullWord();

            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");

            final TextView synonymView =
                    itemView.findViewById(R.id.tvSynonym);
            Intrinsics.checkExpressionValueIsNotNull(synonymView, "itemView.tvSynonym");

            synonymView.setText(fullWord);

            final CardView cardView =
                    itemView.findViewById(R.id.cardViewSynonymRowContainer);

            cardView
                .setOnLongClickListener(new View.OnLongClickListener() {

                    public final boolean onLongClick(final View longClickedView) {

                        ExtendedSynonymsAdapter
                            .this
                            .getSynonymListener()
                            .onSynonymLongClick(fullWord);

                        // Returning true consumes the long press, so the card's plain click
                        // handler does not also fire for the same gesture.
                        return true;

                    }

                });

            cardView
                    .setOnClickListener(new View.OnClickListener() {

                        public final void onClick(final View clickedView) {

                            ExtendedSynonymsAdapter
                                    .this
                                    .getSynonymListener()
                                    .onSynonymClick(fullWord);

                        }

                    });

            // The info icon is shown only for synonyms that carry a description
            if (detailedSynonym.getDescInBrackets().length() > 0) {

                // Visibility is set in both branches because a recycled row may arrive with the
                // icon shown or hidden from its last item.
                ImageView infoView =
                        itemView.findViewById(R.id.ivAdditionalInfo);

                Intrinsics.checkExpressionValueIsNotNull(infoView, "itemView.ivAdditionalInfo");

                infoView.setVisibility(View.VISIBLE);

                infoView
                    .setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View clickedView) {

                            // The adapter's word goes in as the first argument, and this synonym's
                            // full word and its description follow, matching the placeholder order
                            // in buildDetailsDialog.
                            AlertDialog dialog = ExtendedSynonymsAdapter
                                .this
                                .buildDetailsDialog(

                                    ExtendedSynonymsAdapter.this.getContext(),
                                    ExtendedSynonymsAdapter.this.getWord(),
                                    detailedSynonym.getFullWord(),
                                    detailedSynonym.getDescInBrackets());

                            dialog.show();

                        }

                    });

            } else {

                // GONE takes the icon out of layout and out of touch handling, so a handler left
                // from an earlier bind cannot fire on this row.
                itemView.findViewById(R.id.ivAdditionalInfo).setVisibility(View.GONE);

            }

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns DetailedSynonymViewHolder
        // instances.
        this.bindHolder((DetailedSynonymViewHolder) holder, position);
    }

    public void bindHolder(
            final DetailedSynonymViewHolder holder,
            final int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        holder.bind(this.synonyms.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * The host implements these callbacks, and both receive the synonym's full word, not its
     * description.
     */
    public interface SynonymListener {

        public void onSynonymClick(final String synonym);

        public void onSynonymLongClick(final String synonym);

    }

}
