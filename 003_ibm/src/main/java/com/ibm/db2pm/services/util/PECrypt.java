/*
 * Encrypts a String to one byte per character and decrypts such bytes back with a keystream whose
 * state lives in static fields shared by all calls, so both public methods are synchronized and
 * call fin() at start and end to zero that state. For each character, assemble() folds the key
 * into eight words, runs code() on each and XORs the results into interValue, whose two bytes mask
 * the character. The key is then XORed with the plaintext character, so every later byte depends
 * on earlier ones and decryption must process bytes in the same order.
 */
package com.ibm.db2pm.services.util;

import java.io.ByteArrayOutputStream;

public class PECrypt {

  // static constants
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
	                                                   + "5724-F89\n"
                                                     + "5724-F90\n"
                                                     + "5655-J49\n"
                                                     + "5655-J50\n"
                                                     + "5697-H82\n\n"
                                                     + "(C) Copyright IBM Corp. 1985, 2009.\n";
	final static String CLASS_LOG_HEADER = "CFG_CRYPT";
  private final static String KEY_TEXT = "<ENCRYPTION-KEY>";

  // static variables

  static private int currentChar = 0;
  /**
   * Working registers for code(); regSi and seed keep their values from one character to the next
   * until fin() clears them.
   */
  static private int regA = 0;
  static private int regB = 0;
  static private int regC = 0;
  static private int regD = 0;
  static private int regSi = 0;
  static private int tmp = 0;
  static private int seed = 0;
  static private int result = 0;
  static private int index = 0;
  static private int interValue = 0;
  static private int highByte = 0;
  static private int lowByte = 0;
  static private int counter = 0;
  static private int[] keyWords = new int[8];
  /**
   * Sixteen key characters plus a trailing zero; only entries 0 to 15 feed assemble() and are
   * mixed with plaintext.
   */
  static private int[] key = new int[17];


  private PECrypt(){
  }

  // crypt(String)
  // Constructs an encrypted ByteArray from a String
  static public synchronized byte[] crypt(String in) {

    ByteArrayOutputStream baos = null;
    byte[] out = null;

    try{
      PECrypt.fin();
      baos = new ByteArrayOutputStream();

      // Fills key[0..15] from KEY_TEXT and pads with spaces if it is shorter than 16; the cast
      // applies only to count, so the test is count < length.
      for(int count = 0; (count < key.length - 1); count++){

        key[count] = (byte)count < KEY_TEXT.length() ? KEY_TEXT.charAt(count) : (int)' ';

      }
      key[key.length - 1] = 0;
      int count = in.length();
      for (int position = 0; position < count; position++) {
        currentChar = (int)in.charAt(position);
        PECrypt.assemble();
        // The shift keeps the sign, but only the low 8 bits of highByte survive the later
        // narrowing to byte.
        highByte = interValue >> 8;
        lowByte = interValue & 0x000000FF;
        PECrypt.cryptKZone();
        currentChar = (byte)currentChar;
        baos.write((byte)currentChar);
      }
      out = baos.toByteArray();
      baos.close();
    }catch (Exception e){
      // Any failure, such as a null input, gives null instead of an exception.
      out = null;
    }
    PECrypt.fin();
    return out;
  }

  //decrypt(byte[])
  // Reverse what crypt did
  static public synchronized String decrypt(byte[] in) {
    StringBuffer out = null;

    try{
      PECrypt.fin();
      out = new StringBuffer(10);

      for(int count = 0; (count < key.length - 1); count++){

        key[count] = (byte)count < KEY_TEXT.length() ? KEY_TEXT.charAt(count) : (int)' ';

      }
      key[key.length - 1] = 0;
      int length = in.length;
      for (int position = 0; position < length; position++) {
        currentChar = (int)in[position];
        PECrypt.assemble();
        highByte = interValue >> 8;
        lowByte = interValue & 0x000000FF;
        PECrypt.decryptKZone();
        currentChar = (byte)currentChar;
        out.append((char)currentChar);
      }


     }catch (Exception e){
      out = null;
    }
    PECrypt.fin();

    return out == null ? null : out.toString();

  }

  /**
   * One generator step on keyWords[index]: it swaps and multiplies registers with fixed constants,
   * stores the new word back, sets seed for the next step, leaves result as the XOR of both
   * outputs and advances index.
   */
  private static void code() {

    regD = seed + index;
    regA = keyWords[index];
    regC = 0x0000015A;
    regB = 0x00004E35;
    tmp = regA;
    regA = regSi;
    regSi = tmp;
    tmp = regA;
    regA = regD;
    regD = tmp;

    if (regA != 0){
      regA *= regB;
    }

    tmp = regA;
    regA = regC;
    regC = tmp;

    if (regA != 0){
      regA *= regSi;
      regC = regA + regC;
    }

    tmp = regA;
    regA = regSi;
    regSi = tmp;
    regA *= regB;
    regD = regC + regD;

    regA++;
    seed = regD;
    keyWords[index] = regA;
    result = regA ^ regD;

    index++;

  }

  // assemble()
  // Assemble the key words, seed the random number generator & get the random number

  private static void assemble() {

    // Each word packs two signed key bytes as high*256+low, XORed with the previous word; two
    // space entries, for example, give 32*256+32 = 8224.
    keyWords[0] = (byte)key[0] * 256 + (byte)key[1];
    code();
    interValue = result;

    keyWords[1] = keyWords[0] ^ (byte)key[2] * 256 + (byte)key[3];
    code();
    interValue ^= result;

    keyWords[2] = keyWords[1] ^ (byte)key[4] * 256 + (byte)key[5];
    code();
    interValue ^= result;

    keyWords[3] = keyWords[2] ^ (byte)key[6] * 256 + (byte)key[7];
    code();
    interValue ^= result;

    keyWords[4] = keyWords[3] ^ (byte)key[8] * 256 + (byte)key[9];
    code();
    interValue ^= result;

    keyWords[5] = keyWords[4] ^ (byte)key[10] * 256 + (byte)key[11];
    code();
    interValue ^= result;

    keyWords[6] = keyWords[5] ^ (byte)key[12] * 256 + (byte)key[13];
    code();
    interValue ^= result;

    keyWords[7] = keyWords[6] ^ (byte)key[14] * 256 + (byte)key[15];
    code();
    interValue ^= result;

    // Resets index so the next character's eight code() calls start again at keyWords[0].
    index = 0;

  }

  // fin()
  // Clear up & release resources
  private static void fin() {

    counter = 0;
    while (counter < key.length){
      key[counter] = 0;
      counter++;
    }

    counter = 0;
    while (counter < keyWords.length){
      keyWords[counter] = 0;
      counter++;
    }

    currentChar = 0;
    regA = 0;
    regB = 0;
    regC = 0;
    regD = 0;
    regSi = 0;
    tmp = 0;
    seed = 0;
    result = 0;
    index = 0;
    interValue = 0;
    highByte = 0;
    lowByte = 0;
    counter = 0;
  }

  // cryptKZone()
  // Format the key for encryption purposes & encrypt the byte

  private static void cryptKZone() {

    // Mixes the plaintext character into the key before masking; decryptKZone does the same with
    // the recovered character, so both sides change the key identically.
    counter = 0;
    while (counter <= 15) {
      key[counter] = key[counter] ^ currentChar;
      counter++;
    }
    currentChar ^= highByte ^ lowByte;

  }

  // decryptKZone()
  // Format the key for decryption purposes & decrypt the byte
  private static void decryptKZone() {

    // Unmasks first, because the key must be updated with the plaintext and not with the cipher
    // byte.
    currentChar ^= highByte ^ lowByte;
    counter = 0;
    while (counter <= 15) {
      key[counter] = key[counter] ^ currentChar;
      counter++;
    }

  }


}
