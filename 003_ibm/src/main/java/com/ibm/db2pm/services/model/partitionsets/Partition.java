package com.ibm.db2pm.services.model.partitionsets;

import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartitionRole;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;

/**
 * <CC_DESCRIPTION>A class which represents the model object <code>Partition</code>. This object is contained in the
 * {@link PartitionModel} object.</CC_DESCRIPTION>
 */

public class Partition
    extends AbstractModelObject
    implements IPartition {
  private final static String COPYRIGHT = new String(
      "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

  /**
   * This is a dummy partition to use it for comparisons. It covers all
   * partitions for a partition set.
   */
  public final static Partition GLOBAL = new Partition(-2) {
    // GLOBAL and LOCAL never get a model identifier, so fixed unique identifiers replace the base
    // format. Their IDs -2 and -1 lie above -999 and are not temporary.
    @Override
    public String getUniqueIdentifier() {
      return "GLOBAL";
    }
  };

  /**
   * This is a dummy partition to use it for comparisons. It covers all local
   * partitions for a partition set.
   */
  public final static Partition LOCAL = new Partition(-1) {
    @Override
    public String getUniqueIdentifier() {
      return "LOCAL";
    }
  };

  private Role role = null;
  private String hostName = ""; //$NON-NLS-1$
  private boolean dropped = false;

  /**
   * Constructor for creation of new model partition.
   *
   * @param id the ID of the model partition.
   */
  public Partition(final int id) {
    super(id);
  }

  /**
   * Constructor for creation of new model partition.
   *
   * @param id the ID of the model partition.
   * @param _dropped - <code>true</code> if the partition was dropped, else <code>false</code>
   */
  public Partition(final int id, boolean _dropped) {
    this(id);
    this.dropped = _dropped;
  }

  /**
   * <CC_DESCRIPTION>Checks whether this partition is the global partition.</CC_DESCRIPTION>
   *
   * @return <code>true</code> - partition is global, <code>false</code> otherwise
   */
  public final boolean isGlobal() {
    boolean rc = false;

    // This compares IDs, not references, so any Partition with ID -2, including clones, counts as
    // global.
    if (this.getId() == GLOBAL.getId()) {
      rc = true;
    }

    return rc;
  }

  /**
   * <CC_DESCRIPTION>Checks whether this partition is the local partition.</CC_DESCRIPTION>
   *
   * @return <code>true</code> - partition is local, <code>false</code> otherwise
   */
  public final boolean isLocal() {
    boolean rc = false;

    if (this.getId() == LOCAL.getId()) {
      rc = true;
    }

    return rc;
  }

  /**
   * <CC_DESCRIPTION>Checks whether this partition was dropped.</CC_DESCRIPTION>
   *
   * @return <code>true</code> - partition was dropped, <code>false</code> otherwise
   */
  public final boolean isDropped() {
    return this.dropped;
  }

  /**
   * <CC_DESCRIPTION>Retrieves the role of the partition.</CC_DESCRIPTION>
   *
   * @return The role of the partition
   */
  public Role getRole() {
    return this.role;
  }

  /**
   * <CC_DESCRIPTION>Retrieves the role of the partition.</CC_DESCRIPTION>
   *
   * @return The role of the partition
   */
  public Role getInternalRole() {
    return this.role;
  }

  /**
   * Sets the role for the model partition.
   *
   * @param newRole the role to set
   */
  public void setRole(final IPartitionRole newRole) {
    // The cast runs before any check, so an IPartitionRole that is not a Role throws
    // ClassCastException here. A null argument passes through.
    Role r = (Role) newRole;
    assert this != GLOBAL;
    // This is a reference test, not isGlobal(), so only the GLOBAL instance itself is skipped.
    // Without assertions the call is silently ignored.
    if (this != GLOBAL) {
      // The role counts as changed only when exactly one side is null or the IDs differ. Another
      // Role object with the same ID leaves both the reference and the dirty flag untouched.
      boolean reallyNew = false;
      if (newRole == null) {
        if (this.role != null) {
          reallyNew = true;
        }
      }
      else {
        assert newRole instanceof Role;
        if (this.role == null) {
          reallyNew = true;
        }
        else if (this.role.getId() != newRole.getId()) {
          reallyNew = true;
        }
      }
      if (reallyNew) {
        // setDirty runs first, so when changing is not allowed it throws before the role is
        // replaced.
        this.setDirty();
        this.role = r;

        assert this.isDirty();
      }
    }
  }

  /**
   * Retrieves the host name of the partition.
   *
   * @return String
   */
  public final String getHostName() {
    return this.hostName;
  }

  /**
   * Sets the host name of the partition.
   *
   * @param hostName The host name to set
   */
  public final void setHostName(final String hostName) {
    assert hostName != null;
    // Setting the same name again leaves the dirty flag alone.
    if (!hostName.equals(this.hostName)) {
      this.setDirty();
      this.hostName = hostName;

      assert this.isDirty();
    }
    // no else in here, this is a standard modify!
  }

  /*
   * (non-Javadoc)
   * @see AbstractModelObject#clone()
   */
  @Override
  protected Object clone()
      throws CloneNotSupportedException {
    Partition p = (Partition) super.clone();

    assert p.equals(this);

    return p;
  }

  /**
   * <CC_DESCRIPTION>Returns a string representation of this object.</CC_DESCRIPTION>
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // The role is printed only as its ID, so equals treats partitions whose roles share an ID as
    // equal in role. Host name and dropped state also take part in equality.
    StringBuffer buf = new StringBuffer(super.toString());

    buf.append(", hostName=<");
    buf.append(this.getHostName());
    buf.append(">, role=<");
    if (this.getRole() == null) {
      buf.append("null");
    }
    else {
      buf.append(this.getRole().getId());
    }
    buf.append(">, dropped=<");
    buf.append(this.isDropped());
    buf.append('>');

    return buf.toString();
  }

  /**
   * <CC_DESCRIPTION>{@inheritDoc}</CC_DESCRIPTION>
   *
   * @param model The model to which the partition object belongs.
   *
   * @throws PartitionSetsModelException if this object does not represent a valid model object.
   */
  @Override
  public void checkValidity(final PartitionModel model)
      throws PartitionSetsModelException {
    //todo how is the validity of objects defined?
  }

}     // public class Partition
// ------------------------------------------------------------------------------------------
