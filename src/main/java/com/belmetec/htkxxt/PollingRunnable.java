/*
 * Polls the server every 10 seconds until the activity sets stopFlag or assigns a different thread
 * to workerThread.
 */
package com.belmetec.htkxxt;

final class PollingRunnable implements Runnable {
	
	final UIMainActivity activity;
	
	PollingRunnable(UIMainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
        // Checking workerThread lets a replaced thread end on its own.
        while (!activity.stopFlag && activity.workerThread == Thread.currentThread()) {
            try {
            	// The sleep comes before each poll, so the first poll happens 10 seconds after
            	// start. Any exception, including an interrupt, is swallowed and the loop checks
            	// its conditions again.
            	Thread.sleep(10000);
        		RemoteService.getInstance().poll();
            }
            catch (Exception e) {
            }
        }
    }
	
}
