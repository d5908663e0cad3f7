// Stand-in for the Tapdaq ad SDK's ad listener, which no registry here serves: callbacks that
// do nothing until overridden.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMAdListener {
    public void didLoad() {}

    public void didFailToLoad(TMAdError error) {}

    public void willDisplay() {}

    public void didDisplay() {}

    public void didClose() {}

    public void didClick() {}
}
