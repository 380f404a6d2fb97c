package com.ibm.db2pm.pwh.conf.view.scheduler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

/**
 * <code><b>ExceptionScheduleValidator</b></code> holds data for
 * an exception schedule panel.  It is not tightly coupled to 
 * a view, so you can use it anywhere.
 */
public class ExceptionScheduleValidator implements PropertyChangeListener
{
	/////////////////////////////////////////////////////////////////////////////////////
    //                            Private Attributes                                   //
	/////////////////////////////////////////////////////////////////////////////////////

	/** a <code>PropertyChangeSupport</code> object */
	private PropertyChangeSupport thePropertyChangeSupport	= null;	
	
	/** whether "periodic exception" is selected */
	private boolean isSelectedPeriodic		= false;		
	
	/** whether "event exception" is selected */
	private boolean isSelectedEvent			= false;		
	
	/** a <code>HashSet</code> that contains events of event exceptions */
	private HashSet eventSet				= null;
	
	/** a <code>String</code> that contains "periodic" value */
	private String periodic					= null;
	
	/** a <code>String</code> that contains description about "periodic" value */
	private String periodicDescription		= null;
	
	/** line separator string */
	private String strNewLine				=
		System.getProperty("line.separator");
    
	
	/////////////////////////////////////////////////////////////////////////////////////
    //                          Constructor & Initializer                              //
	/////////////////////////////////////////////////////////////////////////////////////

	/**
     * Constructs an <code>ExceptionScheduleValidator</code> object.
     */
	public ExceptionScheduleValidator()
    {
        // create listener support
        thePropertyChangeSupport = new PropertyChangeSupport(this);

        // create a Collection of events
        eventSet = new HashSet(5);
    }
	
    
    /////////////////////////////////////////////////////////////////////////////////////
    //                        Property Change Event Handler                            //
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method is called when registered properties are changed.
     * The property name is split into a property and an aspect.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The name is split into at least two parts: the property first, then the aspect.
        String[] attributes = SCHEDULER_PROPERTY.parsePropertyName(evt.getPropertyName());
        String property = attributes[0];
        String aspect = attributes[1];
        Object value = evt.getNewValue();
        
        // select & deselect
        if("DESELECT".equals(aspect) == true)
        {
            this.updateExceptionTypes(property, false);
        }
        else if("SELECT".equals(aspect) == true)
        {
            this.updateExceptionTypes(property, true);
        }
        else if(("ADD".equals(aspect) == true)
                || ("REMOVE".equals(aspect) == true)
                || ("CHANGE".equals(aspect) == true))
        {
            // For EVENT only ADD and REMOVE act; CHANGE has an effect only for PERIODIC.
            this.updateExceptionValues(property, aspect, value);
        }
        
        // validate
        this.validate();
    }

    
    /////////////////////////////////////////////////////////////////////////////////////
    //                          Data Accessor and Mutator Methods                      //
    /////////////////////////////////////////////////////////////////////////////////////
 
    /**
     * Sets <code>isSelectedPeriodic</code> or <code>isSelectedEvent</code>.
     * @param property the exception type that was selected or deselected
     * @param selected a <code>boolean</code> representing whether the
     *        exception type is checked. 
     */
    private void updateExceptionTypes(String property, boolean selected)
    {
        // Properties other than PERIODIC and EVENT leave both flags unchanged.
        if("PERIODIC".equals(property) == true)
        {
            this.isSelectedPeriodic = selected;
        }
        else if("EVENT".equals(property) == true)
        {
            this.isSelectedEvent = selected;
        }
    }
    
    /**
     * Sets values of periodic and event exceptions.  It is the only way to set 
     * values of periodic and event exceptions.
     * @param property a property that was changed
     * @param aspect method that changes value of property
     * @param value a new value for periodic and events
     */
    private void updateExceptionValues(String property, String aspect, Object value)
    {
        if("EVENT".equals(property) == true)
        {
            if("ADD".equals(aspect) == true)
            {
                // The value must be an Object[] of AttributeValue objects, otherwise the cast
                // throws ClassCastException. The objects themselves are stored, not their internal
                // values, so set membership depends on AttributeValue equality.
                this.addAllEvents((Object[])value);
            }
            else if("REMOVE".equals(aspect) == true)
            {
                this.removeAllEvents((Object[])value);
            }
        }
        else if("PERIODIC".equals(property) == true)
        {
            // A null value clears both the value and its description, which makes PERIODIC
            // validate as NODATA.
            if(value != null)
            {
                this.periodic = (String)value;    
                // The description is looked up once here through the shared proxy, so later
                // summaries reuse it without another lookup.
                this.periodicDescription = 
                    CrdConfigManagerProxy.getInstance().getXPerDescription(this.periodic);
            }
            else
            {
                this.periodic = null;
                this.periodicDescription = null;
            }
        }
    }

    
    /////////////////////////////////////////////////////////////////////////////////////
    //                      Property Change Firing Method                              //
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Validates schedule criteria.
     */
    private void validateSchedule()
    {
        String name = "EXCEPTION";
        String aspect = null;
        String propertyName = null;

        // periodic and event exception
        if((this.isSelectedPeriodic == false) && (this.isSelectedEvent == false))
        {
            // EXCEPTION is NODATA only when neither type is selected; whether the selected types
            // actually hold values is reported separately below.
            aspect = "NODATA";
        }
        else
        {
            aspect = "DATAOK";
        }
        propertyName = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);
        // Old and new values are both null, so PropertyChangeSupport always delivers the event;
        // listeners learn the state from the property name alone.
        thePropertyChangeSupport.firePropertyChange(propertyName, null, null);

        // event exception
        name = "EVENT";
        // The EVENT state depends only on the set contents, not on whether the event exception is
        // selected.
        if(this.eventSet.size() == 0)
        {
            aspect = "NODATA";
        }
        else
        {
            aspect = "DATAOK";
        }
        propertyName = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);
        thePropertyChangeSupport.firePropertyChange(propertyName, null, null);

        // periodic exception
        name = "PERIODIC";
        // The PERIODIC state depends only on the stored value, not on whether the periodic
        // exception is selected.
        if(this.periodic == null)
        {
            aspect = "NODATA";
        }
        else
        {
            aspect = "DATAOK";
        }
        propertyName = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);
        thePropertyChangeSupport.firePropertyChange(propertyName, null, null);
    }
    
    /**
     * Adds a property change listener.
     * 
     * @param l a property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
	{
		thePropertyChangeSupport.addPropertyChangeListener(l);
	}
    
    /**
     * Removes a property change listener.
     *   
     * @param l a property change listener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
	{
		thePropertyChangeSupport.removePropertyChangeListener(l);
	}
    
    /**
     * Adds a specific property change listener.
     * 
     * @param property a property of some aspect
     * @param l a property change listener.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener l)
	{
		thePropertyChangeSupport.addPropertyChangeListener(property, l);
	}
    
    /**
     * Removes a specific property change listener.
     *   
     * @param property a property of some aspect
     * @param l a property change listener to be removed.
     */
    public void removePropertyChangeListener(String property, PropertyChangeListener l)
	{
		thePropertyChangeSupport.removePropertyChangeListener(property, l);
	}
    
	
    /////////////////////////////////////////////////////////////////////////////////////
    //                      Private Getter and Updater Methods                         //
    /////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Extracts internal values of an <code>AttributeValue</code> into a
     * <code>Vector</code>.
     * @param values an array of <code>AttributeValue</code> objects.
     * @return a <code>Vector</code> of internal values.
     */
    private Vector extractInternalValues(Object[] values)
    {
        // Every element must be an AttributeValue; the result keeps the input order.
        Vector result = new Vector(values.length);
        AttributeValue attributeValue = null;
        
        for(int i = 0; i < values.length; i++)
        {
            attributeValue = (AttributeValue)values[i];
            result.add(attributeValue.getInternalValue());
        }
        
        return result;
    }

    
    /**
     * Adds all selected events into <code>eventSet</code>.
     * @param values an array of <code>AttributeValue</code> objects.
     */
    private void addAllEvents(Object[] values)
    {
        for(int i = 0; i < values.length; i++)
        {
            AttributeValue value = (AttributeValue)values[i];
            // Adding a value equal to one already in the set leaves a single entry.
            this.eventSet.add(values[i]);
        }
    }
    
    /**
     * Removes selected events from <code>eventSet</code>.
     * @param values an array of <code>AttributeValue</code> objects.
     */
    private void removeAllEvents(Object[] values)
    {
        for(int i = 0; i < values.length; i++)
        {
            AttributeValue value = (AttributeValue)values[i];
            // Removing a value that is not in the set changes nothing.
            this.eventSet.remove(values[i]);
        }
    }
    
    /**
     * Builds a sorted, line separated summary of the selected events.
     * @return the summary, or <code>null</code> if no event is selected.
     */
    private String getEventExceptionSummary()
    {
        int eventCount = this.eventSet.size();
        if(eventCount == 0)
        {
            return null;
        }        

        // copy data into a Vector and sort it.
        Vector events = new Vector();
        events.addAll(this.eventSet);
        // Sorting makes the summary order independent of hash order; the elements must be mutually
        // Comparable, or sort throws ClassCastException.
        Collections.sort(events);

        // concatenate all description about selected events
        StringBuffer strEvent = new StringBuffer("");
        for(int i = 0; i < eventCount; i++)
        {
            // Each event, the last one included, is followed by the platform line separator; two
            // events give first, separator, second, separator.
            strEvent.append(events.elementAt(i));
            strEvent.append(this.strNewLine);
        }

        return strEvent.toString();
    }
    
    /**
     * Fires events about summary of periodic and event exceptions. 
     */
    private void fireSummaryChange()
    {
        String property = null;
        
        // event exception
        property = SCHEDULER_PROPERTY.concatNameAspect("EVENT", 
                "SUMMARY");
        if(this.isSelectedEvent == true)
        {
            // The summary is null when the event exception is selected but no event is in the set.
            thePropertyChangeSupport.firePropertyChange(property, null, this.getEventExceptionSummary());
        }
        else
        {
            // A deselected type sends a null summary, so listeners can clear what they show.
            thePropertyChangeSupport.firePropertyChange(property, null, null);
        }
      
        // periodic exception
        property = SCHEDULER_PROPERTY.concatNameAspect("PERIODIC", 
                "SUMMARY");
        if(this.isSelectedPeriodic == true)
        {
            // The description is null while no periodic value has been set.
            thePropertyChangeSupport.firePropertyChange(property, null, this.periodicDescription);
        }
        else
        {
            thePropertyChangeSupport.firePropertyChange(property, null, null);
        }
    }
    

    ///////////////////////////////////////////////////////////////////////////////
    //                       Property Invoked Methods                            //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Sets event selection.  The event set is replaced by the given events
     * and the event exception is marked as selected.
     * @param values an array of <code>AttributeValue</code> objects.
     */
    public void setEventValues(Object[] values)
    {
        // clear event set
        this.eventSet.clear();
        
        // add all events in property change listener mechanism
        this.updateExceptionValues("EVENT", 
                "ADD", values);
        
        // set selected
        this.isSelectedEvent = true;
    }

    /**
     * Sets periodic exception value.  A periodic exception will be added.
     * <p>
     * 
     * Please note that the value may be <code>null</code> to remove periodic exception.
     * @param periodicSymbName symbolic name representing periodic value
     */
    public void setPeriodicValue(String periodicSymbName)
    {
        // update self
        this.updateExceptionValues("PERIODIC", 
                "CHANGE", periodicSymbName);
        
        // set selected
        this.isSelectedPeriodic = true;
    }
    
    /**
     * Validate itself.
     */
    public void validate()
    {
        // The data state events are fired before the summary events, so listeners see NODATA or
        // DATAOK before the matching summary.
        this.validateSchedule();
        this.fireSummaryChange();
    }

}
