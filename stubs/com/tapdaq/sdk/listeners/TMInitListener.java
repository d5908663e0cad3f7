// Stand-in for the Tapdaq ad SDK's start-up listener, which no registry here serves.
package com.tapdaq.sdk.listeners;

public class TMInitListener {
    public void didInitialise() {}
}
