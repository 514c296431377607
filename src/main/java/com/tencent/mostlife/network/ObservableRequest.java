package com.tencent.mostlife.network;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.util.HandlerUtils;

/**
 * Holds listeners of type T and posts listener work to the main thread once a request completes.
 */
public abstract class ObservableRequest<T extends Event> extends WnsRequester {
	protected ListenerList<T> listeners = new ListenerList<T>();

	
	public void add(T listener) {
		listeners.add(listener); 
	}

	public void remove(T listener) {
		listeners.remove(listener); 
	}
	
	/**
	 * Runs notifyListeners on the main handler, so the listener call happens on the main thread and
	 * not on the calling thread.
	 */
	protected void notifyOnMain(final ListenerList.Listener<T> listener){
		postToMain(new Runnable() {
			@Override
			public void run() {
				notifyListeners(listener);
			}
		});
	}

	protected void notifyListeners(ListenerList.Listener<T> listener) {
		listeners.notifyListeners(listener);
	}

	protected void postToMain(Runnable runnable){
		HandlerUtils.getMainHandler().post(runnable);
	}

}
