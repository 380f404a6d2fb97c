package com.ibm.db2pm.framework.basic;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

/**
 * This class provides some static methods for making life easier working with java gui elements 
 * of standard framework applications, with an special focus of menu bars.
 */
public class FrameUtilities
{
 private static final String COPYRIGHT =   new String
                                   ("Licensed Materials - Property of Example Corp\n"
                                    + "5724-F89\n"
                                    + "5724-F90\n"
                                    + "5655-J49\n"
                                    + "5655-J50\n"
                                    + "5697-H82\n\n"
                                    + "(C) Copyright Example Corp. 1985, 2009.\n");
  //~ Constructors *******************************************************************************************************

  /**
   * This is a utility class with only static methods, so no instances
   * are allowed
   */
  private FrameUtilities()
  {
    super();
  }
  // end of FrameUtilities
  //~ Methods ************************************************************************************************************

  /**
   * looks for a sub component of 'conti' with name or action command of 'identifier'
   * @param conti - the container to look in for subcomponents
   * @param identifier - the identifier the searched component has to match with
   * @return - the subcomponent, null if not found
   */
  public static final Component findSubComponent( final Container conti,
                                                  final String identifier)
  {
    Component ret = null;

    // Menus keep their entries in a popup menu rather than as direct children, so a JMenu is
    // walked through its items instead of its components.
    for (int i = 0; i < (conti instanceof JMenu ? ((JMenu) conti).getItemCount() : conti.getComponentCount()); i++)
    {
      // JMenu.getItem yields null for entries that are not menu items, such as separators, which
      // the null check below skips.
      Component component = conti instanceof JMenu ? ((JMenu) conti).getItem(i) : conti.getComponent(i);

      if (component != null)
      {
        // A set name takes precedence, so a component whose name differs is never matched by its
        // action command, though its children are still searched.
        if (component.getName() != null)
        {
          if (component.getName().equals(identifier))
          {
            ret = component;
            break;
          }
        }
        else
        if (    (component instanceof AbstractButton)
             && (((AbstractButton) component).getActionCommand() != null)
             && (((AbstractButton) component).getActionCommand().equals(identifier))
           )
        {
          ret = component;
          break;
        }

        // Depth-first search: the first match in child order wins, and a miss leaves ret null.
        if (    (component instanceof Container)
               && (    (ret = findSubComponent( (Container) component, identifier)) != null
                    )
           )
        {
          break;
        }
      }
    }

    return ret;
  }
  // end of findSubComponent()

}
// end of FrameUtilities
