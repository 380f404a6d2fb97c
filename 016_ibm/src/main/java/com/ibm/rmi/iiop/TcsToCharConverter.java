/*
 * Decodes bytes in a CORBA transmission code set into Java chars. The static getConverter factory
 * picks a subclass by code set id and falls back to this base class. The base class looks up the
 * Java encoding for the id through CodeSetMapping and lazily creates one sun.io
 * ByteToCharConverter per instance. convertFromByte runs that converter with substitution off, so
 * malformed input ends as MARSHAL and unmappable input as DATA_CONVERSION; the base
 * convertFromChar returns null.
 */
package com.ibm.rmi.iiop;

import com.ibm.CORBA.ras.ORBRas;

import java.io.CharConversionException;
import java.io.UnsupportedEncodingException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.MARSHAL;

import sun.io.ByteToCharConverter;
import sun.io.MalformedInputException;

/**
 * Base class for TCS-to-char converters. Subclasses override appropriate
 * methods to provide supplementary processing based on the TCS.
 */
public class TcsToCharConverter
{
    protected boolean byteOriented;
    protected int osfId;
    /**
     * Read without a lock in convertFromByte and created under the lock in getSunConverter;
     * volatile makes the published converter visible to other threads.
     */
    protected volatile ByteToCharConverter sunConverter;
    /**
     * -1 marks the value as not yet computed by getMaxBytesPerChar.
     */
    protected int maxBytesPerChar = -1;

    public TcsToCharConverter(int osfId)
    {
	this.osfId = osfId;
	byteOriented = true;
        sunConverter = null;
    }

    public boolean isByteOriented()
    {
	return byteOriented;
    }

    /**
     * Decodes bytes in the transmission code set into chars.
     */
    public char[] convertFromByte(byte[] source)
    {
        if (this.sunConverter == null)
        {
            this.getSunConverter();
        }

        try {
            // The buffer is sized for the worst case, source length times the converter's maximum
            // chars per byte; for example 10 bytes at most 1 char each gives 10 chars.
            int approximateSize = source.length * this.sunConverter.getMaxCharsPerByte();
            int actualSize = 0;

            char[] temp = new char[approximateSize], comp = null;

            this.sunConverter.reset();
            actualSize = this.sunConverter.convert(source, 0, source.length, temp, 0, approximateSize);
            // flush writes any pending chars starting where convert stopped, and its count is
            // added to the total.
            actualSize += this.sunConverter.flush(temp, this.sunConverter.nextCharIndex(), approximateSize);

            // Trims to the real length when fewer chars were produced: 10 bytes giving 7 chars
            // returns a new 7-char copy.
            if (actualSize < approximateSize)
            {
                comp = new char[actualSize];
                System.arraycopy(temp, 0, comp, 0, actualSize);
                return comp;
            }

            return temp;

	    } catch (MalformedInputException ex) {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "convertFromByte (byte[])", ex);
            }
            throw new MARSHAL("character malformed", 1229125849, CompletionStatus.COMPLETED_NO);
        }
        catch (CharConversionException ex) {
            if (ORBRas.isTrcLogging)
            {
                ORBRas.orbTrcLogger.exception(4104L, this, "convertFromByte (byte[])", ex);
            }
            throw new DATA_CONVERSION("character not mapped to negotiated transimission code set (7)", 1330446337, CompletionStatus.COMPLETED_NO);
	    }
    }

    public char[] convertFromChar(char[] source, boolean swapBytes)
    {
	return null;
    }

    private synchronized void getSunConverter()
    {
	if (this.sunConverter == null)
	{
            final String enc = CodeSetMapping.mapToJavaEncoding( osfId );
            ByteToCharConverter conv =
                (ByteToCharConverter)
                AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
	        	try {
                            return ByteToCharConverter.getConverter(enc);
	                } catch (UnsupportedEncodingException e) {
                            if (ORBRas.isTrcLogging)
                            {
                                ORBRas.orbTrcLogger.exception(4104L, this, "getSunConverter ()", e);
                            }
                            throw new DATA_CONVERSION("no character converter", 1229125847, CompletionStatus.COMPLETED_NO);
                        }
                    }
                });
            // With substitution off, unmappable bytes raise a CharConversionException instead of
            // being silently replaced.
            conv.setSubstitutionMode(false);
            this.sunConverter = conv;
	}
    }

    /**
     * Returns a new converter on every call; ids not listed fall to the generic base class.
     */
    public static TcsToCharConverter getConverter(int osfId)
    {
	TcsToCharConverter result;
        switch(osfId)
	{
	case 65537:
	case 65568:
	    result = new TcsToCharLatin1(osfId);
	    break;

 	case 65551:
	case 268567780:
	    // The ASCII converter also receives (char)0x007f as a second argument.
	    result = new TcsToCharAscii(osfId, (char)0x007f);
	    break;

        case 65792:
        case 65801:
	    result = new TcsToCharUnicode(osfId);
	    break;

	default:
	    result = new TcsToCharConverter(osfId);
	}
	return result;
    }

    protected int getMaxBytesPerChar()
    {
        if (maxBytesPerChar == -1)
        {
            // Computed once from the matching CharToTcsConverter for the same id and then cached.
            maxBytesPerChar = CharToTcsConverter.getConverter(osfId).getMaxBytesPerChar();
        }
        return maxBytesPerChar;
    }
    
}
