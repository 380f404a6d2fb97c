package com.ibm.db2pm.sysovw.perflet.gui;

/**
 * CMP_OP is a type safe enumeration for types of comparison between
 * some value and a threshold.
 */
public class CMP_OP
{

	/**
	 * Mathematical operation like &gt;
	 */
	public static final CMP_OP GREATER = new CMP_OP(">", " &gt; &nbsp; ");
	
	/**
	 * Mathematical operation like &lt;
	 */
	public static final CMP_OP LESS = new CMP_OP("<", " &lt; &nbsp; ");

	/**
	 * Mathematical operation like =
	 */
	public static final CMP_OP EQUAL = new CMP_OP("=", "= ");


	// ---- class content ----

	// - - data members - -

	/**
	 * Textual representation like &lt;
	 */
	public final String SIGN;
	
	/**
	 * HTML representation of the sign.
	 */
	public final String HTML_SIGN;

	// - - c o n s t r u c t o r - -

	/**
	 * Creates constant, non continuous object.
	 * @param sign Textual representation like &lt;
	 * @param htmlSign HTML representation of the sign
	 */
	private CMP_OP(final String sign, final String htmlSign)
	{
		// The constructor is private, so the three constants are the only instances and can be
		// compared with ==.
		SIGN = sign;
		HTML_SIGN = htmlSign;
	}

	// - - methods - -

	/**
	 * String representation;
	 */
	public String toString()
	{
		// Returns the plain sign, not the HTML form.
		return SIGN;
	}

}
