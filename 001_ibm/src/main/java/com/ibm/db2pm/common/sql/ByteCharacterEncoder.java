package com.ibm.db2pm.common.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to encode and decode byte-[] to String-Objects.<br>
 * <br>
 * It is intended to be used to temporarily store byte-arrays that need to be
 * passed via a String.<br>
 * <br>
 * The byte-[] is encoded in a String with pairs each representing a byte value.
 * 
 * Example: [byte1][byte2][byte3]
 *                |     |     \
 *                H     H      H
 *                e     e      e
 *                x     x      x
 *                \     /       \
 *            [byte1-Hex Value][byte2-Hex Value][byte3-Hex Value]
 */
public class ByteCharacterEncoder {

	/** Internal use only */
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = 
		CommonConstants.COPYR3
		+ "(C) Copyright IBM Corp. 1985, 2006.\n";


	/** The encoded String */
	private String encodedString = null;

	/** The decoded byte-[] */
	private byte[] decodedBytes = null;



	/**
	 * Constructor for decoding to byte-array.
	 * 
	 * Create a new <code>ByteCharacterEncoder</code> with the given String.
	 * 
	 * @param encoded the String with encoded byte data.
	 */
	public ByteCharacterEncoder(String encoded){
		this.encodedString = encoded;
	}




	/**
	 * Constructor for encoding to String.
	 * 
	 * Create a new <code>ByteCharacterEncoder</code> with the given byte-array.
	 * 
	 * @param bytes the byte-[] to encode.
	 */
	public ByteCharacterEncoder(byte[] bytes){
		// Keeps the caller's array itself, so changes made to it before the first getString call
		// show up in the encoded text.
		this.decodedBytes = bytes;
	}




	/** Getter for the byte data. Returns the stored byte data or
	 * the decoded byte data of the stored String if no byte data
	 * is present.
	 * @return the byte-[].
	 * @throws NumberFormatException if String is invalid.
	 */
	public byte[] getBytes() throws NumberFormatException{

		// Decodes once and caches, so every caller gets the same array object.
		if (decodedBytes == null){
			assert(encodedString != null);
			decodedBytes = decodeString(encodedString);
		}

		return decodedBytes;
	}




	/** 
	 * Getter for the String data. Returns the stored String data or
	 * the encoded String data of the stored byte-[] data if no String
	 * data is present. 
	 * @return the String with encoded data
	 */
	public String getString(){

		if (encodedString == null){
			assert(decodedBytes != null);
			encodedString = encodeString(decodedBytes);
		}

		return encodedString;
	}




	/**
	 * This method converts a String with hex values to a byte-array.
	 * 
	 * @param string the encoded String to be decoded
	 * @return the byte-[]
	 * @throws NumberFormatException if the String is invalid.
	 */
	private byte[] decodeString(String string) throws NumberFormatException{

		// Each byte takes exactly two hex digits. An empty string gives an empty array.
		if (string.length() % 2 != 0)
			throw new NumberFormatException("Length of input String has to be a multiple of 2.");

		List<Byte> tempListBytes = new ArrayList<Byte>();

		for (int i=0 ; i<string.length() ; i+=2){
			int byteValue = Integer.parseInt(string.substring(i, i+2), 16);
			// Undoes the +128 offset of encodeString: "80" gives byte 0, "00" gives -128 and "ff"
			// gives 127.
			byteValue -= 128;
			tempListBytes.add((byte) byteValue);
		}

		byte[] tempBytes = new byte[tempListBytes.size()];
		for (int i=0 ; i<tempListBytes.size() ; i++){
			tempBytes[i] = tempListBytes.get(i);
		}

		return tempBytes;
	}




	/**
	 * This method converts a byte-[] to a String with
	 * hex values representing the byte values.
	 * 
	 * @param bytes the byte-[]
	 * @return the encoded String
	 */
	private String encodeString(byte[] bytes){

		StringBuffer strBuff = new StringBuffer();

		for (int i=0 ; i<bytes.length ; i++){
			int byteValue = bytes[i];
			// Shifts -128..127 to 0..255 so toHexString never sees a negative value; for example
			// -1 becomes 127, written "7f".
			byteValue += 128;
			// Pads values below 16 to two digits so decoding can split the text into fixed pairs;
			// -128 encodes as "00". Digits come out in lower case.
			if (byteValue < 16) strBuff.append('0');
			strBuff.append(Integer.toHexString(byteValue));
		}

		return strBuff.toString();
	}

}
