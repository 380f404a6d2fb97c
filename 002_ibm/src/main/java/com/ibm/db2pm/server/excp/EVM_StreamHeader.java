/*
 * Holds a stream header's byte order, size and version in a plain bean whose setters store values
 * without checks. Unlike the event classes, it does not extend EVM_ElementHeader.
 */
package com.ibm.db2pm.server.excp;

class EVM_StreamHeader {
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * The byte order is an int, while size and version are longs.
     */
    private int byteOrder;
  private long size;
  private long version;

  public EVM_StreamHeader() {
    super();
  }
  public int getByteOrder() {
    return byteOrder;
  }
  public long getSize() {
    return size;
  }
  public long getVersion() {
    return version;
  }

  public void setByteOrder(int newByteOrder) {
    byteOrder = newByteOrder;
  }
  public void setSize(long newSize) {
    this.size = newSize;
  }
  public void setVersion(long newVersion) {
    version = newVersion;
  }
}
