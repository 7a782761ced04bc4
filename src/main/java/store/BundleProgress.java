/*
 * Immutable snapshot of a bundle load: documents and bytes loaded against their totals, an
 * optional exception, and the state code. For example, a load could report 3 of 10 documents in
 * state 2 while it runs.
 */
package store;

public class BundleProgress {
    public final int docsLoaded;
    public final int totalDocs;
    public final long bytesLoaded;
    public final long totalBytes;
    public final Exception exception;
    /** 2 running, 3 success. */
    public final int state;

    public BundleProgress(int docsLoaded, int totalDocs, long bytesLoaded, long totalBytes, Exception exception, int state) {
        this.docsLoaded = docsLoaded;
        this.totalDocs = totalDocs;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.exception = exception;
        this.state = state;
    }
}
