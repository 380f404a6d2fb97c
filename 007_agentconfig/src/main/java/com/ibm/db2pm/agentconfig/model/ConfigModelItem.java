package com.ibm.db2pm.agentconfig.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Base class of the model items, manages the property change listeners.
 */
abstract class ConfigModelItem
{
   /**
    * List of property change listeners to be notified about model changes
    */
   private ArrayList m_listenerList = null;

   
   
   /**
    * Registers a property change listener, if it is not registered yet.
    * 
    * @param l the listener to be added
    */
   public void addPropertyChangeListener(PropertyChangeListener  l )
   {
      // A null listener is ignored. The list is created on the first add, and again after
      // dispose() has set it to null.
      if ( l!=null )
      {
         if ( m_listenerList==null )
         {
            m_listenerList = new ArrayList();
         }
         
         // Registering the same listener twice has no effect, so it receives each event once.
         if ( !m_listenerList.contains(l) )
         {
            m_listenerList.add(l);
         }
      }
   }


   /**
    * @param listener
    */
   public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      // Removing before any add, or after dispose(), does nothing.
      if ( listener!=null && m_listenerList!=null )
      {
         m_listenerList.remove(listener);
      }
   }

   
   /**
    * Un-registers and disposes all helper objects
    * 
    * @throws AgentModelException model exception
    */
   public void dispose() throws AgentModelException
   {
      // Nothing happens, and no "dispose" event is sent, when no listener was ever added or
      // dispose() already ran.
      if ( m_listenerList!=null )
      {
         try
         {
            // inform all listeners, that the item is to be disposed
            firePropertyChangeEvent("dispose", null, null);

            // removes all model change listeners
            m_listenerList.clear();
            // The queued "dispose" event still reaches the listeners because it holds its own copy
            // of the list.
            m_listenerList=null;
         }
         catch ( Throwable thrown )
         {
            // Any failure while firing or clearing is wrapped as code 1.
            throw new AgentModelException(1, thrown);
         }
      }
   }
   

   /**
    * Notifies all registered property change listeners. The event is dispatched on the
    * event dispatch thread.
    * @param propertyName The programmatic name of the property that was changed.
    * @param oldValue The old value of the property. 
    * @param newValue The new value of the property.
    */
   protected void firePropertyChangeEvent(String propertyName, Object oldValue, Object newValue )
   {
      // check if we have some listeners to be notified
      if ( m_listenerList!=null && m_listenerList.size()>0 )
      {
         // references to the event and it's subclass EventObject
         Object eventObject = null;
         Object event       = null;
         
         // the property name is mandatory
         if ( propertyName!=null )
         {
            event = new PropertyChangeEvent ( this, propertyName, oldValue, newValue );
         }
         else
         {
            // Checked only when at least one listener is registered. With no listeners a null name
            // returns without error.
            throw new IllegalArgumentException("The propertyName parameter can't be null");
         }
         
         // Delivery is asynchronous on the event dispatch thread: this returns before any listener
         // runs. The list is cloned so adds, removes or dispose() before the runnable executes
         // don't change who receives this event, and a listener removing itself doesn't disturb
         // the iteration.
         SwingUtilities.invokeLater(new EventDispatcher((List)m_listenerList.clone(), (PropertyChangeEvent) event ));
      }
   }

   
   /**
    * Dispatches an property change event from the same thread as the other UI components.
    *
    */
   private class EventDispatcher implements Runnable
   {
      private List                 m_receivers = null;
      private PropertyChangeEvent  m_event = null;
      
      /**
       * Creates an instance of this class
       * 
       * @param receivers all registered listener that should receive the event
       * @param event the event to be fired
       */
      public EventDispatcher( List receivers, PropertyChangeEvent event )
      {
         m_receivers = receivers;
         m_event = event;
      }
         
      /**
       * @see java.lang.Runnable#run()
       */
      public void run()
      {
         // Listeners run in registration order. An exception from one stops delivery of this event
         // to the later ones.
         for (Iterator iter = m_receivers.iterator(); iter.hasNext();)
         {
            ((PropertyChangeListener) iter.next()).propertyChange( m_event );
         }
      }
   }
}
