/*
 * Keeps a lazily created list of property change listeners, tells them of changes through
 * firePropertyChange, and builds a buffer pool name from a numeric ID.
 */
package com.ibm.db2pm.bpa.simulation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;

class SimulationParameterBase {
	
	private EventListenerList  m_listeners = null;
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) return;
		
		// The list is created on first add only, so remove and fire return at once while no
		// listener was ever added.
		if (m_listeners == null) m_listeners = new EventListenerList();
		m_listeners.add(PropertyChangeListener.class, listener);
	}
	
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null || m_listeners == null) return;
		
		m_listeners.remove(PropertyChangeListener.class, listener);
	}
	
	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		if (m_listeners == null) return;
		
		Object[] listeners = m_listeners.getListenerList();
		PropertyChangeEvent evt = new PropertyChangeEvent(this, name, oldValue, newValue);
		
		// The array holds class and listener pairs; walking from the end notifies the last added
		// listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == PropertyChangeListener.class) {
				((PropertyChangeListener)listeners[i + 1]).propertyChange(evt);
			}
		}
	}
	
	/**
	 * Constructs the buffer pool name from the integer ID.
	 * @param id The buffer pool ID.
	 * @return   The buffer pool name
	 */
	protected static String getPoolNameByID(int id) {
		StringBuffer sb = new StringBuffer("BP");
		// IDs up to 49, negatives included, give BP plus the ID, e.g. 7 gives BP7.
		if (id <= 49) {
			sb.append(id);
		}
		else if (id >= 100 && id <= 109) {
			sb.append("8K");
			// For example 103 gives BP8K3.
			sb.append(id - 100);
		}
		else if (id >= 120 && id <= 129) {
			sb.append("16K");
			sb.append(id - 120);
		}
		else {
			// Every other ID lands here, e.g. 80 gives BP32K and 85 gives BP32K5.
			sb.append("32K");
			if(id == 80) {
				// plain 32K pool has no number suffix
			} else {
			   sb.append(id - 80);
			}
		}
		return sb.toString();
	}
	
	

}
