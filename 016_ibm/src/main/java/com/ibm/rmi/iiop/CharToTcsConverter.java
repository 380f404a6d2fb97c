package com.ibm.rmi.iiop;

import com.ibm.CORBA.ras.ORBRas;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;

import sun.io.CharToByteConverter;

/**
*
* This is the base class for an OSF CharToByteConverter. It converts
* Unicode characters to the transmission code set identified by an OSF id.
**/
public class CharToTcsConverter 
{
   protected boolean byteOriented;
   protected int osfId;
   protected sun.io.CharToByteConverter sunConverter;
   /**
   * Trivial CharToTcsConverter constructor.
   * @param osfId an int identifying the conversion to use
   * @see CharToTcsUnicode
   * @see CharToTcsAscii    
   * @see CharToTcsLatin1   
   **/
   public CharToTcsConverter(int osfId)
   {
      this.osfId = osfId;
      this.byteOriented = true;
      this.sunConverter = null;
   }
   
   /**
   * @return a boolean
   **/
   public boolean isByteOriented()
   {
      return byteOriented;
   }
   
   /**
   * Converts the given array of Unicode characters into
   * non-Unicode byte form.
   *
   * @param chars array of characters to be converted
   * 
   * @return an array of bytes
   **/
   public synchronized byte[] convertToByte(char[] chars)
   {
      // The converter is created lazily on first use.
      if (sunConverter == null)
      {
         getSunConverter();
      }
      byte[] ret_value;
      int numBytes;
      try
      {
         // The buffer is sized for the worst case. For example, 10 chars at up to 3 bytes per char
         // gives 30 bytes.
         numBytes = chars.length * sunConverter.getMaxBytesPerChar();
         byte outbuf[] = new byte[numBytes];
         int totalbytes = 0;
         
         // reset clears state left over from an earlier conversion on this shared converter.
         sunConverter.reset();
         
         // convert bytes sitting in buffer
         // 
         totalbytes += sunConverter.convert(chars,0,chars.length,outbuf,0,
               numBytes);
         
         // flush
         // 
         totalbytes += sunConverter.flush(outbuf, sunConverter.nextByteIndex(), 
                     numBytes);
         
         // The result is trimmed to the bytes actually produced. For example, 12 bytes written
         // into a 30-byte buffer are copied into a 12-byte array.
         if (totalbytes < outbuf.length)
         {
            ret_value = new byte[totalbytes];
            System.arraycopy(outbuf, 0, ret_value, 0, ret_value.length);
         }
         else
         {
            ret_value = outbuf;
         }
      } catch (CharConversionException x) {
         if (ORBRas.isTrcLogging)
         {
            ORBRas.orbTrcLogger.exception(4104L, 
               this, "convertToByte (char[])",  x);
         }
         // Substitution is off, so an unmappable character ends up here and becomes
         // DATA_CONVERSION.
         throw 
            new DATA_CONVERSION 
               (
               "character not mapped to negotiated transimission code set (7)",
                 1330446337, 
                 org.omg.CORBA.CompletionStatus.COMPLETED_NO
               );
      }
      
      return ret_value;
   
   }
   
   /**
   * Not supported by this base class; always returns null.
   *
   * @param chars array of characters
   * @param typeFlag a boolean flag
   * 
   * @return null
   **/
   public char[] convertToChar(char[] chars, boolean typeFlag)
   {
      return null;
   }
   
   /**
   * Instantiates a sunConverter for the Java encoding mapped from osfId.
   **/
   private synchronized void getSunConverter()
   {
      // This second check inside the synchronized method means concurrent first calls create only
      // one converter.
      if (sunConverter == null)
      {
         final String enc = CodeSetMapping.mapToJavaEncoding(osfId);
         PrivilegedAction action = 
            new PrivilegedAction() 
            {
               public Object run() 
               {
                  sun.io.CharToByteConverter c = null;
                  try {
                     c = sun.io.CharToByteConverter.getConverter(enc);
                  } 
                  catch (java.io.UnsupportedEncodingException x) {
                     if (ORBRas.isTrcLogging)
                     {
                        ORBRas.orbTrcLogger.exception(4104L, 
                           this, "getSunConverter ()",  x);
                     }
                     // The unchecked exception passes out of doPrivileged unwrapped.
                     throw 
                        new DATA_CONVERSION 
                                           ("no character converter", 
                              1229125848, 
                              org.omg.CORBA.CompletionStatus.COMPLETED_NO );
                  }
                  return c; 
               }
            };
         sun.io.CharToByteConverter newConverter = (sun.io.CharToByteConverter)(AccessController.doPrivileged(action));
         // Turning substitution off makes unmappable characters raise an exception instead of
         // being silently replaced.
         newConverter.setSubstitutionMode(false);
         sunConverter = newConverter;
      }
   }
   /**
   * This static method will return an instance of a CharToTcsConverter
   * that was created based on the value of osfId passed in.
   **/
   public static CharToTcsConverter getConverter(int osfId)
   {
      CharToTcsConverter converter = null;
      // The listed ids select specialized subclasses. Any other id falls back to this base class,
      // which uses the Java encoding mapped from the id.
      switch (osfId)
      {   
         case 65537 :
         case 65568 :
            converter = new CharToTcsLatin1(osfId);
            break;
         case 65551 :
         case 268567780 :
            converter = new CharToTcsAscii(osfId, '\u007f');
            break;
         case 65792 :
         case 65801 :
            converter = new CharToTcsUnicode(osfId);
            break;
         default :
            converter = new CharToTcsConverter(osfId);
            break;
      }
      return converter; 
   }
   protected int getMaxBytesPerChar()
   {
      if (sunConverter == null)
      {
         getSunConverter();
      }
      return sunConverter.getMaxBytesPerChar();
   }
}
