// Stand-in for the HTTP request library's default retry policy (shrunk name c.b.b.f_2).
package c.b.b;

public class f_2 {
    private int currentTimeoutMs;
    private int retryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public f_2(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /** Counts one more attempt and grows the timeout; false when no attempt is left. */
    public boolean retry() {
        retryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return retryCount <= maxRetries;
    }
}
