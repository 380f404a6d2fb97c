/*
 * Builds a three-slot hh:mm:ss editor on a JTextField and converts its contents to and from a
 * count of seconds. The constructor builds the collection and attaches the field, so listeners and
 * conversions always act on that field.
 */
package com.ibm.db2pm.services.swing.verifier;

import java.math.BigDecimal;

import javax.swing.JTextField;

public class TimeVerifierCollection {

	private InputVerifierCollection m_collection = null;
	
	public TimeVerifierCollection(JTextField field) {
		if (field == null) { throw new IllegalArgumentException("The text field can't be null"); }
		getCollection().setTextField(field);
	}
	
	public void addChangeListener(ContentChangeListener newListener) {
		getCollection().addChangeListener(newListener);
	}
	
	public void removeChangeListener(ContentChangeListener oldListener) {
		getCollection().removeChangeListener(oldListener);
	}
	
	public int getSeconds() {
		String 	h = getCollection().getContentOf("hour"),
				m = getCollection().getContentOf("minute"),
				s = getCollection().getContentOf("second");
		int ret = 0;

		// A non-numeric field ends the sum early and returns what was added so far; empty fields
		// count as zero, so "01","02","05" gives 3600+120+5=3725.
		try {
			if (h.length() > 0) {
				ret += Integer.parseInt(h) * 3600;
			}
			if (m.length() > 0) {
				ret += Integer.parseInt(m) * 60;
			}
			if (s.length() > 0) {
				ret += Integer.parseInt(s);
			}
		} catch (NumberFormatException nfe) {
		}
		return ret;
	}
	
	/**
	 * Example: 3725 gives h=1, m=2, s=5, zero-padded to "01","02","05".
	 */
	public void setSeconds(int val) {
		int h = val / 3600;
		int m = (val % 3600) / 60;
		int s = val % 60;
		
		String strH = Integer.toString(h),
			   strM = Integer.toString(m),
			   strS = Integer.toString(s);
		
		if (strH.length() < 2) {
			strH = "0"+strH;
		}
		if (strM.length() < 2) {
			strM = "0"+strM;
		}
		if (strS.length() < 2) {
			strS = "0"+strS;
		}
		// The six digits go to the field without colons; the document's insert shifts input past
		// each separator, so "010205" fills the hour, minute and second slots in order.
		getCollection().setContent (strH+strM+strS);
	}
	
	private InputVerifierCollection getCollection() {
		if (m_collection == null) {
			DecimalNumberVerifier dnvH = new DecimalNumberVerifier(2, 0);
			DecimalNumberVerifier dnvM = new DecimalNumberVerifier(2, 0);
			DecimalNumberVerifier dnvS = new DecimalNumberVerifier(2, 0);
			
			dnvM.setMaximum(new BigDecimal(59));
			dnvS.setMaximum(new BigDecimal(59));
			m_collection = new InputVerifierCollection();
			// Each add with length 2 gives the field a two-character slot, wrapping the verifier
			// in a LengthInputVerifier when its chain has none.
			m_collection.add("hour", dnvH, 2);
			m_collection.add(":");
			m_collection.add("minute", dnvM, 2);
			m_collection.add(":");
			m_collection.add("second", dnvS, 2);
			// With auto override on, typing into a full slot replaces the character at the caret
			// instead of beeping.
			m_collection.setAutoOverride(true);
		}
		return m_collection;
	}

}
