/*
 * Constants for a parser: buffer and table sizes, sentinel values and token codes.
 */
package com.ibm.db2pm.pwh.roa.parser;

public interface ParserSF
{
        public static int BSIZE = 128;
        public static int LEXMAX = 100;
        public static int SYMMAX = 100;
        /**
         * NONE and EOF both equal -1, and interface fields are implicitly final.
         */
        public static int NONE = -1;
        public static int EOF = -1;
  public static final int  EOS = 0;
  public static final int  NUM= 256;
  public static final int  ID = 259;
  public static final int  DONE = 260;
} // ParserSF.interface
