/*
 * Shows a modal, non-resizable dialog that contains only a product image, placed at the parent
 * frame's position shifted by a quarter of its width and height. The image label is focusable and
 * gets an accessible name and description looked up from the product id. The dialog registers
 * itself as its own mouse and window listener, so a click on it or a window close hides and
 * disposes it.
 */
package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ProductInfo extends JDialog implements MouseListener, WindowListener
{

    /**
     * Copyright.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n"
            + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n" + "";

    public ProductInfo(PMFrame parent, ImageIcon image, String title, String productId)
    {
        super(parent, title, true);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        JLabel image2Add = new JLabel(image, SwingConstants.CENTER);
        // The lookup keys are the product id with a suffix, so an id P yields P_name and
        // P_description.
        String accName = AccessibilityHelper.getTranslatedAccString(productId + "_name");
        String accDesc = AccessibilityHelper.getTranslatedAccString(productId + "_description");
        image2Add.getAccessibleContext().setAccessibleName(accName);
        image2Add.getAccessibleContext().setAccessibleDescription(accDesc);
        image2Add.setFocusable(true);
        AccessibilityHelper.addFocusBorderFocusAdapter(image2Add);
        contentPane.add(BorderLayout.CENTER, image2Add);
        this.setContentPane(contentPane);
        int width = image.getIconWidth();
        // The dialog is as wide as the image and 20 pixels taller, so a 400 by 300 image gives a
        // 400 by 320 dialog.
        int height = image.getIconHeight() + 20;
        int x = parent.getX() + parent.getSize().width / 4;
        int y = parent.getY() + parent.getSize().height / 4;
        this.setLocation(x, y);
        this.setSize(width, height);
        this.setResizable(false);
        this.addMouseListener(this);
        this.addWindowListener(this);
    }

    @Override
    public void setVisible(boolean val)
    {
        super.setVisible(val);
        this.requestFocus();
    }

    /**
     * Any click closes and releases the dialog; the other mouse callbacks are empty.
     */
    public void mouseClicked(MouseEvent e)
    {
        this.setVisible(false);
        this.dispose();
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Closing the window does the same as a click, and the remaining window callbacks do nothing.
     */
    public void windowClosing(WindowEvent e)
    {
        this.setVisible(false);
        this.dispose();
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }
}
