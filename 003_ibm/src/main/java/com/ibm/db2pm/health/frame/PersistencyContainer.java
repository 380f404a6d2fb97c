package com.ibm.db2pm.health.frame;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A serializable container that stores persistency information
 */
public class PersistencyContainer implements Serializable {
  /**
   * The stream layout is defined by writeObject/readObject below, not by default field
   * serialization. The two methods must keep the same field order.
   */
  public static final long serialVersionUID = 1L;
  private ArrayList m_deskList = null; 
  private HashMap m_displayObjects = null;
  private boolean m_toolBarVisible = true;
  private boolean m_autoRefresh = false;
  private File m_exportDirectory = null; 
  private File m_importDirectory = null; 
  private int m_seconds = 30; 
  private int m_dividerLocation = 200;
  private String[] m_expansions = null;       
  private String m_selectedMember = null;       
  
  /**
   * Display state for one configuration name. m_groupMembers and m_memberVisible are parallel
   * arrays indexed by member position. m_used is transient and only serves the pruning in
   * deleteAllUnusedDisplayObjects. The outer class calls readObject/writeObject directly, so this
   * state is written inline in the outer stream.
   */
  private class DisplayObjectAttributes implements Serializable {  
    private static final long serialVersionUID = -79952727994208710L;
  	private boolean m_reportOpened = false;    
  	private boolean m_legendOpened = false;  
  	private boolean m_groupLegendOpened = false;
  	private boolean m_memberListOpened = false;
  	private String[] m_groupMembers = null;
  	private boolean[] m_memberVisible = null;
  	private boolean m_showing = true;  
  	private transient boolean m_used = false;

  	public boolean isLegendOpened() {
  		return m_legendOpened;
  	}
  	public boolean isReportOpened() {
  		return m_reportOpened;
  	}
  	public boolean isGroupLegendOpened() {
  		return m_groupLegendOpened;
  	}
  	public boolean isMemberListOpened() {
  		return m_memberListOpened;
  	}
  	public String[] getMemberOrder() {
  		// Never returns null; the result is an empty array when no order has been set.
  		return m_groupMembers != null ? m_groupMembers : new String[0];
  	}
  	
  	/**
  	 * Matches the trimmed name case-insensitively. Null names, unknown names and members without a
  	 * visibility entry all count as visible.
  	 */
  	public boolean isMemberVisible(String name) {
  		boolean ret = true;
  		
  		String[] mo = getMemberOrder();
  		if (name != null) {
	    	for (int i = 0;i < mo.length;i++)  
	    		if (mo[i].equalsIgnoreCase(name.trim())) {
		    		if (m_memberVisible != null && m_memberVisible.length > i)
		    			ret = m_memberVisible[i];
		    		break;
	    		}
  		}
    	return ret;
  	}

  	public void setGroupLegendOpened(boolean bNewVal) {
  		m_groupLegendOpened = bNewVal;
  	}

  	public void setMemberListOpened(boolean bNewVal) {
  		m_memberListOpened = bNewVal;
  	}

  	/**
  	 * Visibility is computed from the old order before the order is replaced. Members kept across
  	 * a reorder therefore keep their flag, and new members start visible. For example, {A,B} with
  	 * B hidden, reordered to {C,B}, gives {true,false}. The array passed in is stored as given.
  	 */
  	public void setMemberOrder(String[] newVal) {
  		if (newVal != null) {
  	  		boolean[] states = new boolean[newVal.length];
  	  		for (int i = 0;i < newVal.length;i++) 
  	  			states[i] = isMemberVisible(newVal[i]);
  	  		m_groupMembers = newVal;
  	  		m_memberVisible = states;
  		}
  		else {
  	  		m_groupMembers = null;
  	  		m_memberVisible = null;
  		}
  	}
  	
  	public void setMemberVisible(String member, boolean state) {

  		String[] mo = getMemberOrder();
  		
  		// (re)create the member visible array based on the member order
  		if (m_memberVisible == null || m_memberVisible.length != mo.length) {
	  		m_memberVisible = new boolean[mo.length];
	  		for (int i = 0;i < m_memberVisible.length;i++)
	  			m_memberVisible[i] = true;
  		}
  		
  		if (member != null) 	    	
	    	for (int i = 0;i < mo.length;i++)  
	    		if (mo[i].equalsIgnoreCase(member.trim())) {
	    			m_memberVisible[i] = state;
	    			break;
	    		}
  	}
  	
  	public boolean isShowing() {
  		return m_showing;
  	}
  	public void setLegendOpened(boolean legendOpened) {
  		m_legendOpened = legendOpened;
  	}
  	public void setReportOpened(boolean reportOpened) {
  		m_reportOpened = reportOpened;
  	}
  	public void setShowing(boolean showing) {
  		m_showing = showing;
  	}
  	
  	public void setUsed(boolean b) {
  		m_used = b;
  	}

  	public boolean isUsed() {
  		return m_used;
  	}

    /**
     * Version 1 records lack the group legend, member list and member data. These fields are set
     * to opened and empty. Any other version reads no further bytes.
     */
    protected void readObject(ObjectInputStream in) throws IOException { 
      	int version = in.readInt();
      	if (version == 1){ 
      		m_legendOpened = in.readBoolean(); 
      		m_reportOpened = in.readBoolean();
      		m_showing = in.readBoolean();
      		
      		m_groupLegendOpened = true;
      		m_memberListOpened = true;
      		m_groupMembers = new String[0];
      		m_memberVisible = new boolean[0];
      	}
      	else 
      		if (version == 2){ 
	      		m_legendOpened = in.readBoolean(); 
	      		m_reportOpened = in.readBoolean();
	      		m_showing = in.readBoolean();
	      		
	      		m_groupLegendOpened = in.readBoolean();
	      		m_memberListOpened = in.readBoolean();
          int len = in.readInt();
          m_groupMembers = new String[len];
          m_memberVisible = new boolean[len];
	      	for (int i = 0;i < len;i++) {
	      		m_groupMembers[i] = in.readUTF();
	      		m_memberVisible[i] = in.readBoolean();
	      	}
      	}
      }

    /**
     * Always writes version 2, in the order read by the version-2 branch above. isMemberVisible
     * writes true where the visibility array is missing or too short.
     */
    protected void writeObject(ObjectOutputStream out) throws IOException{ 
  		String[] mo = getMemberOrder();
      	out.writeInt(2); 
      	out.writeBoolean(m_legendOpened);
      	out.writeBoolean(m_reportOpened);
      	out.writeBoolean(m_showing);
      	out.writeBoolean(m_groupLegendOpened);
      	out.writeBoolean(m_memberListOpened);
      	out.writeInt(mo.length);
      	for (int i = 0;i < mo.length;i++) {
      		out.writeUTF(mo[i]);
      		out.writeBoolean(isMemberVisible(mo[i]));
      	}
      }
  }

  /**
   * Returns the exportDirectory.
   * @return File
   */
  public File getExportDirectory() {
    return m_exportDirectory;
  }

  /**
   * Sets the exportDirectory.
   * @param ed The exportDirectory to set
   */
  public void setExportDirectory(File ed) {
    m_exportDirectory = ed; 
  }

  /**
   * Returns the importDirectory.
   * @return File
   */
  public File getImportDirectory() {
    // Lazily defaults to <db2pm.installdir>/samples/SystemHealth, but only if both directories
    // exist and are readable. Otherwise the result stays null and is retried on the next call. An
    // unset property makes new File(null) throw NullPointerException, which the catch absorbs.
    if (m_importDirectory == null)
      try {
        File base = new File(System.getProperty("db2pm.installdir"));
        if (base.exists() && base.isDirectory() && base.canRead()) {
          base = new File(base, "samples"+File.separator+"SystemHealth");
          if (base.exists() && base.isDirectory() && base.canRead())
            m_importDirectory = base;
        }
      }
      catch (Throwable e) {}
      
    return m_importDirectory;
  }
  
  /**
   * Sets the importDirectory.
   * @param ed The importDirectory to set
   */
  public void setImportDirectory(File ed) {
    m_importDirectory = ed; 
  }

  /**
   * Returns if the Autorefresh was switched on/off.
   * @return boolean
   */
  public boolean hasAutoRefresh() {
    return m_autoRefresh;
  }

  /**
   * Sets the switch for the Autorefresh.
   * @param b The switch for the Autorefresh
   */
  public void setAutoRefresh(boolean b) {
    m_autoRefresh = b; 
  }

  /**
   * Returns if the toolbar should be visible.
   * @deprecated
   * @return boolean
   */
  @Deprecated
  public boolean isToolBarVisible() {
    return m_toolBarVisible;
  }

  /**
   * Sets the switch for the toolbar visibility.
   * @param v The switch for the toolbar visibility
   * @deprecated
   */
  @Deprecated
  public void setToolBarVisible(boolean v) {
    m_toolBarVisible = v;
  }

  /**
   * Returns the selected member.
   * @return String
   */
  public String getSelectedMember() {
    // Never returns null; an unset member reads as "".
    return m_selectedMember != null ? m_selectedMember : "";
  }

  /**
   * Sets the selected member.
   * @param newMember The new member.
   */
  public void setSelectedMember(String newMember) {
    // Null is ignored, so this setter cannot clear the member back to null.
    if (newMember != null)
      m_selectedMember = newMember;
  }

  /**
   * Returns an iterator object over the desknames.
   * @return Iterator
   */
  public Iterator getDeskNames() {
    return getDeskList().iterator();
  }
  
  /**
   * Adds a new desk name in the internal struture.
   * @param name The new deskname
   */
  public void addDeskName(String name) {
    // Null and duplicate names are skipped; insertion order is kept.
    if (name != null && !getDeskList().contains(name))
      getDeskList().add(name);
  }

  /**
   * Deletes all desknames from the internal structure.
   */
  public void clearDeskNames() {
    getDeskList().clear();
  }

  /**
   * Sets the report state for a configuration name.
   * @param confName The configration name
   * @param val Switch on/off
   */
  public void setReportOpened(String confName, boolean val) {
    // Creates an entry even when val is false.
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      doa.setReportOpened(val);
    }
  }

  /**
   * Sets the paper data view state for a configuration name.
   * @param confName The configration name
   * @param val Switch on/off
   */
  public void setDataViewShowing(String confName, boolean val) {
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      doa.setShowing(val);
    }
  }

  /**
   * Returns the paper data view state of a data object.
   * @param confName The name of the data object
   * @return boolean
   */
  public boolean isDataViewShowing(String confName) {
    // Unknown names default to showing (true), unlike the other per-name getters, which default to
    // false.
    boolean ret = true;
    
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa != null)
        ret = doa.isShowing();
    }
    return ret;
  }
  
  /**
   * Sets the legend state for a configuration name.
   * @param confName The configration name
   * @param val Switch on/off
   */
  public void setLegendOpened(String confName, boolean val) {
    // An entry is created only when opening. Closing for an unknown name does nothing, because a
    // missing entry already reads as false.
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null && val) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      if (doa != null)
        doa.setLegendOpened(val);
    }
  }

  /**
   * Internally sets all display objects as unused.
   */
  public void resetDisplayObjectUsage() {
    // Set all internal Display object infos to not used
    
    Iterator i = getDisplayObjectInfo().values().iterator();
    // First step of pruning: reset here, call markDisplayObjectUsed for each referenced name, then
    // call deleteAllUnusedDisplayObjects. m_used is transient, so entries start unused after
    // deserialization.
    while (i.hasNext())
      ((DisplayObjectAttributes)i.next()).setUsed(false);
  }
  
  /**
   * Internslly removes all display objects from the stored struture, that were not marked as used.
   * 
   * @see #resetDisplayObjectUsage()
   * @see #markDisplayObjectUsed(String)
   */
  public void deleteAllUnusedDisplayObjects() {
    // Delete all unsued Display objects
    
    Iterator i = getDisplayObjectInfo().keySet().iterator();
    // Entries are removed through the iterator; removing them through the map during iteration
    // would throw ConcurrentModificationException.
    while (i.hasNext()) {
      String key = (String)i.next();
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(key);
      if (!doa.isUsed())
        i.remove();
    }
  }
  
  /**
   * Marks a display object that is currently reference by the view as used.
   * 
   * @param confName The name of the configuration object hat is referenced by the diplay object
   */
  public void markDisplayObjectUsed(String confName) {
    // Only marks existing entries; no entry is created for an unknown name.
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa != null)
        doa.setUsed(true);
    }
  }
  
  /**
   * Returns the state of the report for a configuration name.
   * @param confName The name of the configuration object
   * @return boolean
   */
  public boolean isReportOpened(String confName) {
    boolean ret = false;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.isReportOpened();
    }
    return ret;
  }

  /**
   * Returns the state of the legend for a configuration name.
   * @param confName The name of the configuration object
   * @return boolean
   */
  public boolean isLegendOpened(String confName) {
    boolean ret = false;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.isLegendOpened();
    }
    return ret;
  }

	/**
	 * Returns the deskList.
	 * @return ArrayList
	 */
	private ArrayList getDeskList() {
	  if (m_deskList == null)
      m_deskList = new ArrayList(); 
	  return m_deskList;
	}

	/**
	 * Returns the display object information holder.
	 * @return HashMap
	 */
	private HashMap getDisplayObjectInfo() {
	  if (m_displayObjects == null)
	    m_displayObjects = new HashMap(); 
	  return m_displayObjects;
	}

	/**
	 * Returns the autorefresh delay in seconds.
	 * @deprecated
	 * @return int
	 */
	@Deprecated
	public int getDeltaSeconds() {
	  return m_seconds;
	}

	/**
	 * Sets the autorefresh delay seconds.
	 * @param seconds The autorefresh delay seconds.
	 * @deprecated
	 */
	@Deprecated
	public void setDeltaSeconds(int seconds) {
	  m_seconds = seconds;
	}

	/**
	 * Returns the divider location in the main view.
	 * @return int
	 */
	public int getDividerLocation() {
	  return m_dividerLocation;
	}

	/**
	 * Sets the divider location in the main view.
	 * @param pixels The divider location to set
	 */
	public void setDividerLocation(int pixels) {
	  m_dividerLocation = pixels;
	}

  /**
   * Returns the expanded database node names.
   * @return String[]
   */
  public String[] getExpansions() {
    return m_expansions;
  }

  /**
   * Sets the expanded database node names.
   * @param expansions The expanded database node names
   */
  public void setExpansions(String[] expansions) {
    m_expansions = expansions;
  }

  /**
   * Only version 2 carries the selected member. For any other version, fields keep Java defaults
   * (false, 0, null), not the declared initializers, because deserialization does not run them.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
  	int version = in.readInt();
  	
  	if (version==1 || version == 2) {
   		String[] doNames = null;
  		
	    m_autoRefresh = in.readBoolean();
	    m_deskList = (ArrayList)in.readObject();
	    m_dividerLocation = in.readInt(); 
	    m_expansions = (String[])in.readObject(); 
	    m_exportDirectory = (File)in.readObject(); 
	    m_importDirectory = (File)in.readObject();
	    m_seconds = in.readInt();
	    m_toolBarVisible = in.readBoolean(); 
	    if (version == 2)
	      m_selectedMember = in.readUTF();
	    
	    // Display Objects
	    getDisplayObjectInfo().clear();
	    // All names come first as one array, then one attribute record per name in the same order.
	    if ((doNames = (String[])in.readObject()) != null) {
	      for (int i = 0;i < doNames.length;i++) {
		      DisplayObjectAttributes doa = new DisplayObjectAttributes();		      
		      doa.readObject(in);
		      getDisplayObjectInfo().put(doNames[i], doa);
	      }
	    }
  	}
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
  	String[] doNames = null;
  	int pos = 0;
  	// The field order below must match readObject.
  	out.writeInt(2);
    out.writeBoolean(m_autoRefresh); 
    out.writeObject(m_deskList); 
    out.writeInt(m_dividerLocation); 
    out.writeObject(m_expansions); 
    out.writeObject(m_exportDirectory); 
    out.writeObject(m_importDirectory);
    out.writeInt(m_seconds);
    out.writeBoolean(m_toolBarVisible);
    // getSelectedMember() turns null into "", so an unset member reads back as "".
    out.writeUTF(getSelectedMember());
    
    // Names are collected into an array, and records are written in that array order, so the
    // reader pairs names and records by index. The getter call here ensures m_displayObjects is
    // non-null before it is used directly below.
    doNames = new String[getDisplayObjectInfo().size()];
    Iterator i = getDisplayObjectInfo().keySet().iterator();
    while (i.hasNext())
      doNames[pos++] = (String)i.next();
    out.writeObject(doNames);
    
    for (int i1 = 0;i1 < doNames.length;i1++) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)m_displayObjects.get(doNames[i1]);
      
      doa.writeObject(out);
    }
    
  }
  
  /**
   * As with setLegendOpened, an entry is created only when opening.
   */
  public void setGroupLegendOpened(String confName, boolean val) {
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null && val) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      if (doa != null)
        doa.setGroupLegendOpened(val);
    }
  }
  
  public void setMemberListOpened(String confName, boolean val) {
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null && val) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      if (doa != null)
        doa.setMemberListOpened(val);
    }
  }

  public boolean isGroupLegendOpened(String confName) {
    boolean ret = false;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.isGroupLegendOpened();
    }
    return ret;
  }

  public boolean isMemberListOpened(String confName) {
    boolean ret = false;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.isMemberListOpened();
    }
    return ret;
  }

  public void setMemberOrder(String confName, String[] memberOrder) {
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      doa.setMemberOrder(memberOrder);
    }
  }
  
  public void setMemberVisible(String confName, String member, boolean state) {
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
      if (doa == null) {
        doa = new DisplayObjectAttributes();
        getDisplayObjectInfo().put(confName, doa);
      }
      doa.setMemberVisible(member, state);
    }
  }
  
  /**
   * Never returns null.
   */
  public String[] getMemberOrder(String confName) {
    String[] ret = null;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.getMemberOrder();
    }
    return ret != null ? ret : new String[0];
  }

  /**
   * An unknown configuration gives false, while a known configuration with an unknown member gives
   * true.
   */
  public boolean isMemberVisible(String confName, String member) {
    boolean ret = false;
    if (confName != null) {
      DisplayObjectAttributes doa = (DisplayObjectAttributes)getDisplayObjectInfo().get(confName);
	    if (doa != null)
	      ret = doa.isMemberVisible(member);
    }
    return ret;
  }
  
}
