/*
 * Results shared by several worker threads: the first registerThread stamps the start time, and
 * the unregisterThread that brings the count to zero stamps the end and returns true.
 */
package export;

public class ThreadedResults extends Results {

    private int registeredThreads;

    public ThreadedResults() {
        // -1 means no thread has registered yet.
        registeredThreads = -1;
    }

    public synchronized void registerThread() {
        if (registeredThreads == -1) {
            setProgress(true);
            registeredThreads = 1;
        } else {
            registeredThreads++;
        }
    }

    public synchronized boolean unregisterThread() {
        registeredThreads--;
        if (registeredThreads == 0) {
            setProgress(false);
            return true;
        }
        return false;
    }
}
