package com.ibm.db2pm.server.excp;

/**
 * Header fields shared by Event Monitor elements.
 */
public class EVM_ElementHeader {
    private int type;
    private long size;    // size of header + data
    private int element;

    
    /**
     * Getters are package-private while setters are public, so code outside this package can fill
     * a header but cannot read it back.
     */
    int getElement()
    {
    	return element;
    }

	long getSize() {
		return size;
	}

	int getType() {
		return type;
	}
	
	public void setElement(int newElement) {
		this.element = newElement;
	}
	
	public void setSize(long newSize) {
		this.size = newSize;
	}
	
	public void setType(int newType) {
		this.type = newType;
	}

}
