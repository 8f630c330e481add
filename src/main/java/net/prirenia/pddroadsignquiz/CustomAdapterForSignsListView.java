/*
 * Fills list rows for Sign items: getView passes each sign with its own icon to signRow, and the
 * group list adapter calls signRow with an icon taken from its own list.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the all-signs list: the sign's icon and its "number name" text.
 */
class CustomAdapterForSignsListView extends ArrayAdapter<Sign> {

    CustomAdapterForSignsListView(ArrayList<Sign> signs, Context context) {
        super(context, R.layout.list_row_sign, signs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Sign sign = getItem(position);
        return signRow(sign, sign.getIcon(), convertView, parent);
    }

    // заполняет строку знака; id знака хранится в подсказке текста, по нему вкладки открывают карточку
    static View signRow(Sign sign, Drawable icon, View row, ViewGroup parent) {
        // A recycled row is filled in place; otherwise the row layout is inflated against the
        // parent without attaching, since the list adds the row itself. The icon is set even when
        // it is null, so a reused row does not keep the previous sign's image.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_sign, parent, false);
        }
        ((ImageView) row.findViewById(R.id.signIconInListRowImageView)).setImageDrawable(icon);
        TextView signNameTextView = row.findViewById(R.id.signNameInListRowDetailsTextView);
        signNameTextView.setText(sign.getName());
        signNameTextView.setHint(String.valueOf(sign.getId()));
        return row;
    }
}
