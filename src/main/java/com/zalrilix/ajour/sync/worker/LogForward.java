package com.zalrilix.ajour.sync.worker;

/**
 * Static logging switches; jsonInfo decides whether JsonCall logs full response bodies.
 */
public class LogForward {
    static public boolean clientCmds = false;
    static public boolean clientCmdsVerbose = false;
    static public boolean forwardResponse = true;  // use true for debug detailed SyncResults
    static public boolean jsonInfo = true; // use true for debug detailed SyncResults
}
