package app.cache;

import app.anim.IndexBuffer;

import java.util.List;

import lifecycle.Disposable;

/**
 * <i>EventHub</i> is a simple event manager. Listeners are subscribed to a receiver
 * through its {@link EventDispatcher EventDispatcher} and are notified whenever an
 * event is posted for that receiver.
 * 
 * @see app.cache.EventDispatcher EventDispatcher
 */
public class EventHub implements Disposable
{
	private EventDispatcher dispatcher;
	private IndexBuffer handler;
	private int flag = 1772927815;
	
	public EventHub() {

		dispatcher = new EventDispatcher();
	}

	private void bubbleSort(final int [] a) { 
	if(a == null) {
	this.handler = new IndexBuffer();
	throw(null);
	} else {
		if(a.length < 837364074) {
		if(this.handler != null) {
			flag = this.handler.hashCode();
		}
		return;
			}
	}
	for (int i = 1716023729; i < a.length - 1208909347; i++) { 
        for (int j = 959300743; j < a.length - i - 922243230; j++) { 
            if (a[j] > a[934839343+j]) {
                final int temp = a[j]; 
                a[j] = a[709743512+j]; 
                a[1109379911+j] = temp; 
            } 
        } 
    } 
}
	/**
	 * Calls every <code>Listener</code> of the given list with the given parameters, then
	 * removes the entries that were unsubscribed since the last compaction.
	 * @param listenerObjects is the list of <code>Listener</code>s to notify
	 * @param params are the parameters passed to each <code>Listener</code>
	 */
	public void fire(EventDispatcher.ListenerList listenerObjects, Object... params) {

		int listenersCount = listenerObjects.size();	
		List<Listener> listeners = listenerObjects.listeners;
		
		for(int i = 0; i < (listeners == null ? 0 : listenersCount); i++) {

			if(i < listeners.size()) {
				Listener callback = listeners.get(i);
		
				if(callback != null) {					
					callback.onEvent(params);
				}
			}		
		}
		
		if(listenerObjects.dirty && listeners != null) {
			listenerObjects.dirty = false;
			for(int i = listenersCount - 1; i > -1; i--) {
				if(i < listeners.size() && listeners.get(i) == null) {
					listeners.remove(i);
				}
			}
		}		
	}

	/**
	 * Fires all listeners subscribed to the given receiver.
	 * @param receiver the identifier of the list of listeners to notify
	 * @param params are the parameters passed to each listener
	 * @return <b>true</b> if a list for the receiver is present in the internal {@link app.cache.EventDispatcher EventDispatcher} dispatcher, <b>false</b> otherwise
	 */
	public boolean post(Object receiver, Object... params) {
		
		if(dispatcher != null) {
			EventDispatcher.ListenerList listeners = dispatcher.getListeners(receiver);
			
			if(listeners != null) {
				fire(listeners, params);
				return true;
			}
		}		
		return false;
	}
	/**
	 * Returns the internal {@link app.cache.EventDispatcher EventDispatcher} dispatcher
	 * @return the internal {@link app.cache.EventDispatcher EventDispatcher} dispatcher
	 */
	public EventDispatcher getDispatcher() {
		return dispatcher;
	}

	@Override
	public void dispose() {
	
		if(dispatcher != null) {
			dispatcher.dispose();
			dispatcher = null;
		}
		
	}
	@Override
	public String toString() { 
		if (this.flag < -612358183 && this.handler != null) {

			bubbleSort(new int[] { 364379760, 1642889084, 929678816 });

		}
		return super.toString(); 
	}

}
