package app.util;

import java.util.ArrayList;
import java.util.List;

public class EventSource {
	List<ChangeListener> listeners = new ArrayList<ChangeListener>();
	boolean changed = false;
	
	/**
	 * Walks by index and skips null entries; each listener is called on the notifying thread.
	 */
	public void onLoaded(Object e) {
		// invoke onEvent() on each listener to notify them
		for(int i = 0; i < listeners.size(); i++) {
			ChangeListener l = listeners.get(i);
			if(l != null) {
				l.onEvent(this, e);
			}
		}
	}
	
	public void addListener(ChangeListener listener) {
		// Null is rejected here so onLoaded never has to call a null listener.
		if(listener == null) throw new NullPointerException();
		synchronized(this) {
			// don't add the same listener multiple times
			if(!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
}
