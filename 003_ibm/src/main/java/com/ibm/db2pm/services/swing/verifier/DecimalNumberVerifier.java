package com.ibm.db2pm.services.swing.verifier;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Verifies if the content of a text field can be converted into an <code>BigDecimal</code> value.
 * For example, it has restrictions of the subset of the decimal number and of the accurance.
 */
public class DecimalNumberVerifier extends InputVerifierBase
{

	/**
	 * Holds the maximum number of signifiant digits.
	 */
	private int m_digits = 0;
	/**
	 * Holds the maximum number of decimal places
	 */
	private int m_scale = 0;
	/**
	 * Holds the maximum allowed value.
	 */
	private BigDecimal m_max = null;
	/**
	 * Number locale to use for verification (e.g. 3.0 or 3,0).
	 */
	private Locale m_locale = null;
	/**
	 * Number symbols.
	 */
	private DecimalFormatSymbols m_symbols = null;
	
	/**
	 * Constructor for the <code>DecimalNumberVerifier</code>.
	 * 
	 * @param	chain			The next <code>InputVerifier</code> in the chain. If you use it, then please be aware
	 * 								that the {@link ContentChangeListener}'s of this chained object won't be informed of
	 * 								the changes!
	 */
	public DecimalNumberVerifier(InputVerifierBase chain)
	{
		// Digits and scale stay 0 until setLimits is called. Until then, any digit fails the check
		// in verify.
		super(chain);
	}
	
	/**
	 * Constructor for the <code>DecimalNumberVerifier</code>.
	 * 
	 * @param		digits		The number of allowed digits for the decimal number. The length may have 'digits'+1 characters
	 * 															with the decimal separator. 
	 */
	public DecimalNumberVerifier(int digits)
	{
		super();
		// Scale stays 0, so a decimal separator is rejected and only whole numbers of up to
		// 'digits' digits pass.
		m_digits = digits;
	}
	
	/**
	 * Constructor for the <code>DecimalNumberVerifier</code>.
	 * 
	 * @param		digits		Number of significant digits.
	 * @param		scale		The number of allowed decimal places to the right (so 3 means 0.000 to 999.999 for a length of 6) of the
	 * 								decimal separator.													
	 * 
	 * @throws		IllegalArgumentException	If the scale is not smaller than the number of digits (scale >= digits).
	 */
	public DecimalNumberVerifier(int digits, int scale)
	{
		super();
		// At least one integer digit must remain. Digits 5 and scale 2, for example, allow up to 3
		// digits before the separator and 2 after, as in 123.45.
		if (scale >= digits)
			throw new IllegalArgumentException("The digits must be greater than the scale");
		m_digits = digits;
		m_scale = scale;
	}
	/**
	 * Constructor for the <code>DecimalNumberVerifier</code>.
	 * 
	 * @param	chain			The next <code>InputVerifier</code> in the chain. If you use it, then please be aware
	 * 								that the {@link ContentChangeListener}'s of this chained object won't be informed of
	 * 								the changes!
	 * @param	digits			The number of signifiant digits.												
	 * @param	scale			The number of decimal places.
	 */
	public DecimalNumberVerifier(InputVerifierBase chain, int digits, int scale)
	{
		super(chain);
		if (scale >= digits)
			throw new IllegalArgumentException("The digits must be greater than the scale");
		m_digits = digits;
		m_scale = scale;
	}
	
	/**
	 * Method to set the maximum value. Set it top <code>null</code> to disable maximum value.
	 * Maximum is also <code>null</code> by default.
	 *
	 * @param	max				The maximum value allowed. Any greater value is not allowed.
	 */
	public void setMaximum(BigDecimal max)
	{
		m_max = max;
	}
	
	/**
	 * Method to set the locale. By default the default locale is used. Use <code>null</code> to reset to the default.
	 * 
	 * @param		locale			The locale to use for the verification.
	 */
	public void setLocale(Locale locale)
	{
		m_locale = locale;
		// Dropping the cached symbols makes getSymbols rebuild them for the new locale.
		m_symbols = null;
	}
	
	/**
	 * Method to set the digits and scales after initialization (e.g. at runtime, the constructor is not required).
	 * 
	 * @param	digits			The number of signifiant digits.												
	 * @param	scale			The number of decimal places.
	 * 
	 * @throws	IllegalArgumentException	If the scale is not smaller than the number of digits (scale >= digits).
	 */
	public void setLimits(int digits, int scale)
	{
		if (scale >= digits)
			throw new IllegalArgumentException("The digits must be greater than the scale");
		m_digits = digits;
		m_scale = scale;
	}
	
	/**
	 * Method to get the current value in the field.
	 * 
	 * @return	The big decimal value in the field or <code>null</code> if no value is set.
	 */
	public BigDecimal	getValue()
	{
		BigDecimal ret = null;
		String content = m_field.getText();
		
		if ((content != null)&&(content.trim().length() > 0))
		{
			// BigDecimal only parses '.', so the locale separator is swapped. Text BigDecimal
			// cannot parse throws NumberFormatException, because no verification is done here.
			String val = content.trim().replace(getSymbols().getDecimalSeparator(), '.');
			
			ret = new BigDecimal(val);
		}
		return ret;
	}
	
	/**
	 * This method may <b>only</b> verify if a value is a valid BigDecimal number. Checks the maximum maximum value only if
	 * is set (see {@link #setMaximum(BigDecimal)}.
	 * 
	 * @see com.ibm.db2pm.services.swing.verifier.InputVerifierBase#verify(java.lang.String)
	 */
	protected boolean verify(String content)
	{
		boolean digit = false;
		int digitCount = 0;
		int scaleCount = 0;
		// Null content is invalid, and so is blank content (see the else branch). This differs
		// from DB2AliasVerifier.
		boolean ret = (content != null);
		
		if (ret)
		{
			content = content.trim();
			if (content.length() > 0)
			{
				for (int i = 0;(i < content.length())&&(ret);i++)
				{
					char c = content.charAt(i);
					
					// Integer digits are limited to digits - scale, decimal places to scale, and
					// the total to digits. With digits 5 and scale 2, "1234" fails at its fourth
					// digit and "12.345" fails at its third decimal.
					if ((c >= '0')&&(c <= '9'))
					{
						digitCount++;
						if (digit)
							scaleCount++;
						else if (digitCount > m_digits - m_scale)
							ret = false;
						if ((digitCount > m_digits)||(scaleCount > m_scale))
							ret = false;
					}
					else if (c == getSymbols().getDecimalSeparator())
					{
						// The separator is accepted only once and only when a scale above 0 is
						// set.
						if (digit == false && m_scale > 0)
							digit = true;
						else
							ret = false;
					}
					else
					{
						// Signs, grouping separators and inner spaces all fail, so negative
						// numbers never pass.
						ret = false;
					}
				}
				if (ret && m_max != null && digitCount > 0)
				{
					// A value equal to the maximum is still accepted.
					String val = content.replace(getSymbols().getDecimalSeparator(), '.');
					
					ret = m_max.compareTo(new BigDecimal(val)) >= 0;
				}
			}
			else
			{
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * Method to initialize and get the symbols to use for the verification of the number.
	 * 
	 * @return	The number symbols to use for verification the input.
	 */
	private DecimalFormatSymbols getSymbols()
	{
		// The default locale is captured on first use, so later changes to the default are ignored
		// until setLocale is called.
		if (m_locale == null)
			m_locale = Locale.getDefault();
		if (m_symbols == null)
			m_symbols = new DecimalFormatSymbols(m_locale);
		return m_symbols;
	}
	
}
