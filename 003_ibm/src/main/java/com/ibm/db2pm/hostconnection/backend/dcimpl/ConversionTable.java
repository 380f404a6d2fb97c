/*
 * Extends the common host conversion table without changing it: both constructors and every
 * conversion and translate override pass their arguments unchanged to the parent, so byte
 * conversion between host and workstation forms behaves exactly as in the parent class.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

/**
 * Type conversion
 */
public class ConversionTable extends com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable {

	/**
	 * Constructor for ConversionTable.
	 */
	public ConversionTable() {
		super();
	}

	/**
	 * Constructor 
	 * @param toHostMaps
	 * @param toWSMaps
	 */
	public ConversionTable(byte[] toHostMaps, byte[] toWSMaps) {
		// Both map arrays go to the parent as given; nothing here checks them for null or length.
		super(toHostMaps, toWSMaps);
	}

	@Override
	public void convertFromHost(byte[] hostArray, int offset, int length) {
		// Offset and length are not validated here before delegating.
		super.convertFromHost(hostArray, offset, length);
	}

	@Override
	public void convertFromHost(byte[] hostString) {
		super.convertFromHost(hostString);
	}

	@Override
	public void convertToHost(byte[] WSArray, int offset, int length) {
		super.convertToHost(WSArray, offset, length);
	}

	@Override
	public void convertToHost(byte[] WSString) {
		super.convertToHost(WSString);
	}

	@Override
	public String translate(byte[] asciiBytes) {
		// The result comes entirely from the parent's translation.
		return super.translate(asciiBytes);
	}

	@Override
	public byte[] translate(String asciiString) {
		return super.translate(asciiString); 
	}

}
