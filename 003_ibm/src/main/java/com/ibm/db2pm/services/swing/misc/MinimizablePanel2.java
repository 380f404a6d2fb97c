/*
 * Shows a panel with a title bar on top, holding a placeholder label and a toggle button, and an
 * optional content component in the center. The button is bound to a shared toggle action that
 * flips the minimized state. setMinimized hides or shows the content and gives the action the
 * maximize icon when minimized and the minimize icon otherwise. The icon and content setters match
 * the current state at once, so they can be called before or after minimizing.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MinimizablePanel2 extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
     * Constant containing the copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n"
        + "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private boolean mIsMinimized = false;
	
	private Action jToggleAction = null;
	
	private Icon jMinimizeIcon = null;
	
	private Icon jMaximizeIcon = null;
	
	private JComponent jContentPane = null;
	
	private JComponent jTitlePane = null;
	
	private class ToggleAction extends AbstractAction {
		
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			setMinimized(!isMinimized());
		}
	}

	public MinimizablePanel2() {
		super();
		// The title bar and content are added with BorderLayout constraints, which need this
		// layout.
		if (false == (getLayout() instanceof BorderLayout)) {
			this.setLayout(new BorderLayout());
		}
		// Must exist before getTitlePane runs, because createTitlePane names the action and builds
		// the button from it.
		jToggleAction = new ToggleAction();
		this.add(getTitlePane(), BorderLayout.PAGE_START);
	}
	
	public boolean isMinimized() {
		return mIsMinimized;
	}
	
	public void setMinimized(boolean minimized) {
    	// Only a real change touches the content and the icon, so repeating the current value does
    	// nothing.
    	if (mIsMinimized != minimized) {
    		mIsMinimized = minimized;
    		if (jContentPane != null) {
    			jContentPane.setVisible(!minimized);
    		}
    		jToggleAction.putValue(Action.SMALL_ICON, minimized ? jMaximizeIcon : jMinimizeIcon);
    	}
    }
	
	public JComponent getContentPane() {
        return jContentPane;
    }

    public void setContentPane(JComponent contentPane) {
        // The old content is removed before the new one goes into CENTER, and null just removes
        // it; new content takes the current visibility, so content set while minimized stays
        // hidden.
        if (jContentPane != contentPane) {
    		if (jContentPane != null) {
    			remove(jContentPane);
    		}
    		jContentPane = contentPane;
    		if (contentPane != null) {
				contentPane.setVisible(!mIsMinimized);
	            add(contentPane, BorderLayout.CENTER);
    		}
    		
    	}
    }

	public Action getToggleAction() {
        return jToggleAction;
    }
	
    public Icon getMaximizeIcon() {
        return jMaximizeIcon;
    }

    public void setMaximizeIcon(Icon maximizeIcon) {
        if (jMaximizeIcon != maximizeIcon) {
        	jMaximizeIcon = maximizeIcon;
			// The stored icon is shown at once only when minimized, the state it stands for;
			// otherwise it waits for the next toggle.
			if (mIsMinimized) {
				jToggleAction.putValue(Action.SMALL_ICON, maximizeIcon);
			}
        }
    }
    
    public Icon getMinimizeIcon() {
        return jMinimizeIcon;
    }
    
    public void setMinimizeIcon(Icon minimizeIcon) {
        if (jMinimizeIcon != minimizeIcon) {
			jMinimizeIcon = minimizeIcon;
			// Applied at once only when expanded, the state the minimize icon stands for.
			if (!mIsMinimized) {
				jToggleAction.putValue(Action.SMALL_ICON, minimizeIcon);
			}
        }
    }
    
    protected JComponent getTitlePane() {
    	// Built once and cached; the constructor calls this, so an override of createTitlePane
    	// runs during construction.
    	if (jTitlePane == null) {
    		jTitlePane = createTitlePane();
    	}
    	return jTitlePane;
    }

    protected JComponent createTitlePane() {

    	// The action name becomes the button's text, next to whatever small icon is set later.
    	jToggleAction.putValue(Action.NAME, "_"); //$NON-NLS-1$
		// create label
        JLabel label = new JLabel("Placeholder"); //$NON-NLS-1$
		label.setName("placeholderLabel"); //$NON-NLS-1$
        label.setFocusable(true);
        AccessibilityHelper.addFocusBorderFocusAdapter(label);
        // toggle button
		final AbstractButton button = new JButton(jToggleAction);
		button.setContentAreaFilled(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setName("minimizeToggleButton"); //$NON-NLS-1$
		button.setFocusable(true);
        AccessibilityHelper.addFocusBorderFocusAdapter(button);
		// add the label and button to the panel and return it
        final JPanel ret = new JPanel(new BorderLayout());
        ret.add(label, BorderLayout.CENTER);
        ret.add(button, BorderLayout.LINE_END);
        return ret;
    }

}
