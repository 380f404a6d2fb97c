/*
 * Bundles six AWT and Swing listener interfaces into one type, so one object can be registered for
 * component, item, document, list-selection, change and focus events.
 */
package com.ibm.db2pm.health.configurationdialog;

import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * Package-private and adds no methods, so any implementer must supply every method of all six
 * parent interfaces.
 */
interface ValueListener extends ComponentListener,
                                ItemListener,
                                DocumentListener,
                                ListSelectionListener,
                                ChangeListener,
                                FocusListener

{ // *****************************************************************************

} // ValueListener
