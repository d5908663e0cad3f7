package com.example.hurairapc.timestamp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tapdaq.sdk.Tapdaq;

/**
 * Launcher: starts the Tapdaq SDK and opens MainActivity. When the user has backed out of
 * MainActivity it shows the back-out interstitial, if one has loaded, and closes.
 */
public class Start extends Activity {
    /**
     * True once an interstitial has loaded.
     */
    public static boolean interstitialLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tapdaq.getInstance().initialize(this, new InitListener(this));
        // Start stays below MainActivity, so its onResume runs again once MainActivity finishes.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any other resume leaves Start open.
        if (MainActivity.backedOut) {
            if (interstitialLoaded) {
                Tapdaq.getInstance().showInterstitial(this, "appbackpopup");
            }
            // Closes whether or not an interstitial was shown.
            finish();
        }
    }
}
