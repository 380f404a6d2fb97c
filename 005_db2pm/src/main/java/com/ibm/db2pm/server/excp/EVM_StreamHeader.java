package com.ibm.db2pm.server.excp;

/**
 * Not a subclass of EVM_ElementHeader. It keeps its own size and version, and its getters are
 * public.
 */
class EVM_StreamHeader {
    private long size;    // size of header + data
    private long version;
    private int byteOrder;

    public EVM_StreamHeader() {}
    public int getByteOrder() {
		return byteOrder;
	}

	public long getSize() {
		return size;
	}

	public long getVersion() {
		return version;

	}

	/**
	 * @param byteOrder The byteOrder to set.
	 */
	public void setByteOrder(int newByteOrder) {
		this.byteOrder = newByteOrder;
	}
	/**
	 * @param size The size to set.
	 */
	public void setSize(long newSize) {
		this.size = newSize;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(long newVersion) {
		this.version = newVersion;
	}
}
