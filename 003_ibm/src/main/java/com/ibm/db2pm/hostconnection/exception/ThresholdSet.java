/*
 * Keeps a named, ordered list of Threshold objects together with status, global and public flags,
 * a multiplier, a description and timestamp fields, and renders all of it as multi-line text.
 * Every list operation goes through getThresholdList, which creates the list on first use, so a
 * fresh set behaves as empty. Index-based read and removal check bounds first and throw
 * IndexOutOfBoundsException. The setters for name, status and multiplier reject invalid input with
 * IllegalArgumentException; the other setters store what they are given, including null.
 */
package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.ArrayList;

public class ThresholdSet
{
	/**
	 * The only two values setStatus accepts; toString prints "active" for this one and
	 * "definition" for anything else.
	 */
	public static final int STATUS_ACTIVE = 0;
	public static final int STATUS_DEFINITION = 1;
	
	/**
	 * Stays null until getThresholdList first runs, so code should read it through that method
	 * rather than directly.
	 */
	protected ArrayList m_thresholds = null;
	protected String m_name = null;
	protected boolean m_public = false;
	protected boolean m_global = false;
	/**
	 * A new set starts in definition status until setStatus is called.
	 */
	protected int m_status = STATUS_DEFINITION;
	/**
	 * Starts at 1, and setMultiplier keeps it at 1 or above.
	 */
	protected int m_multiplier = 1;
	protected String m_description = null;
	/**
	 * Creator and the created and modified counters have getters but no setters in this class, so
	 * they stay null unless a subclass or same-package code assigns them.
	 */
	protected String m_creator = null;
	protected TODCounter m_created = null;
	protected TODCounter m_modified = null;
	protected TODCounter m_startTime = null;
	protected TODCounter m_stopTime = null;
	
	public void addThreshold(Threshold p_threshold)
	{
		// A null threshold is silently ignored, while the same instance may be added more than
		// once.
		if(p_threshold != null)
		{
			getThresholdList().add(p_threshold);
		}
	}
	
	public int getThresholdCount()
	{
		return getThresholdList().size();
	}
	
	public Threshold getThreshold(int p_index)
	{
		// With three thresholds, indexes 0 to 2 pass and 3 or -1 throw here with a fixed message.
		if(p_index >= getThresholdCount() || p_index < 0)
		{
			throw new IndexOutOfBoundsException("The index is not valid");
		}
		return (Threshold) getThresholdList().get(p_index);
	}
	
	/**
	 * Later entries shift down by one, so removing by ascending index in a loop skips every second
	 * element.
	 */
	public void removeThreshold(int p_index)
	{
		if(p_index >= getThresholdCount() || p_index < 0)
		{
			throw new IndexOutOfBoundsException("The index is not valid");
		}
		getThresholdList().remove(p_index);
	}
	
	public void removeAllThresholds()
	{
		getThresholdList().clear();
	}
	
	public String getName()
	{
		return m_name;
	}
	
	public void setName(String p_name)
	{
		// A whitespace-only name such as "  " is rejected, but an accepted name is stored
		// untrimmed; toString trims it when printing.
		if(p_name == null || p_name.trim().length() == 0)
		{
			throw new IllegalArgumentException("The name can't be null or an empty string");
		}
		m_name = p_name;
	}
	
	public boolean isGlobal()
	{
		return m_global;
	}
	
	public boolean isPublic()
	{
		return m_public;
	}
	
	public void setGlobal(boolean p_global)
	{
		m_global = p_global;
	}
	
	public void setPublic(boolean p_public)
	{
		m_public = p_public;
	}
	
	public void setStatus(int p_status)
	{
		if(p_status != STATUS_ACTIVE && p_status != STATUS_DEFINITION)
		{
			throw new IllegalArgumentException("The status is not valid");
		}
		m_status = p_status;
	}
	
	public int getStatus()
	{
		return m_status;
	}
	
	public int getMultiplier()
	{
		return m_multiplier;
	}
	
	public void setMultiplier(int p_multiplier)
	{
		// Zero and negative values are rejected, so 1 is the lowest multiplier.
		if(p_multiplier < 1)
		{
			throw new IllegalArgumentException("The multiplier has to be 1 or higher");
		}
		m_multiplier = p_multiplier;
	}
	
	public TODCounter getCreated()
	{
		return m_created;
	}
	
	public String getCreator()
	{
		return m_creator;
	}
	
	public String getDescription()
	{
		return m_description;
	}
	
	public TODCounter getModified()
	{
		return m_modified;
	}
	
	public TODCounter getStartTime()
	{
		return m_startTime;
	}
	
	public TODCounter getStopTime()
	{
		return m_stopTime;
	}
	
	public void setDescription(String p_description)
	{
		m_description = p_description;
	}
	
	public void setStartTime(TODCounter p_startTime)
	{
		m_startTime = p_startTime;
	}
	
	public void setStopTime(TODCounter p_stopTime)
	{
		m_stopTime = p_stopTime;
	}
	
	protected ArrayList getThresholdList()
	{
		if(m_thresholds == null)
		{
			m_thresholds = new ArrayList();
		}
		return m_thresholds;
	}
	
	public String toString()
	{
		StringBuffer ret = new StringBuffer();
		
		// A null or blank name is printed as "<unknown>".
		if(m_name != null && m_name.trim().length() > 0)
		{
			ret.append(m_name.trim());
		}
		else
		{
			ret.append("<unknown>");
		}
		ret.append(" is in status ");
		if(m_status == STATUS_ACTIVE)
		{
			ret.append("active");
		}
		else
		{
			ret.append("definition");
		}
		ret.append(" with global / public flags set to ");
		ret.append(m_global ? "on / " : "off / ");
		ret.append(m_public ? "on" : "off");
		
		// For a set named "S" with one threshold, the output is the status line, a newline,
		// "Threshold #1:", a newline, then that threshold's own text; numbering is 1-based.
		if(getThresholdCount() > 0)
		{
			ret.append("\n");
			for(int i = 0;i < getThresholdCount();i ++)
			{
				Threshold t = getThreshold(i);
				
				ret.append("Threshold #");
				ret.append(i + 1);
				ret.append(":\n");
				// No newline is added after each threshold, so line breaks between entries come
				// only from Threshold.toString.
				ret.append(t.toString());
			}
		}
		
		return ret.toString();
	}
}
