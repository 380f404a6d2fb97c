package com.ibm.db2pm.agentconfig.frame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A dialog window that displays the product splash screen.
 */
public class AboutDialog extends JDialog {

    private static final long serialVersionUID = -6577016577930355124L;
    private static final String BASEFILENAME = "/com/ibm/db2pm/agentconfig/resources/pea_splash_product";  //$NON-NLS-1$
    private static final String FILETYP = ".gif"; //$NON-NLS-1$ 
    
    /**
     * @param owner frame
     * @param windowTitle about dialog title
     */
    public AboutDialog(Frame owner, String windowTitle) {
        
        super(owner);
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // this mouse click event handler disposes the dialog when the user clicks into the dialog
        addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                dispose();
            }
        });
        
        setResizable(false);
        getContentPane().setLayout(new BorderLayout());
        setTitle(windowTitle);
        
        // load GIF icon and display splash for current locale
        ImageIcon splashImage = getSplashScreen();
        
        // put the image into a container compnent for laying out
        JLabel splashImageLabel = new JLabel(splashImage, SwingConstants.CENTER);        
        getContentPane().add(splashImageLabel, BorderLayout.CENTER); 
        pack();
        
        // center dialog on screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();        
        // Needs the size from pack(); a 400-pixel-wide dialog on a 1280-pixel screen gets x = 440.
        setLocation((screenSize.width - this.getWidth()) / 2, (screenSize.height - this.getHeight()) / 2);
        
        // Modal, so setVisible blocks the constructor until the dialog is disposed by a click or
        // by closing.
        setModal(true);
        setVisible(true);
    }
    
    /*
     * returns a splash screen and tries to match the current locale
     */
    private ImageIcon getSplashScreen() {
        
        ImageIcon splash = null;
        
        Locale defaultLocale = Locale.getDefault();
        
        // Looks up language plus country first, then language only, then the base name; for locale
        // de_DE that is pea_splash_product_de_DE.gif, then _de.gif, then .gif. An empty country
        // gives a name ending in "_.gif".
        URL url = getClass().getResource(BASEFILENAME + "_" + defaultLocale.getLanguage() + "_" + defaultLocale.getCountry() + FILETYP); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        if (url==null) {
            url = getClass().getResource(BASEFILENAME + "_" + defaultLocale.getLanguage() + FILETYP); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (url==null) {
            url = getClass().getResource(BASEFILENAME + FILETYP); 
        }        
        if (url!=null) {
            splash = new ImageIcon(url);
        } else {
            // With no resource found, an empty icon is used, so the label shows nothing instead of
            // failing.
            splash = new ImageIcon();
        }
        return splash;
    }
    
}
