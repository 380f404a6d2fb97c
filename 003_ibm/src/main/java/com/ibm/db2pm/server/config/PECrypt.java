package com.ibm.db2pm.server.config;

import java.io.ByteArrayOutputStream;

/**
 * Provides simple ASCII data encryption and decryption (bi-directional crypt) functions for PE. 
 * Use static methods only.
 */

public class PECrypt
{
//  ==================================================
//	private constants
//  ==================================================
	static final String CLASS_LOG_HEADER = "CFG_CRYPT";
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2006.\n";

	/**
	 * Secret key, 16 characters
	 */
	private static final String KEY = "CHANGE_ME_KEY_16";

//  ==================================================
//	private fields
//  ==================================================
	private static int current  = 0;
	private static int regA     = 0;
	private static int regB     = 0;
	private static int regC     = 0;
	private static int regD     = 0;
	private static int regSi    = 0;
	private static int temp     = 0;
	private static int state    = 0;
	private static int result   = 0;
	private static int index    = 0;
	private static int interim  = 0;
	private static int kzoneHigh= 0;
	private static int kzoneLow = 0;
	private static int count    = 0;
	private static int words[]  = new int[8];
	private static int keyBuf[] = new int[17];

//  ================================================
//	constructors
//  ================================================

	/** 
	 * This class can not be instanciated.
	 */
	private PECrypt()
	{
	}

//  ================================================
//	methods
//  ================================================

	/**
	 * Encrypts the specified string and returns the byte array representing the result.
	 * @param s The string to encrypt.
	 * @return the byte array representing the encrypted string.
	 */
	public static synchronized byte[] crypt(String s)
	{
	  ByteArrayOutputStream bs = null;
	  byte[]                ba = null;

		try
		{
			fin();

			bs = new ByteArrayOutputStream();

			for(int k = 0; k < keyBuf.length - 1; ++k)
			{
				keyBuf[k] = (byte)k < KEY.length() ? KEY.charAt(k) : 0x20;
			}
			keyBuf[keyBuf.length - 1] = 0x00;

			int length = s.length();
			for (int j = 0; j < length; ++j)
			{
				current = s.charAt(j);
				assemble();
				kzoneHigh = interim >> 8;
				kzoneLow = interim & 0x00FF;
				cryptKZone();
				current = (byte)current;
				bs.write((byte)current);
			}

			ba = bs.toByteArray();
			bs.close();
		}
		catch (Exception ex)
		{
			ba = null;
		}

		//clear variables
	  fin();

		return ba;
	}

	/**
	 * Decrypts the specified byte array and returns the string representing the result.
	 * @param b The byte array to decrypt.
	 * @return the string representing the decrypted data.
	 */
	public static synchronized String decrypt(byte[] b)
	{
		StringBuffer sb        = null;

		try
		{
		  //clear variables
		  fin();
	    sb     = new StringBuffer(10);

			for (int k = 0; k < keyBuf.length - 1; ++k)
			{
				keyBuf[k] = (byte)k < KEY.length() ? KEY.charAt(k) : 0x20;
			}
			keyBuf[keyBuf.length - 1] = 0x00;

			for (int i=0; i < b.length; ++i)
			{
				current = b[i];
				assemble();
				kzoneHigh = interim >> 8;
				kzoneLow = interim & 0x00FF;
				decryptKZone();
				current = (byte)current;
				sb.append((char)current);
			}
		}
		catch (Exception ex)
		{
		  sb = null;
		}

	  //clear variables
		fin();

		return sb == null ? null : sb.toString();
	}

	/**
	 * Mixes the current key word into the running state and leaves the new keystream word in result.
	 */
	private static void code()
	{
		regD = state + index;
		regA = words[index];
		regC = 346;
		regB = 20021;
		temp = regA;
		regA = regSi;
		regSi = temp;
		temp = regA;
		regA = regD;
		regD = temp;
		if (regA != 0)
		{
			regA *= regB;
		}

		temp = regA;
		regA = regC;
		regC = temp;

		if (regA != 0)
		{
			regA *= regSi;
			regC += regA;
		}
		temp = regA;
		regA = regSi;
		regSi = temp;
		regA *= regB;
		regD += regC;
		regA++;
		state = regD;
		words[index] = regA;
		result = regA ^ regD;
		index++;
	}

	/**
	 * Builds the eight key words from the key buffer and combines their keystream into interim.
	 */
	private static void assemble()
	{
		words[0] = (byte)keyBuf[0] * 0x100 + (byte)keyBuf[1];
		code();
		interim = result;
		words[1] = words[0] ^ (byte)keyBuf[2] * 0x100 + (byte)keyBuf[3];
		code();
		interim ^= result;
		words[2] = words[1] ^ (byte)keyBuf[4] * 0x100 + (byte)keyBuf[5];
		code();
		interim ^= result;
		words[3] = words[2] ^ (byte)keyBuf[6] * 0x100 + (byte)keyBuf[7];
		code();
		interim ^= result;

		words[4] = words[3] ^ (byte)keyBuf[8] * 0x100 + (byte)keyBuf[9];
		code();
		interim ^= result;
		words[5] = words[4] ^ (byte)keyBuf[10] * 0x100 + (byte)keyBuf[11];
		code();
		interim ^= result;
		words[6] = words[5] ^ (byte)keyBuf[12] * 0x100 + (byte)keyBuf[13];
		code();
		interim ^= result;
		words[7] = words[6] ^ (byte)keyBuf[14] * 0x100 + (byte)keyBuf[15];
		code();
		interim ^= result;
		index = 0;
	}

	/**
	 * Clears all key material and working variables.
	 */
	private static void fin()
	{
		for (count = 0; count < keyBuf.length; ++count)
    {
      keyBuf[count] = 0;
    }
		for (count = 0; count < words.length; ++count)
    {
      words[count] = 0;
    }
		current  = 0;
		regA     = 0;
		regB     = 0;
		regC     = 0;
		regD     = 0;
		regSi    = 0;
		temp     = 0;
		state    = 0;
		result   = 0;
		index    = 0;
		interim  = 0;
		kzoneHigh= 0;
		kzoneLow = 0;
		count    = 0;
	}

	/**
	 * Feeds the plain character into the key buffer, then encrypts it.
	 */
	private static void cryptKZone()
	{
	  for (count = 0; count <= 15; ++count)
		{
			keyBuf[count] ^= current;
		}
		current = (current ^ kzoneHigh ^ kzoneLow);
	}

	/**
	 * Decrypts the character, then feeds the plain character into the key buffer.
	 */
	private static void decryptKZone()
	{
		current = (current ^ kzoneHigh ^ kzoneLow);
		for (count = 0; count <= 15; ++count)
		{
			keyBuf[count] ^= current;
		}
	}

}
