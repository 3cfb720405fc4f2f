/*
 * Supplies spinner rows for a mixed list of BaseItem subtypes. getView styles the closed spinner,
 * and getDropDownView builds a richer dropdown row. A dropdown row gets a logo, loaded from a
 * cache file or through ThumbnailLoader, a name from toString and an HTML description. Position 0
 * acts as a header: isEnabled rejects it, its logo is hidden and its text is larger than that of
 * the other rows.
 */
package com.zalterel.carlite.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.carlite.R;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.api.ThumbnailLoader;
import com.zalterel.carlite.model.BaseItem;
import com.zalterel.carlite.model.Category;
import com.zalterel.carlite.model.Genre;
import com.zalterel.carlite.model.Label;
import com.zalterel.carlite.model.Quality;
import com.zalterel.carlite.model.Region;
import com.zalterel.carlite.model.Channel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public final class SpinnerItemAdapter extends ArrayAdapter {

    Context context;
    List<BaseItem> items;

    public SpinnerItemAdapter(Context context, List<BaseItem> items) {
        // getView inflates this layout through super.getView, and ArrayAdapter uses the same items
        // list for its count and row text.
        super(context, R.layout.support_simple_spinner_dropdown_item, items);
        this.context = context;
        this.items = items;

    }

    @Override
    public final View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        final BaseItem item = items.get(position);
        if (rootView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen only when no view is passed in for reuse, so a reused view
            // keeps the layout of the item it was first inflated for. Both layouts must contain
            // the profile, spinnerText and descriptionText views, because the lookups below are
            // used without null checks.
            if (item instanceof Category || item instanceof  Quality || item instanceof Genre
            || item instanceof  Region || item instanceof Channel) {
                rootView = layoutInflater.inflate(R.layout.spinner_dropdown_logo_list, parent, false);
            }
            else {
                rootView = layoutInflater.inflate(R.layout.spinner_dropdown_item_list, parent, false);
            }
        }

        final ImageView logoImg = rootView.findViewById(R.id.profile);
        // A hit in the cache directory is shown directly; a miss starts a ThumbnailLoader keyed by
        // the id.
        if (!org.apache.commons.lang3.StringUtils.isBlank(item.iconUrl)) {
            // thumbnails are cached under the item's id
            File cachedFile = new File(context.getCacheDir(), item.id);
            if (cachedFile.exists()) {
                // Picasso gets a null callback, so load failures are not reported here.
                Picasso.get().load(cachedFile).into(logoImg, null);
            }
            else {
                new ThumbnailLoader(context, logoImg).execute(item.id, item.iconUrl);
            }
        }
        else {
            // Items without an icon URL get a fixed drawable, which also replaces any image left
            // on a reused view.
            logoImg.setImageResource(R.drawable.circuit_ic);
        }

        TextView spinnerText = rootView.findViewById(R.id.spinnerText);
        Typeface spinnerFont = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.textview_font);
        spinnerText.setTypeface(spinnerFont);
        // Header text is 25 dp for Category, Quality and Genre and 18 dp for other types; regular
        // rows use 18 and 14 dp. The logo is made invisible rather than gone, so it still takes up
        // space.
        if (position == 0) {
            logoImg.setVisibility(View.INVISIBLE);
            if (item instanceof Category || item instanceof  Quality || item instanceof Genre) {
                spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            }
            else {
                spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        }
        else {
            logoImg.setVisibility(View.VISIBLE);
            if (item instanceof Category || item instanceof  Quality || item instanceof Genre) {
                spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            else {
                spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }
        spinnerText.setText(item.toString());

        final TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        // The description is HTML text. A null value clears the text so a reused view shows no
        // stale description.
        if (item.description != null) {
            String htmlStr = item.description.trim();
            // Every occurrence of the value from Constants.decodeBytes42() is stripped before
            // parsing.
            htmlStr = htmlStr.replace(Constants.decodeBytes42(), "");

            // The fromHtml overload that takes flags exists only from API 24; older devices use
            // the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(htmlStr));
            }
        }
        else {
            descriptionText.setText("");
        }

        return rootView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the base layout's root being a TextView.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.textview_font);
        textView.setTypeface(typeface);

        BaseItem item = this.items.get(position);
        // Closed-spinner text is 16 dp for Category, Quality and Genre and 14 dp for Label and
        // Region; other types keep the size from the layout.
        if (item instanceof Category || item instanceof Quality || item instanceof Genre) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }
        else if (item instanceof Label || item instanceof  Region) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }
        return textView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Position 0 is the header row and cannot be picked from the dropdown.
        return position != 0;
    }
}
