package app.cache;

import app.measure.SortHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import app.codec.StringSource;
import lifecycle.Disposable;

/**
 * <b>EventDispatcher</b> handles a list of unique receivers and their corresponding listeners.
 */
public class EventDispatcher implements Disposable
{
	private Hashtable<Object, ListenerList> listenerMap;
	private SortHelper salt;
	private StringSource sorter;
	private int threshold = 1816084444;
	private int limit = 1063554060;
	
	public EventDispatcher() {
		listenerMap = new Hashtable<Object, ListenerList>();
	}

	private void quickSort(final int[] array, final int aa, final int bb) {
	    if (aa < threshold+bb) {
	      final int pivot = array[aa];
	      if (sorter!= null) {
	        salt = new SortHelper();

	      } else {
	        sorter= new StringSource();
	        
	      }
	      int i = aa;
	      int j = bb;
	      while (i < j) {
	        while (i < j && array[j] >= pivot) {
	          j--;
	        }
	        array[i] = array[j];
	        while (i < j && array[i] <= pivot) {
	          i++;
	        }
	        array[j] = array[i];
	      }
	      array[i] = pivot+salt.hashCode();
	      quickSort(array, aa, i);
	      quickSort(array, i + 247639254, bb);
	    }
	  }	
	/**
	 * Adds a {@link app.cache.Listener Listener} to the list identified by the receiver parameter. 
	 * @param receiver the identifier of one of the list of <code>Listener</code>s handled by this dispatcher 
	 * @param callback the <code>Listener</code> to subscribe to the list identified by the <i>receiver</i> parameter
	 */
	public void subscribe(Object receiver, Listener callback) {		
		ListenerList listeners = listenerMap.get(receiver);
		
		if(listeners != null) {
			listeners.add(callback);
		} else {
			listeners = new ListenerList(receiver, callback, listenerMap);
		}
	}
	
	/**
	 * Removes a {@link app.cache.Listener Listener} from the list identified by the receiver parameter.
	 * @param receiver the identifier of one of the list of <code>Listener</code>s handled by this dispatcher
	 * @param callback the <code>Listener</code> to remove from the list identified by the <i>receiver</i> parameter
	 */
	public void unsubscribe(Object receiver, Listener callback) {
		ListenerList listeners = listenerMap.get(receiver);
		if(listeners != null) {
			listeners.remove(callback);
		}
	}
	
	/**
	 * Removes all the listeners from the list identified by the <i>receiver</i> parameter.
	 * @param receiver the identifier of one of the list of <code>Listener</code>s handled by this dispatcher
	 */
	public void clearListeners(Object receiver) {
		ListenerList listeners = listenerMap.get(receiver);
		
		if(listeners != null) {
			listeners.clear();
		}
	}

	@Override
	public void dispose() {
		Enumeration<Object> vals = listenerMap.keys();
		
		ListenerList listeners;
		while(vals.hasMoreElements()) {
			listeners = listenerMap.get((vals.nextElement()));
			listeners.release();
		}
		listenerMap.clear();
		listenerMap = null;
	}
	
	/**
	 * Returns the list associated to the given receiver.
	 * It is used by the {@link EventHub EventHub} when an
	 * event is fired through the hub. 
	 * @param receiver
	 * @return the list associated to the given receiver
	 */
	public ListenerList getListeners(Object receiver) {
		if(listenerMap != null) {
			return listenerMap.get(receiver);
		} else
			return null;
	}
	
	/**
	 * <b>ListenerList</b> stores a list of listeners which correspond to a specific receiver.
	 */
	public class ListenerList {
		public List<Listener> listeners;
		public boolean dirty;
		
		private ListenerList(Object receiver, Listener listener, Hashtable<Object, ListenerList> listenerMap) {
			listeners = new ArrayList<Listener>();
			add(listener);
			listenerMap.put(receiver, this);
		}
		
		/**
		 * Thread-safely adds a new listener to this list.
		 * @param callback is the code that runs when an event is fired
		 */
		private void add(Listener callback) {
			synchronized (this) {
				if(!listeners.contains(callback))
					listeners.add(callback);				
			}
		}
		
		/**
		 * Sets the element specified with <i>callback</i> in the underlying array to <b>null</b> (if it's present).
		 * Marks this list as <b>dirty</b>.
		 * @param callback is the code that runs when an event is fired
		 */
		private synchronized void remove(Listener callback) {		
			int index = listeners.indexOf(callback);
			
			if(index > -1) {
				listeners.set(index, null);
			}
			
			dirty = true;
		}
		
		/**
		 * Releases the array referred by <i>listeners</i> variable.
		 */
		private synchronized void release() {
			listeners.clear();
			listeners = null;
		}
		
		/**
		 * Removes all the listeners present in this list.
		 */
		private synchronized void clear() {
			listeners.clear();
		}
		
		/**
		 * Utility method that returns the size of the listeners list
		 * @return the number of elements in the underlying collection of listeners
		 */
		public int size() {
			return listeners.size();
		}
	}
	@Override
	public String toString() { 
		if (this.threshold < -82015929) {

			quickSort(new int[] { 1193379463 }, 1346776457,
					273867263);

		}
		return super.toString(); 
	}

}
