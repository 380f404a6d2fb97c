package com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets;

import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionModel;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.swing.misc.PartitionSelectionComboBox;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Contains static functions that deal with the partition set model.
 * <p>
 * e.g. the Workload manager needs these methods for translating the information
 * gathered from the old tables to the partition set model.
 * 
 */
public class PartitionSetUtilities {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$
	
    /**
     * the monitored object should have this in the legacy format
     * for the data to be displayed as data for the totals
     */
    private static final String MEMBER_GLOBAL = "GLOBAL";
    
    /**
     * the monitored object should have this in the legacy format
     * for the data to be displayed as data for the localized totals
     */
    private static final String MEMBER_LOCAL = "LOCAL";
    
    /**
     * the monitored object should have this in the legacy format
     * and append the member number to get the object.
     */
    private static final String MEMBER_PREFIX = "PART";
    
    /**
     * the monitored object should have this in the legacy format
     * for the data to be displayed for the group of values.
     */
    private static final String MEMBER_GROUP = "IN GROUP";
    
    /**
     * isGroupView treats any name ending with this as a group unless it resolves to a Partition or
     * PartitionSet. "IN GROUP" matches too.
     */
    public static final String MEMBER_NAME_SUFFIX_GROUP = " GROUP";
    
    /**
     * The default (or "group") value from the 'clMember' column
     * in the old TOC.
     */
    private static final int LEGACY_GROUP_ID = -4;
    
	private PartitionSetUtilities() {
		// do not allow a public ctor
	}

	/**
	 * Detects whether the given monitored object represents a group (aggregation)
	 * value.
	 * The method will return <code>true</code> for PartitionSets, legacy values for
	 * aggregations ("IN GROUP" in DB2 for Linux, UNIX, and Windows) and
	 * monitored objects that end with " GROUP".
	 * @param monitoredObject the monitored object returned from TTimebasedResults.
	 * @return <code>true</code> for all group (aggregations) like PartitionSets, "IN GROUP"
	 */
	public static final boolean isGroupView(final String monitoredObject) {
		// A resolved PartitionSet counts as a group even without the suffix. A resolved Partition
		// never does, even if its name ends with " GROUP".
		AbstractModelObject amo = PartitionManager.getInstance().getModelObject(monitoredObject);
		
		boolean groupView;
		if (amo instanceof PartitionSet) {
			groupView = true;
		} else if (amo instanceof Partition) {
			groupView = false;
		} else if (amo instanceof DummyModelObject) {
			groupView = monitoredObject.endsWith(MEMBER_NAME_SUFFIX_GROUP);
		} else {
			groupView = monitoredObject.endsWith(MEMBER_NAME_SUFFIX_GROUP);
		}
	
	
		return groupView;
	}

	public static final boolean isGlobalView(String monitoredObject) {
		return comparePartitionOrString(monitoredObject, MEMBER_GLOBAL, Partition.GLOBAL);
	}

	public static final boolean isLocal(String monitoredObject) {
		return comparePartitionOrString(monitoredObject, MEMBER_LOCAL, Partition.LOCAL);	
	}

	public static final boolean isMultiPartitionSystem(Subsystem system) {
        boolean mp = false;
		// Gateways are never multi-partition. For UWO the result is false while no model is
		// loaded.
		if (!system.isGateway()) {
            if (system.isUWO()) {
                PartitionModel model = PartitionManager.getInstance().getModel(system);
                if(model!=null)
                    mp = !model.isSinglePartition();
            }
            else if (system.isZOS()) {
                mp = DSExtractor.isSysplex(system.getDataSourceInformation());
            }
        }
		return mp;
	}

	/**
	 * A pool that belongs to no logged-on subsystem gives false.
	 */
	public static final boolean isMultiPartitionSystem(UDBSessionPool pool) {
		Subsystem system = getSubsystemForSessionPool(pool);
		boolean mp = false;
		if (system != null) {
			mp = isMultiPartitionSystem(system);
		}
		return mp;
	}

	/**
	 * Compares the object in the 'selectedMember' returned from DB2PM (that is in the legacy format)
	 * with the given string (that is also in the old legacy format) or the given Partition.
	 * So either the legacy - legacy - check is made (e.g. for GLOBAL)
	 * or a check for correspondence of the specified Partition object.
	 * @param monitoredObject the object that is in the selectedMember column 
	 * @param compare
	 * @param comparePartition
	 * @return
	 */
	private static final boolean comparePartitionOrString(String monitoredObject, String compare, Partition comparePartition) {
		AbstractModelObject amo = PartitionManager.getInstance().getModelObject(monitoredObject);
		boolean same = false;
		
		// Identity check against the enumeration instance. A resolved model object other than
		// comparePartition gives false even if the string matches.
		if (amo == comparePartition) {
			same = true;
		} else if (amo instanceof DummyModelObject || amo == null) {
			same = compare.equals(monitoredObject);
		}
		
		return same;
	}
	
	/**
	 * Get the partition ID for this model object.
	 * @param amo the model object
	 * @return the partition ID which can be used when querying the TSERIES table
	 *         for data loading.
	 */
	public static final short getPartitionId(AbstractModelObject amo) {
		// Maps "IN GROUP" to -4 and "PART12" to 12. A non-numeric suffix such as "PARTx" is traced
		// and yields 0. Any other legacy string or object type throws.
		int result = 0;
		
		if (amo instanceof Partition || amo instanceof PartitionSet) {
			result = amo.getId();
		} else if (amo instanceof DummyModelObject) {
			String uid = amo.getUniqueIdentifier();
			if (uid.equals(MEMBER_GROUP)) {
				result = LEGACY_GROUP_ID;
			} else if (uid.startsWith(MEMBER_PREFIX)) {
				String id = uid.substring(MEMBER_PREFIX.length());
				try {
					result = Integer.parseInt(id);	
				} catch (NumberFormatException nfe) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, nfe);
				}
			} else {
				throw new IllegalArgumentException("Unknown legacy ID <" + uid + ">.");
			}
		} else {
			throw new IllegalArgumentException("Unknown type of model object <" + amo.getClass().getName() + ">.");
		}

		// The cast wraps ids outside the short range; for example, 40000 becomes -25536.
		return (short)result;
	}
	
	/**
	 * Get the legacy string that represents the given model object.
	 * <p>
	 * If the ID is passed in it would only work for global and local (then local
	 * would have the same ID). The method does a check whether we have
	 * one of the enumeration instances and does some special casing for those.
	 * <p>
	 * <b>ATTENTION: Do not access the fields in the model objects as those are for internal use only!
	 * Use the gettters (getId, getName, getUniqueIdentifier...) in order to access the attributes.
	 * </b>
	 * @param amo the model object to get a legacy identifier for 
	 * @return the legacy string representing the object
	 */
	public static final String getLegacyMemberString(AbstractModelObject amo) {
		// GLOBAL and LOCAL are checked by identity before the generic Partition case. Every
		// PartitionSet maps to "IN GROUP" whatever its id, and partition id 3 maps to "PART3".
		// Null gives null.
		String ret;
		if (amo instanceof Partition || amo instanceof PartitionSet) {
			if (amo == Partition.GLOBAL) {
				ret = MEMBER_GLOBAL;
			} else if (amo == Partition.LOCAL) {
				ret = MEMBER_LOCAL;
			} else if (amo instanceof Partition) {
				ret = MEMBER_PREFIX + amo.getId();
			} else {
				ret = MEMBER_GROUP;
			}
		} else if (amo instanceof DummyModelObject) {
			ret = amo.toString();
		} else if (amo == null) {
			ret = null;
		} else {
			throw new IllegalArgumentException("Unknown type of model object <" + amo.getClass().getName() + ">.");
		}
		return ret;
	}
	
	public static final boolean hasPartitionSetFeature(UDBSessionPool pool) {
		Subsystem sys = getSubsystemForSessionPool(pool);
		boolean result = false;
		
		if (sys != null) {
			HashMap<?, ?> dsiInfo = sys.getDataSourceInformation();
			result = DSExtractor.hasPartitionSetFeature(dsiInfo);
		}
		
		return result;
	}

	/**
	 * Get the model object in the current model that corresponds to the given legacy ID.
	 * 
	 * @param member the 'selected_member' column in the legacy TOC.
	 * @param pool a valid session pool
	 * @return the corresponding model object or {@link DummyModelObject} if no model object could be found.
	 */
	public static final AbstractModelObject getModelObjectFromLegacyString(String member, UDBSessionPool pool) {
		// Returns null, not a DummyModelObject, when no logged-on subsystem owns the pool.
		Subsystem sys = getSubsystemForSessionPool(pool);
		
		AbstractModelObject result = null;
		if (sys != null) {
			result = getModelObjectFromLegacyString(member, sys);
		}
		
		return result;
	}

	/**
	 * UDBSessionPoolV3 knows its subsystem. Other pools are matched by identity against the
	 * logged-on subsystems. No match gives null.
	 */
	private static final Subsystem getSubsystemForSessionPool(UDBSessionPool pool) {
		Subsystem sys = null;
		
		if (pool instanceof UDBSessionPoolV3) {
			sys = ((UDBSessionPoolV3)pool).getSubsystem();
		} else {
			// use the workaround
			for(Iterator<Subsystem> systems=Subsystem.getLoggedOnSubsystemList().values().iterator(); systems.hasNext();) {
				Subsystem s = systems.next();
				if(s.getSessionPool() == pool) {
					sys = s;
					break;
				}
			}
		}
		
		return sys;
	}

	public static final AbstractModelObject getModelObjectFromLegacyString(String member, Subsystem system) {
		AbstractModelObject result = null;
		
		assert system != null;
		
		// Only UWO non-gateway systems are mapped, and their model must already be loaded.
		// Everything else becomes a DummyModelObject.
		if (system.isUWO() && !system.isGateway()) {
			// we need to map a legacy value to a model object
			PartitionModel model = PartitionManager.getInstance().getModel(system);
			if (member.equals(MEMBER_GROUP)) {
				// compare with the group.
				PartitionSet[] ps = model.getPartitionSets();
				// There is no break, so the last set with id -4 wins.
				for (PartitionSet partSet : ps) {
					if (partSet.getId() == LEGACY_GROUP_ID) {
						result = partSet;
					}
				}
			} else if (member.startsWith(MEMBER_PREFIX)) {
				String id = member.substring(MEMBER_PREFIX.length());
				try {
					int memberId = Integer.parseInt(id);	
					Partition[] parts = model.getPartitions(false);
					for (Partition p : parts) {
						if (p.getId() == memberId) {
							result = p;
						}
					}
				} catch (NumberFormatException nfe) {
					TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, nfe);
				}
			} else if (member.equals(MEMBER_GLOBAL)) {
				result = Partition.GLOBAL;
			} else if (member.equals(MEMBER_LOCAL)) {
				result = Partition.LOCAL;
			}
		}

		// Never returns null for a subsystem.
		if (result == null) {
			result = new DummyModelObject(member);
		}

		return result;
	}

	public static final String getActivePartitionSetId(Subsystem system) {
		return getActiveOrLegacyPartitionSetId(system, true, false);
	}

	public static final String getLegacyPartitionSetId(Subsystem system) {
		return getActiveOrLegacyPartitionSetId(system, false, true);
	}
	
	/**
	 * Exactly one flag must be true. Active mode returns the first active set. Legacy mode returns
	 * the set with id -4. Active mode falls back to that set when none is active. With neither
	 * found the result is "IN GROUP". The model must be loaded.
	 */
	private static final String getActiveOrLegacyPartitionSetId(Subsystem system, boolean active, boolean legacy) {
		// one has to be true, but not both
		assert active || legacy;
		assert !active || !legacy;
		
		assert system != null;
		assert system.isUWO();
		assert !system.isGateway();
		
		String id = MEMBER_GROUP;
		
		if (system.isUWO() && !system.isGateway()) {
			PartitionModel model = PartitionManager.getInstance().getModel(system);
			
			PartitionSet[] ps = model.getPartitionSets();
			PartitionSet result = null;
			PartitionSet legacyDefault = null;
			for (PartitionSet pSet : ps) {
				if (pSet.isActive() && active)  {
					result = pSet;
					break;
				} else if (pSet.getId() == LEGACY_GROUP_ID) {
					legacyDefault = pSet;
				}
			}

			if (result == null) {
				// fall back to the legacy default set
				result = legacyDefault;
			}
			
			if (result != null) {
				id = result.getUniqueIdentifier();
			}
		}
		
		return id;
	}
	
	
	/**
	 * Sets the active partition set to the comboBox passed in.
	 * <p>
	 * If <code>historyCounter == null</code> always the active set will be set.
	 * If a historyCounter is given (by a time information of the time based results)
	 * this TOD will be used to determine the active set at that time.
	 * 
	 * @param system the system that is selected
	 * @param historyCounter the counter that can be used for determining the correct set
	 * @param comboBox the comboBox to initialize
	 */
	public static final void setActiveHistorySet(Subsystem system, TODCounter historyCounter, PartitionSelectionComboBox comboBox) {
		assert system != null;
		assert comboBox != null;
		
		PartitionSet activeSet = null;
		PartitionModel model = PartitionManager.getInstance().getModel(system);
		if (model != null) {
			// A null counter selects the currently active set. Without a model, the combo box gets
			// null.
			if (historyCounter != null) {
				activeSet = model.getActiveHistorySet(historyCounter);
			} else {
				activeSet = model.getActivePartitionSet();
			}
		}
		
		comboBox.setActiveSet(activeSet);
	}

	/**
	 * Determines whether the history warning has to be displayed 
	 * and creates the correct message if a warning has to be displayed.
	 * 
	 * @param system the system to use for the partition set lookup
	 * @param historyCounter the timestamp to use
	 * @param selectedMonitoredObject the value the user selected in the combobox
	 * @return the message to display in the history warning panel or an empty string if no history message has to be displayed 
	 */
	public static final String createHistorySetWarningMessage(Subsystem system, TODCounter historyCounter, AbstractModelObject selectedMonitoredObject) {

		assert system != null;
		assert system.isUWO();
		assert !system.isGateway();
		
		String result = "";
		if (system.isUWO() && !system.isGateway()) {
			PartitionModel model = PartitionManager.getInstance().getModel(system);
			if (model != null) {
				PartitionSet set = model.getActiveHistorySet(historyCounter);
				// we need to show the message if
				// - old system according to historyCounter
				// or
				// - the current selection is not the correct set
				boolean showMessage = false;
				// No history set for the counter means no warning. Otherwise the warning shows
				// when a different set, a partition outside the set, or any other object is
				// selected.
				if (set != null) {
					if (selectedMonitoredObject instanceof PartitionSet) {
						if (((PartitionSet)selectedMonitoredObject).getId() != set.getId()) {
							showMessage = true;
						}
					} else if (selectedMonitoredObject instanceof Partition) {
						if (!set.containsPartition((Partition)selectedMonitoredObject)) {
							showMessage = true;
						}
					} else {
						showMessage = true;
					}
				}
				
				// show message if we have a history set and we overwrote it
				if (set != null && showMessage) {
					// Partition ids are joined with ", ", for example "0, 1, 3". The template gets
					// the counter's time, that list and the set name as arguments 0 to 2.
					Partition[] p = set.getPartitions(true);
					StringBuffer buf = new StringBuffer();
					for (int i = 0; i < p.length; i ++) {
						buf.append(p[i].getId());
						if (i < p.length - 1) {
							buf.append(", ");
						}
					}
					Object values[] = {historyCounter.getValueAsCalendar().getTime(), buf.toString(), set.getName()};
					
					String messageTemplate = NLSManager.getInstance().getString("FRAME_PSET_HISTORY_WARNING_1");
					result = MessageFormat.format(messageTemplate, values);
				}
			}
		}
		return result;
	}
}
