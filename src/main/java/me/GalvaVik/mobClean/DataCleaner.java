/*
 * Scheduled task that asks the shared Main.data store to clean itself.
 */
package me.GalvaVik.mobClean;

import me.GalvaVik.Main;

public class DataCleaner implements Runnable {
	@Override
	public void run() {
		Main.data.clean();
	}
}
