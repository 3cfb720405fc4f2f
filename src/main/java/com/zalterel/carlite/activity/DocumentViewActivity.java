/*
 * Shows one document in a WebView: the Playlist from the launching intent gives the screen title
 * from its video's display name and the page address from the video's duration field.
 */
package com.zalterel.carlite.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalterel.carlite.R;
import com.zalterel.carlite.model.Playlist;

/**
 * Shows the chosen document of the Playlist in the intent extra "extraObj". The Video's
 * displayName is the title, since BaseItem's fields don't survive serialization, and its duration
 * holds the document URL.
 */
public class DocumentViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, or the findViewById call below cannot find
        // documentWebView.
        setContentView(R.layout.document_view);

        // getSerializableExtra gives null when the extra is missing, so the title line below
        // depends on the caller always putting a Playlist under this key.
        Playlist playlist = (Playlist) getIntent().getSerializableExtra("extraObj");
        setTitle(playlist.video.displayName);
        WebView webView = findViewById(R.id.documentWebView);
        webView.loadUrl(playlist.video.duration);
    }
}
