package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.color.SystemColorManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This class produces an image button
 *
 */
public class ToolLinkButton extends JButton
{
  /**
   * This class listens for the mouse interaction and changes the
   * border to a highlight border
   *
   */
  private class MouseEventListener extends MouseAdapter
  {
    /**
     * setting the highlight
     *
     * @param evt
     *          Mouse Entered event.
     */
    @Override
    public void mouseEntered(MouseEvent evt)
    {
      if(isEnabled())
      {
        // The line border is 1 pixel and the empty border adds 0,2,0,2. The total inset is then
        // 1,3,1,3, the same as the normal border, so the icon does not move when highlighted.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(SystemColorManager.getInstance().getSystemColor(9)),BorderFactory.createEmptyBorder(0,2,0,2)));
        repaint();
      }
    }// method

    /**
     * unsetting the highlight
     *
     * @param evt
     *          Mouse Exited event.
     */
    @Override
    public void mouseExited(MouseEvent evt)
    {
      // The plain border is restored even when the button is disabled.
      setBorder(BorderFactory.createEmptyBorder(1,3,1,3));
      repaint();
    }// method

  }// class

  // cash of already imported icons
  private static HashMap<String, ImageIcon> g_imageMap = new HashMap<String, ImageIcon>();
	
  /**
   * The constructor.
   *
   * @param toolTip
   *          tool tip text for this button
   * @param name
   *          name for this button this sets the name attribute of the component
   * @param iconName
   *          name of the icon image
   * @param actionCommand
   *          link target and action command of this button
   * @param listener
   *          action listener of this button
   */
  public ToolLinkButton(String toolTip, String name, String iconName, String actionCommand, ActionListener listener)
  {
    super();

    setToolTipText(toolTip);

    setIcon(getIcon(iconName));

    setActionCommand(actionCommand);

    addActionListener(listener);

    addMouseListener(new MouseEventListener());

    // The component name always starts with "NavButton:".
    setName("NavButton:" + name);

    setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));

    setPreferredSize(new Dimension(27, 24));
    
    // Swing does not fill the content area, so paintComponent fills the background itself.
    setContentAreaFilled(false);
    
    AccessibilityHelper.addFocusBorderFocusAdapter(this);
  }// constructor ToolLinkButton

  /**
   * The method loads the icon image from the resources and substitutes the
   * background color with transparency.
   *
   * @param name
   *          name of the image resource
   * @return Image
   *         Icon
   */
  private static Icon getIcon(String name)
  {
  	// Check if the Icon has already been imported
  	ImageIcon ret = g_imageMap.get(name);

  	// Each icon name is loaded and converted only once. All buttons then share the cached result.
  	if (ret == null)
  	{
  	  // The Icon has not been previously loaded
  	  BufferedImage bimg = null;
  	  int x = 0;
      int y = 0;
      int back = 0;

      // The image is loaded from the classpath root, e.g. name "back" gives "/back.gif".
      ret = new ImageIcon(ToolLinkButton.class.getResource("/" + name + ".gif"));
      bimg = new BufferedImage(ret.getIconWidth(), ret.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
      // The icon is painted into an ARGB image so that single pixels can be read and rewritten
      // with alpha.
      Graphics g = bimg.getGraphics();
      ret.paintIcon(null, g, 0, 0);
      g.dispose();
      // The top-left pixel is taken as the background color. Every pixel with exactly this value
      // is set to 0, which is fully transparent.
      back = bimg.getRGB(0, 0);

      for (x = 0; x < bimg.getWidth(); x++)
      {
        for (y = 0; y < bimg.getHeight(); y++)
        {
          if (bimg.getRGB(x, y) == back)
          {
            bimg.setRGB(x, y, 0);
          }
        }
      }
      
      // The cache stores the converted transparent icon, not the icon as loaded.
      g_imageMap.put(name, ret = new ImageIcon(bimg));
  	  return ret;
  	}
  	else
  	{
  	  // The Icon has already been loaded: return the reference
  		return ret;
  	}
  }// method

	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
  @Override
  protected void paintComponent(Graphics g)
  {
    // The background is painted first so that the icon drawn by super lies on top of it.
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    super.paintComponent(g);
  }
}// class
