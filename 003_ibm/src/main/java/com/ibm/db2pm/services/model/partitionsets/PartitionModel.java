package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionModel;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionSet;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Instances of this class model user defined partition sets for a subsystem. 
 * From all partition sets of the model only one is active.
 *
 */
public class PartitionModel extends AbstractModelObject implements IPartitionModel
{
	private final static String COPYRIGHT = new String(
		"Licensed Materials - Property of Acme Software" + '\n' +	//$NON-NLS-1$
		"5724-F89" + '\n' +		//$NON-NLS-1$
		"5724-F90" + '\n' +		//$NON-NLS-1$
		"5655-J49" + '\n' +		//$NON-NLS-1$
		"5655-J50" + '\n' +		//$NON-NLS-1$
		"5697-H82" + '\n' +		//$NON-NLS-1$
		'\n' +
		"(C) Copyright Acme Software 1985, 2009." + '\n');	//$NON-NLS-1$
		
	/**
	 * A list of all partitions of this model.
	 */
	private List<Partition> partitions;
	
	/**
	 * A map of all partitions sets of this model (except history sets).
	 */
	private Map<Integer, PartitionSet> partitionSetsToIDs;
	
	/**
	 * A list of all user roles of this model.
	 */
	private List<Role> roles;
	
	/**
	 * The currently active partition set.
	 */
	private PartitionSet activeSet;
	
	/**
	 * The ID of the last active set (if set was changed).
	 */
	private Integer lastStoredActiveSetId;
	
	/**
	 * A map containing all history data (TOD -> PartitionSet).
	 */
	private Map<Calendar, PartitionSet> partitionSetsToCalendar;
	
	/**
	 * The subsystem that the model represents.
	 */
	private Subsystem subsystem;
	
	/**
	 * Constructs a PartitionModel object. 
	 * 
	 * @param system the subsystem that the model shall represent
	 */
	protected PartitionModel(Subsystem system)
	{
		this.partitions = new ArrayList<Partition>();
		this.partitionSetsToIDs = new HashMap<Integer, PartitionSet>();
		this.activeSet = null;
		this.lastStoredActiveSetId = null;
		this.partitionSetsToCalendar = new HashMap<Calendar, PartitionSet>();
		this.roles = new ArrayList<Role>();
		
		// The null check runs only when Debug reports assertions as disabled. With assertions
		// enabled a null subsystem is accepted, and getUniqueIdentifier then falls back to its
		// else branch.
		if(!Debug.isAssertionEnabled())
		{
			if(system == null)
				throw new NullPointerException("Subsystem cannot be null!"); //$NON-NLS-1$
		}
		
		this.subsystem = system;
	}
	
	public final Subsystem getSubsystem()
	{
		return this.subsystem;
	}
	
	@Override
	public String getUniqueIdentifier()
	{
		String uid;
		// Each "_" is doubled first, then each "#" becomes "_", so the identifier never contains
		// "#", the separator that getModelObject splits on. For example, "A_B#C" becomes "A__B_C".
		// Swapping the two steps would double the replaced "#" too, so "X#Y" and "X_Y" would both
		// become "X__Y".
		if(subsystem != null)
		{
			uid = subsystem.getLogicName();
			if(uid.contains("_")) //$NON-NLS-1$
				uid = uid.replaceAll("_", "__"); //$NON-NLS-1$ //$NON-NLS-2$
			if(uid.contains("#")) //$NON-NLS-1$
				uid = uid.replaceAll("#", "_"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
			uid = ""; //$NON-NLS-1$
		
		return uid;
	}
	
	public final PartitionSet[] getPartitionSets()
	{
		// Returns a snapshot array of the current sets; history-only sets are not part of this
		// map.
		return this.partitionSetsToIDs.values().toArray(new PartitionSet[this.partitionSetsToIDs.values().size()]);
	}
	
	public final Partition[] getPartitions(boolean includeDroppedOnes)
	{
		List<Partition> tempList = this.partitions;
		if(!includeDroppedOnes)
		{
			tempList = new ArrayList<Partition>();
			for (Partition part : this.partitions) {
				if(!part.isDropped())
					tempList.add(part);
			}
		}
		return tempList.toArray(new Partition[tempList.size()]);
	}
	
	public final Role[] getRoles()
	{
		return this.roles.toArray(new Role[this.roles.size()]);
	}
	
	public final PartitionSet addNewPartitionSet()
	{
		PartitionSet ps = new PartitionSet();
		// Registered by id. The assertion expects the model to report dirty once the new set is
		// added.
		partitionSetsToIDs.put(Integer.valueOf(ps.getId()), ps);
		ps.setModelIdentifier(this.getUniqueIdentifier());
		
		assert isDirty();
		
		return ps;
	}
	
	public final Role addNewRole()
	{
		Role role = new Role();
		roles.add(role);
		role.setModelIdentifier(this.getUniqueIdentifier());
		assert isDirty();
		return role;
	}
	
	public final PartitionSet getActiveHistorySet(TODCounter tod)
	{
		assert tod != null;
		
		return getActiveHistorySet(tod.getValueAsCalendar());
	}
	
	public final PartitionSet getActiveHistorySet(Calendar cal)
	{
		assert cal != null;

		// The exact lookup uses Calendar.equals, which compares more than the instant. On a miss
		// the nearest entry by milliseconds is used instead.
		PartitionSet partSet = partitionSetsToCalendar.get(cal);
		if(partSet == null)
			partSet = getNearestActiveHistorySet(cal); 

		return partSet;
	}
	
	/**
	 * @param cal The reference calendar instance
	 * @return The history PartitionSet that is the nearest (absolute time difference) 
	 * with respect to the reference calendar
	 */
	private final PartitionSet getNearestActiveHistorySet(Calendar cal)
	{
		assert cal != null;
		
		// This is a linear scan over all history keys. An empty history returns null. On equal
		// distances the key met first wins, and HashMap order is unspecified. For example, with
		// keys at 1000 ms and 4000 ms and a reference of 2000 ms, the distances are 1000 and 2000,
		// so the 1000 ms entry wins.
		Iterator<Calendar> calIter = partitionSetsToCalendar.keySet().iterator();
		long distance = Long.MAX_VALUE;
		Calendar result = null, c = null;
		
		while(calIter.hasNext())
		{
			c = calIter.next();
			long keyDistance = Math.abs(c.getTimeInMillis() - cal.getTimeInMillis());
			if(keyDistance < distance)
			{
				result = c;
				distance = keyDistance;
				if(keyDistance == 0)
					break;
			}
		}
		
		PartitionSet resultSet = null;
		if(result != null)
		{
			resultSet = partitionSetsToCalendar.get(result);
		}
		
		return resultSet;
	}
	
	public final Calendar[] getHistoryPoints()
	{
		return partitionSetsToCalendar.keySet().toArray(new Calendar[partitionSetsToCalendar.keySet().size()]);
	}
	
	public void setActiveIPartitionSet(IPartitionSet set)
	{
		// Only this package's PartitionSet is accepted; the cast fails for any other
		// implementation.
		assert set instanceof PartitionSet;
		
		setActivePartitionSet((PartitionSet) set);
	}
		
	/**
	 * Sets the active partition set.
	 * @param set the set to be active
	 */
	public final void setActivePartitionSet(PartitionSet set)
	{
		assert set != null;
		assert partitionSetsToIDs.containsKey(Integer.valueOf(set.getId()));
		// Swaps the argument for the instance registered under the same id, so a copy with that id
		// activates the model's own object. Precondition: the id is registered.
		set = partitionSetsToIDs.get(Integer.valueOf(set.getId()));
		if(!set.equals(activeSet))
		{
			if(activeSet != null)
			{
				// Holds the id of the set most recently replaced, until clearDirty resets it;
				// isActivePartitionSetChanged compares against it.
				lastStoredActiveSetId = Integer.valueOf(activeSet.getId());
				activeSet.setActive(false);
			}
			set.setActive(true);
			this.activeSet = set;
			
			assert isDirty();
		}
	}
	
	public final PartitionSet getActivePartitionSet()
	{
		return this.activeSet;
	}
	
	// property
	/**
	 * Partition Model property "only one partition".
	 * @return true, if the model contains only one partition, false otherwise.
	 */
	public final boolean isSinglePartition()
	{
		if(partitions.size() == 1)
			return true;
		
		return false;
	}
	
	/**
	 * Sets the changing allowed flag for this object as well as for all sub-objects. Please be sure, that 
	 * the changing of any sub-objects can not be performed without this method to satisfy assertions. 
	 * (for instance use the method addNewPartitionSet() instead of getPartitionSets() -> .addPartitionSet()).
	 * @param changingAllowed The changing allowed flag
	 * @see com.ibm.db2pm.services.model.partitionsets.AbstractModelObject#setChangingAllowed(boolean)
	 */
	@Override
	protected void setChangingAllowed(boolean changingAllowed)
	{
		super.setChangingAllowed(changingAllowed);
		
		// Propagates to dropped partitions as well. Sets held only in the history map are not
		// visited.
		for (Partition p : getPartitions(true))
			p.setChangingAllowed(changingAllowed);
		
		for (PartitionSet ps : getPartitionSets())
			ps.setChangingAllowed(changingAllowed);
		
		for (Role r : getRoles())
			r.setChangingAllowed(changingAllowed);
	}
	
	public final boolean isActivePartitionSetChanged()
	{
		boolean result = false;
	
		// The active set counts as changed when its id differs from the last stored id, or when
		// the active set itself is dirty.
		if(activeSet != null || lastStoredActiveSetId != null)
		{
			if(lastStoredActiveSetId != null && (activeSet == null || lastStoredActiveSetId.intValue() != activeSet.getId()))
				result = true;
			
			if(result == false)
			{
				if(activeSet.isDirty())
					result = true;
			}
		}
		
		return result;
	}

	@Override
	public final boolean isDirty()
	{
		boolean result = false;
		
		// Any dirty child, dropped partitions included, makes the whole model dirty.
		result = super.isDirty();
		
		if(!result)
		{
			for (Partition p : getPartitions(true))
			{
				if(p.isDirty())
				{
					result = true;
				}
			}
		}
		
		if(!result)
		{
			for (PartitionSet ps : getPartitionSets())
			{
				if(ps.isDirty())
				{
					result = true;
				}
			}	
		}
		
		if(!result)
		{
			for (Role r : getRoles())
			{
				if(r.isDirty())
				{
					result = true;
				}
			}
		}
		
		
		return result;
	}
	
	@Override
	public void clearDirty()
	{
		// Reset before the children and super are cleared, so the final assertion sees no pending
		// active-set switch.
		this.lastStoredActiveSetId = null;
		
		for (Partition p : getPartitions(true))
			p.clearDirty();
		
		for (PartitionSet ps : getPartitionSets())
			ps.clearDirty();
		
		for (Role r : getRoles())
			r.clearDirty();
		
		super.clearDirty();
		
		assert !isDirty();
	}
	
	
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		// Children are deep-copied, but the subsystem is shared with the original.
		PartitionModel pm = (PartitionModel)super.clone();
		
		// partitions
		pm.partitions = new ArrayList<Partition>();
		for (Partition p : getPartitions(true))
		{
			pm.partitions.add((Partition)p.clone());
			p.setModelIdentifier(pm.getUniqueIdentifier());
		}
		
		// partition sets
		pm.partitionSetsToIDs = new HashMap<Integer, PartitionSet>();
		for (PartitionSet ps : getPartitionSets())
		{
			// Partitions inside each cloned set are cloned by PartitionSet.clone, so they are
			// distinct objects from those in pm.partitions.
			PartitionSet pscl = (PartitionSet)ps.clone();
			pm.partitionSetsToIDs.put(Integer.valueOf(pscl.getId()), pscl);
			pscl.setModelIdentifier(pm.getUniqueIdentifier());
			// The clone's active set is taken from the cloned sets' flags rather than copied from
			// this model.
			if(pscl.isActive())
				pm.activeSet = pscl;
		}
		
		// roles
		pm.roles = new ArrayList<Role>();
		for (Role r : getRoles())
		{
			pm.roles.add((Role)r.clone());
			r.setModelIdentifier(pm.getUniqueIdentifier());
		}
		
		// history
		pm.partitionSetsToCalendar = new HashMap<Calendar, PartitionSet>();
		// History entries are remapped by id to the cloned sets. The assertion requires every
		// history set's id to be among the current sets.
		Iterator<Calendar> todit = partitionSetsToCalendar.keySet().iterator();
		while(todit.hasNext())
		{
			Calendar tod = todit.next();
			PartitionSet ps = partitionSetsToCalendar.get(tod);
			PartitionSet pscl = pm.partitionSetsToIDs.get(Integer.valueOf(ps.getId()));
			assert pscl != null;
			pm.partitionSetsToCalendar.put(tod, pscl);
		}
		
		// subsystem
		pm.subsystem = this.subsystem;
		
		assert pm.equals(this);
		return pm;
	}
	
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer(this.getClass().getName());
		buf.append(": dirty=<"); //$NON-NLS-1$
		buf.append(isDirty());
		buf.append(">, "); //$NON-NLS-1$
		buf.append("subsystem=<"); //$NON-NLS-1$
		if(subsystem != null)
			buf.append(subsystem.hashCode());
		else
			buf.append("null"); //$NON-NLS-1$
		buf.append(">, "); //$NON-NLS-1$
		buf.append("activeSet=<"); //$NON-NLS-1$
		buf.append(activeSet);
		buf.append(">, "); //$NON-NLS-1$
		buf.append("partitions=<"); //$NON-NLS-1$
		// Sorted by id so the output does not depend on HashMap or list order.
		Partition[] parts = getPartitions(true);
		Arrays.sort(parts, new AbstractModelObjectIDComparator());
		for (Partition p : parts) {
			buf.append('<');
			buf.append(p);
			buf.append(">,"); //$NON-NLS-1$
		}
		buf.append(">, "); //$NON-NLS-1$
		buf.append("partitionSets=<"); //$NON-NLS-1$
		PartitionSet[] sets = getPartitionSets();
		Arrays.sort(sets, new AbstractModelObjectIDComparator());
		for (PartitionSet ps : sets) {
			buf.append('<');
			buf.append(ps);
			buf.append(">,"); //$NON-NLS-1$
		}
		buf.append(">,"); //$NON-NLS-1$
		buf.append("roles=<"); //$NON-NLS-1$
		Role[] rolearr = getRoles();
		Arrays.sort(rolearr, new AbstractModelObjectIDComparator());
		for (Role r : rolearr) {
			buf.append('<');
			buf.append(r);
			buf.append(">,"); //$NON-NLS-1$
		}
		
		return buf.toString();
		
	}
	
	protected final void setPartitions(Partition[] parts)
	{
		// Replaces the contents but keeps the same list instance. Each partition is tagged with
		// this model's identifier.
		this.partitions.clear();
		for (Partition p : parts) {
			this.partitions.add(p);
			p.setModelIdentifier(this.getUniqueIdentifier());
		}
	}
	
	public final void setRoles(Role[] newRoles)
	{
		this.roles.clear();
		for (Role r : newRoles) {
			this.roles.add(r);
			r.setModelIdentifier(this.getUniqueIdentifier());
		}
	}
	
	protected final void setPartitionSets(PartitionSet[] sets)
	{
		// The active set is rebuilt from the incoming flags; if several are flagged active, the
		// last one wins. Duplicate ids keep the later set. lastStoredActiveSetId is left
		// unchanged.
		this.partitionSetsToIDs.clear();
		activeSet = null;
		
		for (PartitionSet set : sets) {
			this.partitionSetsToIDs.put(Integer.valueOf(set.getId()), set);
			set.setModelIdentifier(this.getUniqueIdentifier());
			if(set.isActive())
				this.activeSet = set;
		}
	}
	
	protected final void setHistorySets(Map<TODCounter, PartitionSet> historyMap)
	{
		partitionSetsToCalendar.clear();
		Iterator<TODCounter> todi = historyMap.keySet().iterator();
		while(todi.hasNext())
		{
			TODCounter tod = todi.next();
			// TOD keys become Calendar keys. Two TODs that convert to equal Calendars collapse
			// into one entry, and the later one wins.
			partitionSetsToCalendar.put(tod.getValueAsCalendar(), historyMap.get(tod));
		}
	}
	
	/**
	 * Checks if the model is valid. This implementation is currently dummy.
	 * @param model The model to be checked
	 * @exception PartitionSetsModelException If any check fails
	 */
	@Override
	public void checkValidity(PartitionModel model) throws PartitionSetsModelException
	{
	}
	
	public AbstractModelObject getModelObject(String uniqueIdentifier)
	{
		AbstractModelObject amo = null;
		if(uniqueIdentifier != null)
		{
			if(uniqueIdentifier.startsWith(getUniqueIdentifier()))
			{
				// Accepted forms are the model identifier alone, or
				// "identifier#fully.qualified.ClassName#id". StringTokenizer skips empty tokens,
				// so "a##b" yields two tokens. Any other count or class name yields null.
				StringTokenizer stoken = new StringTokenizer(uniqueIdentifier, "#"); //$NON-NLS-1$
				int count = stoken.countTokens();
				if(count == 1)
				{
					if(stoken.nextToken().equals(getUniqueIdentifier()))
						amo = this;
				}
				else if(stoken.countTokens() == 3)
				{
					stoken.nextToken();
					String className = stoken.nextToken();
					String id = stoken.nextToken();
					if(className.equals(Partition.class.getName()))
					{
						amo = searchForId(id, this.getPartitions(true));
					}
					else if(className.equals(PartitionSet.class.getName()))
					{
						amo = searchForId(id, this.getPartitionSets());
					}
					else if(className.equals(Role.class.getName()))
					{
						amo = searchForId(id, this.getRoles());
					}
				}
			}
		}
		return amo;
	}
	
	/**
	 * Searches an AbstractModelObject from a list by its ID.
	 * @param id The ID of the AbstractModelObject
	 * @param candidates The object list
	 * @return Found AbstractModelObject or null, if no AbstractModelObject with the specified 
	 * ID was found
	 */
	private AbstractModelObject searchForId(String id, AbstractModelObject[] candidates)
	{
		AbstractModelObject result = null;
		for (AbstractModelObject obj : candidates) {
			// Matches the decimal form of the id, so "-1" finds a negative id. The first match
			// wins.
			if(Integer.toString(obj.getId()).equals(id))
			{
				result = obj;
				break;
			}
		}
		return result;
	}
}
