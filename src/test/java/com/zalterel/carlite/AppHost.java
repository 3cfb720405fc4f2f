package com.zalterel.carlite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Spinner;


import com.squareup.picasso.PicassoProvider;
import com.zalterel.carlite.activity.FullscreenActivity;
import com.zalterel.carlite.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the backend stand-in on a free port with UrlBuilder's base
 * pointed at it, Picasso's provider set up and the package given a signing certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Backend backend;
    protected Context app;

    @Before
    public void startHost() throws Exception {
        backend = new Backend(0, "/backend.json");
        System.setProperty("carlite.backend", backend.base);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    protected FullscreenActivity startApp() {
        return Robolectric.buildActivity(FullscreenActivity.class).setup().get();
    }

    /** Runs the main looper until condition holds, as answers arrive from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static List<String> entries(Spinner spinner) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            result.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return result;
    }
}
