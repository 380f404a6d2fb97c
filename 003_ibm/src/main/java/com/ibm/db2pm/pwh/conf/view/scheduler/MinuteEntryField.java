/*
 * A text field for minutes that limits input to a decimal number of at most two characters, with
 * 59 as its maximum, through a verifier collection attached to the field. When focus is lost,
 * blank text becomes "00" and one-character text is padded with a leading zero, e.g. "7" becomes
 * "07".
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

import javax.swing.JTextField;

public class MinuteEntryField extends JTextField implements FocusListener {


    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    private InputVerifierCollection verifierCollection = null;
    private LengthInputVerifier lengthInputVerifier = null;
    private DecimalNumberVerifier minuteVerifier = null;

    /**
     * The decimal verifier with maximum 59 is wrapped in a length verifier of at most two
     * characters. setTextField binds the whole collection to this field.
     */
    public MinuteEntryField() {

        this.verifierCollection = new InputVerifierCollection();
        this.minuteVerifier = new DecimalNumberVerifier(2);
        this.minuteVerifier.setMaximum(new BigDecimal(59));
        this.lengthInputVerifier = new LengthInputVerifier(minuteVerifier);
        this.lengthInputVerifier.setMaxLength(2);
        this.verifierCollection.add(lengthInputVerifier);
        this.verifierCollection.setAutoOverride(true);
        
        this.verifierCollection.setTextField(this);
        
        addFocusListener(this);
    }

    public void focusGained(FocusEvent e) {}

    /**
     * Two-character text is left as is; only blank or single-character text is rewritten.
     */
    public void focusLost(FocusEvent e) {

        if ("".equals(this.getText().trim()) ) {

            this.setText("00");
        }

        else if (this.getText().trim().length()==1) {

            StringBuffer strBufMin = new StringBuffer(2);

            strBufMin.append("0");

            strBufMin.append(this.getText());

            this.setText(strBufMin.toString());
        }
    }
}
