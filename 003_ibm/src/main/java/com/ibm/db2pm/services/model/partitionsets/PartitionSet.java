package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionSet;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Instances of this class model a partition set. A partition
 * set holds a list of partitions that are related to the model.<br><br>
 * A set with an id < 0 that is not a temporary id is the default set.<br><br>
 * Partition sets can be deleted by the user. A deleted set cannot be activated. 
 * Default sets cannot be deleted.
 *
 */
public class PartitionSet extends AbstractModelObject implements IPartitionSet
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
	 * Maximum length of the partition set name.
	 */
	public final static int MAX_LGT_NAME = 128;
	
	/**
	 * Maximum length of the partition set description.
	 */
	public final static int MAX_LGT_DESCRIPTION = 256;
	
	/**
	 * The description of the partition set.
	 */
	private String internalDescription;
	
	/**
	 * The name of the partition set.
	 */
	private String internalName;
	
	/**
	 * The active flag. This flag is true, when the set is active.
	 */
	private boolean active;
	
	/**
	 * The deleted flag. This flag is true, when the set shall not be available for selection anymore. 
	 */
	private boolean deleted;
	
	/**
	 * The partitionsChanged flag. This flag is true, when the partitions of the set have changed since dirty state was last cleared.
	 */
	private boolean partitionsChanged;
	
	/**
	 * A map for setting the partitions in relation to the ids.
	 */
	private Map<Integer, Partition> partitionsToId;
	
	/**
	 * Constructs a new PartitionSet object.
	 */
	public PartitionSet()
	{
		// internalName stays null until setName is called.
		this.internalDescription = ""; //$NON-NLS-1$
		this.active = false;
		this.deleted = false;
		this.partitionsChanged = false;
		this.partitionsToId = new HashMap<Integer, Partition>();
	}
	
	/**
	 * Constructs a new PartitionSet object.
	 * @param id The id for the partition set
	 */
	public PartitionSet(int id)
	{
		super(id);
		this.internalDescription = ""; //$NON-NLS-1$
		this.active = false;
		this.deleted = false;
		this.partitionsChanged = false;
		this.partitionsToId = new HashMap<Integer, Partition>();
	}
	
	public final String getName()
	{
		return getName(Locale.getDefault());
	}
	
	public final String getName(Locale locale)
	{
		if(locale == null)
			throw new IllegalArgumentException("the locale to use for translation was null."); //$NON-NLS-1$
		
		// internalName serves as the key into the translation bundle. A null from the lookup falls
		// back to the stored name unchanged.
		String name = NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM", locale).getStringSafely(internalName); //$NON-NLS-1$
		if(name == null)
			name = internalName;
		
		return name;
	}
	
	public final String getInternalName()
	{
		return this.internalName;
	}
	
	public final String getInternalDescription()
	{
		return this.internalDescription;
	}
	
	public final String getDescription()
	{
		return getDescription(Locale.getDefault());
	}
	
	public final String getDescription(Locale locale)
	{
		if(locale == null)
			throw new IllegalArgumentException("the locale to use for translation was null."); //$NON-NLS-1$
		
		String description = NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM", locale).getStringSafely(internalDescription); //$NON-NLS-1$
		if(description == null)
			description = internalDescription;
		
		return description;
	}
	
	public final boolean isActive()
	{
		return this.active;
	}
	
	public boolean isEmpty()
	{
		if(getIPartitions(true).length == 0)
			return true;
		else
			return false;
	}

	public final boolean isDeleted()
	{
		return this.deleted;
	}
	
	public final boolean isDefaultSet()
	{
		// Negative ids mark default sets, except temporary ids.
		if((getId() < 0) && (!isTemporaryId()))
			return true;
		else
			return false;
	}
	
	public final boolean isDynamicSet()
	{
		return isDefaultSet();
	}
	
	public IPartition[] getIPartitions(boolean includeDroppedOnes)
	{
		Partition[] p = getPartitions_2(includeDroppedOnes);
		
		IPartition[] result = new IPartition[p.length];
		// Copied into a genuine IPartition[] array. A Partition[] typed as IPartition[] would
		// throw ArrayStoreException if a caller stored another IPartition implementation in it.
		System.arraycopy(p, 0, result, 0, p.length);
		
		return result;
	}
 
	/**
	 * @see #getPartitions_2(boolean)
	 */
	public final Partition[] getPartitions(boolean includeDroppedOnes)
	{
		return getPartitions_2(includeDroppedOnes);
	}

	/**
	 * @param includeDroppedOnes The include dropped ones flag. If this parameter is true, all Partition objects are returned, otherwise
	 * dropped Partition objects are not included
	 * @return the list of all partitions of this partition set object
	 */
	public final Partition[] getPartitions_2(boolean includeDroppedOnes)
	{
		Partition[] parr;
		if(!includeDroppedOnes)
		{
			// Order follows the HashMap and is unspecified.
			Iterator<Partition> parts = this.partitionsToId.values().iterator();
			List<Partition> retList = new ArrayList<Partition>();
			while(parts.hasNext())
			{
				Partition p = parts.next();
				if(!p.isDropped())
				{
					retList.add(p);
				}
			}
			
			parr = retList.toArray(new Partition[retList.size()]);
			
			return parr;
		}
		else
		{
			parr = this.partitionsToId.values().toArray(new Partition[partitionsToId.values().size()]);
		}
		
		return parr;
	}
	
	/**
	 * Sets the description for this partition set.
	 * @param newDescription the new description to be set
	 */
	public final void setDescription(String newDescription)
	{
		assert newDescription != null;
		assert newDescription.length() <= PartitionSet.MAX_LGT_DESCRIPTION;
		
		// With assertions off, an overlong description is cut to 256 characters rather than
		// rejected. A null still fails at length().
		if(newDescription.length() > PartitionSet.MAX_LGT_DESCRIPTION)
			newDescription = newDescription.substring(0, PartitionSet.MAX_LGT_DESCRIPTION);
		
		// Only a real change marks the set dirty; setting the same text leaves it clean.
		if(!newDescription.equals(this.internalDescription))
		{
			this.setDirty();
			this.internalDescription = newDescription;
			
			assert isDirty();
		}
	}
	
	/**
	 * Sets the name for this partition set.
	 * @param newName The new name to be set
	 */
	public final void setName(String newName)
	{
		assert newName != null;
		assert newName.length() <= PartitionSet.MAX_LGT_NAME;
		
		// With assertions off, an overlong name is cut to 128 characters.
		if(newName.length() > PartitionSet.MAX_LGT_NAME)
			newName = newName.substring(0, PartitionSet.MAX_LGT_NAME);
		
		if(!newName.equals(this.internalName))
		{
			this.setDirty();
			this.internalName = newName;

			assert isDirty();
		}
	}
	
	public final void setDeleted(boolean deletedFlag)
	{
		assert !deletedFlag || !isActive(); // must be inactive to be deleted
		assert !deletedFlag || !isDefaultSet(); // default sets cannot be deleted!
		
		// With assertions off, a request to delete a default set is ignored.
		if(!isDefaultSet() && deletedFlag != this.deleted)
		{
			this.setDirty();
			this.deleted = deletedFlag;
			
			assert isDirty();
		}
	}
	
	public final void setActive(boolean activeFlag)
	{
		// Equivalent to: a deleted set may only be set inactive.
		assert !isDeleted() || (isDeleted() && activeFlag == false); // a deleted set cannot be active
		
		if(activeFlag != this.active)
		{
			this.setDirty();
			this.active = activeFlag;
			
			assert isDirty();
		}
	}
	
	public void addIPartition(IPartition partition)
	{
		assert partition instanceof Partition;
		
		addPartition((Partition) partition);
	}
	
	/**
	 * Adds the specified partition to the partition set.
	 * @param partition the partition to add
	 */
	public final void addPartition(Partition partition)
	{
		assert partition != null;
		// Membership is by id, not identity. A different object with an id already present is
		// ignored, and the first one stays.
		if(!this.partitionsToId.containsKey(Integer.valueOf(partition.getId())))
		{
			this.setDirty();
			this.partitionsChanged = true;
			this.partitionsToId.put(Integer.valueOf(partition.getId()), partition);
			
			assert isDirty();
		}
	}
	
	public void removeIPartition(IPartition partition)
	{
		assert partition instanceof Partition;
		
		removePartition((Partition) partition);
	}
	
	public void removeAllPartitions()
	{
		// Marks the set dirty even when it is already empty.
		this.setDirty();
		this.partitionsToId.clear();
		this.partitionsChanged = true;
		
		assert isDirty();
	}
	
	/**
	 * Removes the specified partition from the partition set.
	 * @param partition the partition to be removed
	 */
	public final void removePartition(Partition partition)
	{
		assert partition != null;
		// Removes whatever entry has the same id, even if it is a different object.
		if(this.partitionsToId.containsKey(Integer.valueOf(partition.getId())))
		{
			this.setDirty();
			this.partitionsChanged = true;
			this.partitionsToId.remove(Integer.valueOf(partition.getId()));
			
			assert isDirty();
		}
	}
	
	public boolean containsIPartition(IPartition partition)
	{
		assert partition instanceof Partition;
		
		return containsPartition((Partition) partition);
	}
	
	/**
	 * Checks, if the partition set contains an entry for the given partition.
	 * @param partition The partition, whose property shall be checked
	 * @return true, if the entry is contained, false otherwise.
	 */
	public final boolean containsPartition(Partition partition)
	{
		assert partition != null;
		return this.partitionsToId.containsKey(Integer.valueOf(partition.getId()));
	}
	
	/**
	 * Returns true if the list of partitions has changed since the dirty state was last cleared.
	 * This does not mean that the property "isDirty()" is returned, because this
	 * one also returns true, if other properties (e.g. name, description ...) have changed 
	 * @return true, if partitions list changed since the dirty state was last cleared
	 */
	public final boolean isPartitionsListDirty()
	{
		return this.partitionsChanged;
	}
	
	@Override
	public void clearDirty()
	{
		// Clears the partition-list flag together with the general dirty state.
		this.partitionsChanged = false;
		
		super.clearDirty();
	}
	
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(", active=<"); //$NON-NLS-1$
		buf.append(isActive());
		buf.append(">, "); //$NON-NLS-1$
		buf.append("deleted=<"); //$NON-NLS-1$
		buf.append(isDeleted());
		buf.append(">, "); //$NON-NLS-1$
		buf.append("name=<"); //$NON-NLS-1$
		buf.append(getName());
		buf.append(">, "); //$NON-NLS-1$
		buf.append("descriptions=<"); //$NON-NLS-1$
		buf.append(getDescription());
		buf.append(">, "); //$NON-NLS-1$
		buf.append("partitions=<"); //$NON-NLS-1$
		Partition[] parts = getPartitions_2(true);
		Arrays.sort(parts, new AbstractModelObjectIDComparator());
		for (Partition p : parts)
		{
			buf.append(p.getId());
			buf.append(", "); //$NON-NLS-1$
		}
		buf.append('>');
		return buf.toString();
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Partitions are deep-copied. The assertion requires the copy to compare equal to the
		// original.
		PartitionSet ps = (PartitionSet) super.clone();
		
		ps.partitionsToId = new HashMap<Integer, Partition>();
		for (Partition p : getPartitions_2(true))
		{
			Partition pc = (Partition)p.clone();
			ps.partitionsToId.put(Integer.valueOf(pc.getId()), pc);
		}
		
		assert ps.equals(this);
		return ps;
	}
	
	@Override
	public void checkValidity(PartitionModel model) throws PartitionSetsModelException
	{
		if(getName().length() == 0)
			throw new PartitionSetsModelException(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_WARNING_1")); //$NON-NLS-1$
		
		// Names are compared in their translated form for the default locale. Deleted sets still
		// take part, and the set itself is skipped by id.
		for (PartitionSet set : model.getPartitionSets())
		{
			if(getName().equals(set.getName()) && getId() != set.getId())
				throw new PartitionSetsModelException(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_WARNING_2")); //$NON-NLS-1$
		}
		
		// Dropped partitions count here, so a set holding only dropped partitions passes.
		if(getPartitions_2(true).length == 0)
			throw new PartitionSetsModelException(NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_WARNING_3")); //$NON-NLS-1$
	}
}
