// Stand-in for the Tapdaq ad SDK, an ad service that no registry here serves and that is not
// rebuilt: no network and no real ads. Loading an interstitial keeps its listener under the tag;
// showing it drops it and reports a display that closes at once.
package com.tapdaq.sdk;

import android.app.Activity;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

import java.util.HashMap;
import java.util.Map;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();
    private final Map<String, TMAdListener> mLoaded = new HashMap<>();
    private boolean mInitialised;

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public void initialize(Activity activity, TMInitListener listener) {
        mInitialised = true;
        // Calls back at once, inside initialize; the real SDK answers asynchronously.
        listener.didInitialise();
    }

    public void loadInterstitial(Activity activity, String tag, TMAdListener listener) {
        if (!mInitialised) {
            listener.didFailToLoad(new TMAdError("Tapdaq is not initialised"));
            return;
        }
        mLoaded.put(tag, listener);
        listener.didLoad();
    }

    public void showInterstitial(Activity activity, String tag) {
        TMAdListener listener = mLoaded.remove(tag);
        if (listener == null) {
            return;
        }
        listener.willDisplay();
        listener.didDisplay();
        listener.didClose();
    }
}
