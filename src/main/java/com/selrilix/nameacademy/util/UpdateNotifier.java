/*
 * Shared Observable singleton whose update sets the changed flag first, since notifyObservers does
 * nothing otherwise, then passes arg to each observer.
 */
package com.selrilix.nameacademy.util;

import java.util.Observable;

public final class UpdateNotifier extends Observable {

	private static UpdateNotifier instance = new UpdateNotifier();

	public static UpdateNotifier getInstance() {
		return instance;
	}

	public void update(Object arg) {
		synchronized (this) {
			setChanged();
			notifyObservers(arg);
		}
	}
}
