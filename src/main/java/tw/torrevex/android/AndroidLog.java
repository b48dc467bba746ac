package tw.torrevex.android;

import unnamed.LogSink;

/**
 * Shared instance; it adds no members itself.
 */
public class AndroidLog implements LogSink {
    public static final AndroidLog INSTANCE = new AndroidLog();
}
