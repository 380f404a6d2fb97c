/*
 * Turns a string into a byte array and back with a keyed stream scheme whose working state lives
 * entirely in static fields. For each character, assemble runs code eight times over the 16 key
 * buffer entries to build a mask in interim, whose high and low bytes are XORed into the
 * character. The plain character is then XORed into those 16 entries, so every later mask depends
 * on all earlier characters. decrypt strips the mask before feeding the character back, which
 * keeps both sides' buffers equal; fin resets all state before and after each call.
 */
package com.ibm.db2pm.server.config;

import java.io.ByteArrayOutputStream;

/**
 * This class is used to encrypt and decrypt strings with a simple symmetric
 * scheme that is not a secure cipher.
 */
public class PECrypt {

  /** secret key */
  private static final String KEY = "KEY_PLACEHOLDER!"; //$NON-NLS-1$

  /** message header to be logged */
  static final String CLASS_LOG_HEADER = "CFG_CRYPT"; //$NON-NLS-1$


  private static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$


  /**
   * Scratch registers shared by code, assemble and the zone methods; being static, they are only
   * consistent while a synchronized crypt or decrypt call holds the class lock.
   */
  private static int currentChar;
  private static int accum;
  private static int multiplier;
  private static int addend;
  private static int dataWord;
  private static int seed;
  private static int temp;
  private static int state;
  private static int result;
  private static int index;
  private static int interim;
  private static int keyHigh;
  private static int keyLow;
  private static int loopCounter;
  private static int[] keyWords = new int[8];
  private static int[] keyBuffer = new int[17];
  
  /**
   * No instances.
   */
  private PECrypt() {
    super();
  }

  /**
   * Simple crypting method on a string. It is not a real secure ciphering method, but it
   * makes the administration easier.
   * 
   * @param in String to be encoded
   * @return byte[] containing the encoded string
   */
  public static synchronized byte[] crypt(final String in) {
    int count, counter;
    ByteArrayOutputStream baos = null;
    byte[] out = null;

    try {
      // Start from all-zero state so the output depends only on the key and the input, not on
      // earlier calls.
      fin();
      baos = new ByteArrayOutputStream();
      for (count=0; count<keyBuffer.length-1; count++) {
        // Entries past the key's length are padded with spaces.
        keyBuffer[count] = (((byte)count)<KEY.length()) ? KEY.charAt(count) : ' ';
      }
      keyBuffer[keyBuffer.length-1] = 0;
      count = in.length();
      for (counter=0; counter<count; counter++) {
        currentChar = in.charAt(counter);
        // Only bits 0 to 15 of interim reach the output byte: keyHigh keeps bits 8 and up, but the
        // byte cast below drops all except the low 8 bits of the XOR.
        assemble();
        keyHigh = interim >> 8;
        keyLow = interim & 0xff;
        cryptKZone();
        currentChar=(byte)currentChar;
        baos.write((byte)currentChar);
      }
      out = baos.toByteArray();
      baos.close();
    } catch (Exception e) {
      // Any failure, such as a null input, yields null; an empty string yields an empty array.
      out = null;
    }
    // Clears key-derived values again so none stay in the static fields after the call.
    fin();
    return out;
  }

  /**
   * Simple decrypting method on a string.
   *
   * @param in byte[] containing the encoded string
   * @return String containing the decoded string
   */
  public static synchronized String decrypt(final byte[] in) {
    int count, counter;
    StringBuffer out = null;

    try {
      fin();
      out = new StringBuffer(10);
      for (count=0; count<keyBuffer.length-1; count++) {
        keyBuffer[count] = (((byte)count)<KEY.length()) ? KEY.charAt(count) : ' ';
      }
      keyBuffer[keyBuffer.length-1] = 0;
      for (counter=0; counter<in.length; counter++) {
        // The byte is sign-extended here, but assemble casts each buffer entry back to a byte, so
        // the feedback matches crypt's in the low 8 bits it uses.
        currentChar = in[counter];
        assemble();
        keyHigh = interim>>8;
        keyLow = interim&0xff;
        // Unmasking comes before the buffer update, the reverse of cryptKZone, so the plain
        // character is what gets fed back.
        decryptKZone();
        currentChar=(byte)currentChar;
        out.append((char)currentChar);
      }
    } catch (Exception e) {
      out = null;
    }
    fin();
    return out==null ? null : out.toString();
  }

  /**
   * Works out to: new state = old seed + 346·word + (state+index)·20021, keyWords[index] =
   * word·20021+1, seed = 346·word, result = the XOR of the new word and state, all with int
   * wrap-around. Example from zero state with index 0 and word 1: keyWords[0] = 20022, seed =
   * state = 346, result = 20022 ^ 346 = 20332.
   */
  private static void code() {
    dataWord = state + index;
    accum = keyWords[index];
    addend = 346;
    multiplier = 20021;
    temp = accum;
    accum = seed;
    seed = temp;
    temp = accum;
    accum = dataWord;
    dataWord = temp;

    if (accum != 0)
      accum *= multiplier;
    temp = accum;
    accum = addend;
    addend = temp;
    if (accum != 0) {
      accum *= seed;
      addend = accum + addend;
    }
    temp = accum;
    accum = seed;
    seed = temp;
    accum *= multiplier;
    dataWord += addend;
    accum += 1;
    state = dataWord;
    keyWords[index] = accum;
    result = (accum ^ dataWord);
    ++index;
  }

  private static void assemble() {
    keyWords[0] = (((byte)keyBuffer[0]) * 256) + ((byte)keyBuffer[1]);
    code();
    interim = result;
    // Each word chains the one code just rewrote with the next signed byte pair, so all 16 entries
    // feed interim.
    keyWords[1] = keyWords[0] ^ ((((byte)keyBuffer[2])*256) + (byte)keyBuffer[3]);
    code();
    interim ^= result;
    keyWords[2] = keyWords[1] ^ ((((byte)keyBuffer[4])*256) + (byte)keyBuffer[5]);
    code();
    interim ^= result;
    keyWords[3] = keyWords[2] ^ ((((byte)keyBuffer[6])*256) + (byte)keyBuffer[7]);
    code();
    interim ^= result;
    keyWords[4] = keyWords[3] ^ ((((byte)keyBuffer[8])*256) + (byte)keyBuffer[9]);
    code();
    interim ^= result;
    keyWords[5] = keyWords[4] ^ ((((byte) keyBuffer[10])*256) + (byte)keyBuffer[11]);
    code();
    interim ^= result;
    keyWords[6] = keyWords[5] ^ ((((byte) keyBuffer[12])*256) + (byte)keyBuffer[13]);
    code();
    interim ^= result;
    keyWords[7] = keyWords[6] ^ ((((byte) keyBuffer[14]) * 256) + (byte)keyBuffer[15]);
    code();
    interim ^= result;
    // Only index restarts; state and seed carry into the next character's mask.
    index = 0;
  }

  private static void fin() {
    loopCounter = 0;
    while (loopCounter<keyBuffer.length) {
      keyBuffer[loopCounter] = 0;
      ++loopCounter;
    }
    loopCounter = 0;
    while (loopCounter<keyWords.length) {
      keyWords[loopCounter] = 0;
      ++loopCounter;
    }
    currentChar = 0;
    accum = 0;
    multiplier = 0;
    addend = 0;
    dataWord = 0;
    seed = 0;
    temp = 0;
    state = 0;
    result = 0;
    index = 0;
    interim = 0;
    keyHigh = 0;
    keyLow = 0;
    loopCounter = 0;
  }

  /**
   * Feeds the unmasked character into the buffer before masking it.
   */
  private static void cryptKZone() {
    loopCounter = 0;
    while (loopCounter<=15) {
      keyBuffer[loopCounter] = keyBuffer[loopCounter] ^ currentChar;
      ++loopCounter;
    }
    currentChar ^= keyHigh ^ keyLow;
  }

  private static void decryptKZone() {
    currentChar ^= keyHigh ^ keyLow;
    loopCounter = 0;
    while (loopCounter<=15) {
      keyBuffer[loopCounter] = keyBuffer[loopCounter] ^ currentChar;
      ++loopCounter;
    }
  }
}
