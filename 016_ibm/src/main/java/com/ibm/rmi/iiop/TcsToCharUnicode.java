package com.ibm.rmi.iiop;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.MARSHAL;

/**
 * TcsToCharUnicode is a TCS-to-char converter for the Unicode code
 * sets. For code set 0x00010100 the chars are passed through unchanged.
 * For the other code set:
 * <ul>
 * <li>chars are byte-swapped when the first char is a swapped Byte Order
 *      Marker (0xFFFE), or when swapBytes is true and the first char is
 *      not a correctly ordered marker (0xFEFF).
 * <li>a leading Byte Order Marker (0xFEFF) is removed; a lone marker
 *      is rejected.
 * <li>surrogate chars are rejected.
 * </ul>
 */
public class TcsToCharUnicode extends TcsToCharConverter
{
    public TcsToCharUnicode(int osfId)
    {
	super(osfId);
	byteOriented = false;
    }

    public char[] convertFromByte(byte[] source)
    {
	return null;
    }

    public char[] convertFromChar(char[] source, boolean swapBytes)
    {
        char[] ucs4;

	// In this case the caller's array itself is returned, not a copy.
	if (osfId == 65792)
        {
            // Don't need to do anything
            ucs4 = source;
        }
        else
        {

            if (source.length == 0)
                return source;

            // The swap is done in place, so the caller's array is changed. Example: a leading
            // 0xFFFE becomes 0xFEFF and 0x4100 becomes 0x0041, and the leading marker is then
            // dropped below.
            if ((source[0] == '\ufffe') || (swapBytes && (source[0] != '\ufeff')))
            {
                for (int k = 0; k < source.length; k++)
                {
                    char c1 = source[k];
                    source[k] = (char)(((c1 & 0xff) << 8) + ((c1 & 0xff00) >>> 8));
                }
            }

            int offset;

            if (source[0] == '\ufeff')
                offset = 1;
            else
                offset = 0;

            // This check runs after any swap, so a lone 0xFFFE is rejected as well.
            if ((offset == 1) && (source.length == 1))
            {
                // Can't have just an endian marker ...
                throw new MARSHAL("Character Malformed (2), Can't have just an endian marker",
                                  1229125850,
                                  CompletionStatus.COMPLETED_NO);
            }
        
            ucs4 = new char[source.length - offset];
        
            for (int i = 0; i < ucs4.length; i++)
            {
                char c = source[i + offset];
        
                // Every surrogate is rejected. A high and low pair gives DATA_CONVERSION and an
                // unpaired surrogate gives MARSHAL. The index check keeps the lookahead inside the
                // array.
                if ((c >= '\ud800') && (c <= '\udbff'))
                {
                    // High surrogate
                    if ((i != ucs4.length - 1) && (source[i + offset + 1] >= '\udc00') && (source[i + offset + 1] <= '\udfff'))
                    {
                        // high surrogate, followed by low surrogate
                        throw new DATA_CONVERSION("Character doesn't map to negotiated transmission char set (8) ", 1330446337, CompletionStatus.COMPLETED_NO);
                    }
                    else
                    {
                        // high surrogate, but not followed by a low surrogate
                        throw new MARSHAL("Character Malformed (3) surrogate pairs", 1229125851, CompletionStatus.COMPLETED_NO);
        
                    }
                }
                else if ((c >= '\udc00') && (c <= '\udfff'))
                {
                    throw new MARSHAL("Character Malformed (4) surrogate low value", 1229125852, CompletionStatus.COMPLETED_NO);
                }
                else
                {
                    ucs4[i] = c;
                }
            }
        }
        
        return ucs4;
    }

    protected int getMaxBytesPerChar()
    {
        // This fixed value replaces the base class lookup through the char-to-TCS converter.
        return 4;
    }
}
