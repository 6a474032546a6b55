/*
 * Closes an AlertDialog when a view is clicked; the dialog is fixed at construction and dismissed
 * on each click.
 */
package com.pelviria.uasynonyms.adapters;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    @Override
    public final void onClick(final View view) {
        // Dismisses the same stored dialog instance on every click.
        this.dialog.dismiss();
    }

    DismissClickListener(final AlertDialog dialog) {

        super();

        this.dialog = dialog;

    }

}
