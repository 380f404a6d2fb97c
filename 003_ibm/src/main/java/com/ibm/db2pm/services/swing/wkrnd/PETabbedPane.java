package com.ibm.db2pm.services.swing.wkrnd;

import com.ibm.db2pm.services.misc.TraceRouter;

import javax.accessibility.AccessibleContext;
import javax.swing.JTabbedPane;

/**
 * JTabbedPane whose tab count is the count of its components and whose
 * accessible name is the title of the selected tab.
 */
@Deprecated
public class PETabbedPane extends JTabbedPane

{
	private static final String	COPYRIGHT	= new String( "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2006.\n" );

	private static final long serialVersionUID = 7423601820161114923L;

	/**
	* Creates an empty TabbedPane with a default
	* rotation of "SwingConstants.TOP".
	*/
  public PETabbedPane()
  {
    super();
  }

	/**
	* Creates an empty TabbedPane.
	* @param tabPlacement  the placement of the tabs
	* @param tabLayoutPolicy  the policy for laying out the tabs
	*/
  public PETabbedPane(int tabPlacement, int tabLayoutPolicy)
  {
    super( tabPlacement, tabLayoutPolicy );
  }

	/**
	* Creates an empty TabbedPane.
	* @param tabPlacement  the placement of the tabs
	*/
  public PETabbedPane( int tabPlacement )
  {
    super( tabPlacement );
  }

  // get count of tabs instead count of components
  public int getTabCount()
  {
    // Every child component is counted, so this equals the tab count only while each child is a
    // tab page.
    return getComponentCount();
  }
  
	/**
	 * Returns the AccessibleContext associated with this JTabbedPane.
	 * For tabbed panes, the AccessibleContext takes the form of an
	 * AccessiblePETabbedPane. A new AccessiblePETabbedPane is created 
	 * if necessary.
	 *
	 * @return an AccessiblePETabbedPane that serves as the 
	 *         AccessibleContext of this JTabbedPane
	 */
	public AccessibleContext getAccessibleContext() 
	{
		if( TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL ) )
		{
		  TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.CALL, "PETabbedPane.getAccessibleContext -> entry" ); //$NON-NLS-1$
		}
		
    // Created once and cached in the inherited field, so later calls return the same context.
    if (accessibleContext == null) 
    {
			accessibleContext = new AccessiblePETabbedPane();
    }
    
    if( TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL ) )
    {
      TraceRouter.println ( TraceRouter.FRAMEWORK, TraceRouter.CALL, "PETabbedPane.getAccessibleContext -> exit, returning " + accessibleContext ); //$NON-NLS-1$
    }
    
    return accessibleContext;
	}
	
	/**
	 * Accessible context which uses the title of the selected tab
	 * as accessible name.
	 */
	private class AccessiblePETabbedPane extends AccessibleJTabbedPane 
	{
		/**
		 * Serial version UID. 
		 */
		private static final long	serialVersionUID	= -2051870017310208481L;

    private AccessiblePETabbedPane()
    {
      super();
    }
    
    /**
     * Returns the accessibleName of the currently selected Tab.
     */
    public String getAccessibleName()
    {
      if( TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL ) )
      {
        TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.CALL, "AccessiblePETabbedPane.getAccessibleName -> entry" ); //$NON-NLS-1$
      }
      
      String name = null;

      // getSelectedIndex is -1 when nothing is selected, which the next line guards before calling
      // getTitleAt.
      int tabIndex = getSelectedIndex();
      // no tab selected (e.g. empty pane): fall back to the default name
      String selectionTabTitle = tabIndex >= 0 ? getTitleAt( tabIndex ) : null;
      
      // A null or zero-length title of the selected tab falls back to the inherited accessible
      // name, so a blank tab never becomes the name.
      if( selectionTabTitle == null || selectionTabTitle.equals(new String() ) )
      {
        TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "AccessiblePETabbedPane.getAccessibleName() -> selected title is null, using super.getAccesibleName()"); //$NON-NLS-1$
        name = super.getAccessibleName();
      }
      else
      {
        // Otherwise the name follows the selection and changes whenever another tab is selected.
        name = selectionTabTitle;
      }     
      
      if( TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL ) )
      {
        TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.CALL, "AccessiblePETabbedPane.getAccessibleName -> exit, returning " + name ); //$NON-NLS-1$
      }
      
      return( name );
    }
	}
}
