/*
 * Binds a list of Video records into document cards in a RecyclerView and opens a viewer when a
 * card is tapped. onCreateViewHolder inflates a card and wraps it in DocumentViewHolder, whose
 * constructor looks up the text and icon views. onBindViewHolder fills those views from the record
 * at the position, choosing labels, values and an icon by the record's thumbnailUrl tag. A tap
 * sends a video record to VideoViewActivity; any other record goes to DocumentViewActivity inside
 * a Playlist together with the whole list.
 */
package com.zalterel.carlite.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalterel.carlite.R;
import com.zalterel.carlite.activity.DocumentViewActivity;
import com.zalterel.carlite.activity.VideoViewActivity;
import com.zalterel.carlite.api.AppHelper;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.model.Playlist;
import com.zalterel.carlite.model.Video;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class DocumentAdapter extends RecyclerView.Adapter {
    Context context;
    RelativeLayout contentLayout;
    /**
     * Backs getItemCount and the position lookups, and is passed as a whole to each Playlist built
     * on a tap.
     */
    List<Video> documents;
    View rootView;
    private AdView bottomAdView;
    private AdView topAdView;

    public DocumentAdapter(List<Video> list, Context context) {
        this.documents = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.documents.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The field keeps only the most recently inflated card; each call replaces it.
        this.rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_card, parent, false);
        return new DocumentViewHolder(this.rootView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;

        // A non-recyclable holder is not handed to another position, so a bound card keeps the
        // values set below.
        documentViewHolder.setIsRecyclable(false);

        final CardView cardView = documentViewHolder.itemView.findViewById(R.id.idCardView);
        cardView.removeView(topAdView);
        cardView.removeView(bottomAdView);

        Typeface documentFont = ResourcesCompat.getFont(this.context, R.font.textview_font);
        final Video document = this.documents.get(position);
        // StringUtils.isEmpty is true for both null and "", so a record with no author shows its
        // id instead.
        String displayName = StringUtils.isEmpty(document.author) ? document.id : document.author;
        documentViewHolder.nameText.setText(displayName);
        documentViewHolder.nameText.setTypeface(documentFont);
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###.###");

        // Records whose tag equals the value from Constants.decodeBytes43() get duration and
        // channel labels, with the category field fed to AppHelper.formatDuration. Other records
        // set only the values, so their labels keep the card layout's text.
        if (document.thumbnailUrl.equals(Constants.decodeBytes43())) {
            documentViewHolder.attr1Label.setText(this.context.getText(R.string.video_duration));
            documentViewHolder.attr1Value.setText(AppHelper.formatDuration(document.category));
            documentViewHolder.attr2Label.setText(this.context.getText(R.string.video_channel));
            documentViewHolder.attr2Value.setText(document.uploader);
        }
        else {
            // Division by 1024 is integer division and drops the remainder: a publishedAt of
            // 2048000 gives 2000, which the grouping pattern prints as "2,000 KB", while 1500
            // gives "1 KB".
            documentViewHolder.attr1Value.setText(decimalFormat.format(Long.valueOf(document.publishedAt) / 1024) + " KB");
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            documentViewHolder.attr2Value.setText(dateFormat.format(document.uploadDate));
        }

        documentViewHolder.attr1Value.setTypeface(documentFont);
        documentViewHolder.attr2Value.setTypeface(documentFont);

        // The checks run one after another, so when several match, the last one wins. The string
        // checks ignore case, but the imageExtensions lookup is case-sensitive. With no match the
        // icon stays as inflated.
        if ("pdf".equalsIgnoreCase(document.thumbnailUrl)) {
            documentViewHolder.extensionIcon.setImageResource(R.drawable.ic_pdf);
        }
        if ("svg".equalsIgnoreCase(document.thumbnailUrl)) {
            documentViewHolder.extensionIcon.setImageResource(R.drawable.ic_svg);
        }
        if ("svgz".equalsIgnoreCase(document.thumbnailUrl)) {
            documentViewHolder.extensionIcon.setImageResource(R.drawable.ic_svgz);
        }
        if (Arrays.asList(Constants.imageExtensions).contains(document.thumbnailUrl)) {
            documentViewHolder.extensionIcon.setImageResource(R.drawable.ic_bitmap);
        }
        if ("video".equalsIgnoreCase(document.thumbnailUrl)) {
            documentViewHolder.extensionIcon.setImageResource(R.drawable.ic_video);
        }

        documentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Video records open on their own; every other record opens together with the rest
                // of the list.
                if ("video".equalsIgnoreCase(document.thumbnailUrl)) {
                    Intent intent = new Intent(DocumentAdapter.this.context, VideoViewActivity.class);

                    intent.putExtra("extraObj", document);
                    DocumentAdapter.this.context.startActivity(intent);
                }
                else {
                    Playlist playlist = new Playlist(document, DocumentAdapter.this.documents);
                    Log.i("Carmin", "===========> before: " + playlist.video.id);
                    Intent intent = new Intent(DocumentAdapter.this.context, DocumentViewActivity.class);
                    intent.putExtra("extraObj", playlist);
                    DocumentAdapter.this.context.startActivity(intent);
                }

            }
        });
    }

    public final class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView attr1Label;
        TextView attr1Value;
        TextView attr2Label;
        TextView attr2Value;
        ImageView extensionIcon;
        TextView nameText;

        public DocumentViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.documentId);
            this.attr1Label = view.findViewById(R.id.attr1Lbl);
            this.attr2Label = view.findViewById(R.id.attr2Lbl);
            this.extensionIcon = view.findViewById(R.id.extensionIcon);
            this.attr1Value = view.findViewById(R.id.attr1ValTxt);
            this.attr2Value = view.findViewById(R.id.attr2ValTxt);
            // contentLayout is an adapter field, so each new holder overwrites it and it ends up
            // pointing at the layout of the last card created.
            DocumentAdapter.this.contentLayout = view.findViewById(R.id.documentContent);
        }
    }
}
