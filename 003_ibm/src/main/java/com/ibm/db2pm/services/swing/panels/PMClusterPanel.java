/*
 * Shows one labelled row per counter of a PMCluster, optionally under a bold title. The
 * constructor computes pixel widths and creates one hidden view button per counter. It then builds
 * a GridBag grid in which each row holds a description label, a right-aligned value field and that
 * row's button. Fields and labels are indexed by counter name in two maps. update hands incoming
 * counters to setData, which writes the string form of every counter whose name matches a field.
 * Buttons made visible through setViewButtonsVisuable report clicks to the shared event handler,
 * which turns the button's name back into a row index.
 */
package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.basic.AbstractMonitoringView;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.elements.PMCluster;
import com.ibm.db2pm.services.swing.elements.PMCounter;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The panel displays key statistics of a cluster. 
 */
public class PMClusterPanel extends AbstractCounterPanel
{
	
	private static final long serialVersionUID = 3156155168097828719L;

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Ltd. 1985, 2009.\n";
    
    /**
     * Set as the action command of every view button; the event handler compares against it,
     * ignoring case, to recognize view-button clicks.
     */
    public static final String VIEW_BUTTON_ACTION_CMD = "VIEW_BUTTON_ACTION_CMD";
	
	/**
	 * These two line-relative positions are the only values setBorderLayoutAlignment accepts. The
	 * left one is also the default placement chosen in createPanelUI.
	 */
	public static final String BORDERLAYOUT_RIGHT_ALIGNMENT = BorderLayout.AFTER_LINE_ENDS;
	public static final String BORDERLAYOUT_LEFT_ALIGNMENT = BorderLayout.BEFORE_LINE_BEGINS;	

	/**
	 * Keyed by counter name and filled in createPanelUI. setData finds the target field for an
	 * incoming counter here. If two counters share a name, the later row's field replaces the
	 * earlier one.
	 */
	private HashMap<String, CounterValueTextField> map;
	private HashMap<String, JLabel> labelMap;
    private JPanel contentPanel = null;
	/**
	 * Length equals the cluster size, and element i belongs to counter row i. The elements are
	 * created in initialize before createPanelUI adds them to the grid.
	 */
	private JButton[] viewButtons = null;
    private AbstractMonitoringView parentView = null;
	
	private DescriptionLabel titleLabel = null;
	
	private String title;
	
	
	/**
	 * Pixel widths computed in the constructor. A widthLabel of 0 means each label keeps its own
	 * preferred width instead of a fixed one.
	 */
	private int widthLabel;
	private int widthTextField;
	
	private PMCluster cluster = null;

	private ActionListener eventHandler = null;
	
	/**
	 * Instantiates a new PMClusterPanel
	 */
	public PMClusterPanel(PMCluster aCluster)
	{
		// Width types of 1 give a 50-pixel label column and a 50-pixel value field.
		this(aCluster, 1, 1);
	}
	

	/**
	 * Instantiates a new PMClusterPanel
	 */
	public PMClusterPanel(PMCluster aCluster, int widthTypeLabel, int widthTypeTextField)
	{
		this.cluster = aCluster;		
		// label width
		this.widthLabel = PMCounterPanelConstants.DEFAULTWIDTH * widthTypeLabel;
		// textField width
		this.widthTextField = PMCounterPanelConstants.DEFAULTWIDTH * widthTypeTextField + PMCounterPanelConstants.DEFAULTGAP * (widthTypeTextField - 1);
				
		// The array must exist before initialize runs, because initialize fills it and
		// createPanelUI reads it.
		this.viewButtons = new JButton[aCluster.getSize()];
		
		initialize();		
	}


	/**
	 * Builds the panel content: an optional title label and, for each counter
	 * of the cluster, a DescriptionLabel, a CounterValueTextField and a view button.
	 */
	private void createPanelUI()
	{
		this.map = new HashMap<String, CounterValueTextField>();
		this.labelMap = new HashMap<String, JLabel>();
		this.contentPanel = new JPanel();		
		this.contentPanel.setLayout(new GridBagLayout());
		this.contentPanel.setOpaque(false);
					
		// One constraints object is reused for every component. GridBagLayout copies the
		// constraints on add, so later changes do not move components that were already added.
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.fill     =  GridBagConstraints.HORIZONTAL;
		constraint.gridx      = 0;
		constraint.gridy      = 0;
			
		// Labels go in column 0 and value fields in column 1. The buttons land in column 2 through
		// gridx++.
		int insetX = 0;
		int startPositionLabel = 0;
		int startPositionTextField = 1;
				
		// A title row is added only when the title is non-null, and it takes gridy 0. Only a
		// non-empty title is made focusable and given accessible texts.
		if(this.getTitle() != null)
		{
			if(this.getTitle().length() != 0)
			{
				this.getTitleLabel().setFocusable(true);
				this.getTitleLabel().getAccessibleContext().setAccessibleName(this.getTitle());
				this.getTitleLabel().getAccessibleContext().setAccessibleDescription(this.getTitle());
				AccessibilityHelper.addFocusBorderFocusAdapter(this.getTitleLabel());
			}
			this.getTitleLabel().setMatrixElement(true);
			this.getTitleLabel().setDimension(-1);
			Font font = FontManager.getInstance().getFont("Dialog", Font.BOLD, PMCounterPanelConstants.DEFAULTFONT_SIZE);
			this.getTitleLabel().setFont(font);
			this.contentPanel.add(this.getTitleLabel(), constraint);
			// Counter rows are indented 15 pixels under a title. The label width shrinks by the
			// same amount, so a 50-pixel label becomes 35 and the value column stays aligned.
			insetX = PMCounterPanelConstants.INDENTING;
			this.widthLabel = this.widthLabel==0 ? this.widthLabel : this.widthLabel-PMCounterPanelConstants.INDENTING;
		}
		
		Dimension dLabel = null;
		// When widthLabel is 0, dLabel stays null. Each label then keeps its natural width and is
		// only raised to at least 20 pixels in height.
		if(this.widthLabel!=0)
		{
			dLabel = new Dimension(this.widthLabel, PMCounterPanelConstants.DEFAULTHEIGHT);
		}		
		Dimension dTextField = new Dimension(this.widthTextField, PMCounterPanelConstants.DEFAULTHEIGHT);

		for(int i=0; i<cluster.getSize(); i++)
		{
			DescriptionLabel label = new DescriptionLabel();
			label.setFocusable(true);
			String text = this.cluster.getPMCounterAt(i).getLabel();
			label.setText(text);			
			label.getAccessibleContext().setAccessibleName(text);
			label.getAccessibleContext().setAccessibleDescription(text);
			AccessibilityHelper.addFocusBorderFocusAdapter(label);
			label.setOpaque(false);
			Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE);
			label.setFont(font);
			label.setMatrixElement(true);
			label.setDimension(-1);
			constraint.gridx = startPositionLabel;
			// gridy is incremented before each row, so counter i lands in row i + 1, below the
			// title whether or not a title exists.
			constraint.gridy++;
			
			// set gap for label
			constraint.insets = new Insets(0,insetX,0,0);
			if(dLabel!=null)
			{
				label.setPreferredSize(dLabel);
			}				
			else
			{
			    Dimension d = label.getPreferredSize();
			    d.height = Math.max(d.height, PMCounterPanelConstants.DEFAULTHEIGHT);
				label.setPreferredSize(d);
			}			
			
			this.contentPanel.add(label, constraint);
			
			CounterValueTextField textField = new CounterValueTextField();
			textField.setMatrixElement(true);
			textField.setDimension(0);
			
			// Odd rows get COUNTERCOLOR1 and even rows the look-and-feel window color, which
			// stripes the value column.
			constraint.gridx = startPositionTextField;
			constraint.insets = new Insets(0,0,0,0);
			//-- alternate the color of the text fields:
			if ((i % 2) > 0)
				textField.setBackground(PMCounterPanelConstants.COUNTERCOLOR1);
			else
				textField.setBackground(PMCounterPanelConstants.COUNTERCOLOR2);
			font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE);
			textField.setFont(font);							
			textField.setAlignment(SwingConstants.RIGHT);
			// The same Dimension instance is given to every value field, so all fields share one
			// fixed size.
			textField.setPreferredSize(dTextField);
			
			contentPanel.add(textField, constraint);
			
			
			constraint.gridx++;
			constraint.insets = new Insets(0,10,0,0);				
			// The button's preferred height is reduced by 3 pixels. The button is already in the
			// layout but stays hidden until setViewButtonsVisuable shows it.
			Dimension d = this.viewButtons[i].getPreferredSize();
			d.height-=3;
			this.viewButtons[i].setPreferredSize(d);
			contentPanel.add(this.viewButtons[i], constraint);
			
			PMCounter counter = cluster.getPMCounterAt(i);
			// Both maps use the counter name as key, which lets setData,
			// getCounterValueTextFieldAt and getLabelAt reach a row by name.
			this.map.put(counter.getName(), textField);
			this.labelMap.put(counter.getName(), label);

			// E2E mode:
			// Allow to show online help when requested by the differences counters:
			textField.setE2eSymbName(counter.getName());
			// Name and help id are stored on the field so it can offer online help for its
			// counter.
			textField.setE2eHelpID(counter.getHelpID());
		}
		
		this.setLayout(new BorderLayout());			
		// The grid is placed at the line start by default; setBorderLayoutAlignment can move it to
		// the line end.
		this.add(this.contentPanel, PMClusterPanel.BORDERLAYOUT_LEFT_ALIGNMENT);
		this.setOpaque(false);
	}
	
	
	public void setBorderLayoutAlignment(String borderLayoutAlignment)
	{
	    // Any other value is ignored. The comparison ignores case, and the panel is removed before
	    // being re-added under the new constraint.
	    if( borderLayoutAlignment.equalsIgnoreCase(PMClusterPanel.BORDERLAYOUT_LEFT_ALIGNMENT) ||
		    borderLayoutAlignment.equalsIgnoreCase(PMClusterPanel.BORDERLAYOUT_RIGHT_ALIGNMENT)
		  )
		{
		    this.remove(this.contentPanel);
		    this.add(this.contentPanel, borderLayoutAlignment);
		}
	}
	/**
	 * Initializes the title, the view buttons and the panel content
	 */
	private void initialize()
	{
		// The assert is only checked when assertions are enabled. A null cluster would already
		// have failed in the constructor at aCluster.getSize().
		assert cluster!=null;
			
		// get title
		if(cluster.getLabel()!=null)
		{
			title = cluster.getLabel();
		}

		//initialize the view buttons
		for(int i=0; i<this.viewButtons.length; i++)
		{
			this.viewButtons[i] = new JButton("...");
			this.viewButtons[i].setVisible(false);
			this.viewButtons[i].setActionCommand(PMClusterPanel.VIEW_BUTTON_ACTION_CMD);
			// The name holds the row index as text. The event handler parses it back to find the
			// matching value field.
			this.viewButtons[i].setName(String.valueOf(i));
		}

		// initialize the displayed content of the counters
		createPanelUI();
	}
	
	
	/**
	 * Each entry must lie between 0 and the cluster size minus 1, or the array access throws. A
	 * null array leaves every button hidden.
	 */
	public void setViewButtonsVisuable(int[] index)
	{
		if(index!=null)
		{
			for(int i=0; i<index.length; i++)
			{
				this.viewButtons[index[i]].setVisible(true);
				this.viewButtons[index[i]].addActionListener(this.getEventHandler());			
			}
		}
		
	}
		
		
	/**
	 * @return the labels of the counters
	 */
	public DescriptionLabel[] getLabels()
	{
		// The order follows HashMap iteration, not row order. Use getLabelAt for access by
		// position.
		return this.labelMap.values().toArray(new DescriptionLabel[this.labelMap.values().size()]);
	}
	
	/**
	* @return the title of the cluster
	*/
	public String getTitle()
	{
		return this.title;
	}
	
	/**
	 * Returns the title label, creating it on first use.
	 * @return com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel
	 */
	public DescriptionLabel getTitleLabel()
	{
		if(this.titleLabel == null)
		{
			// The label is created on first call. createPanelUI and getPrintableComponents both
			// use this getter, so they share one instance.
			this.titleLabel = new DescriptionLabel(this.getTitle(),true);
		}
		return this.titleLabel;
	}

	/**
	 * Distributes the string values of the given counters to the
	 * corresponding CounterValueTextFields. Unknown counters are skipped.
	 * @param counterArray com.ibm.db2pm.hostconnection.counter.Counter[]
	 */
	private void setData(Counter[] counterArray) throws PMInternalException
	{
		// Counters whose name has no field in this panel are skipped, so an array holding counters
		// of other panels can be passed as is.
		for (int i = 0; i < counterArray.length; i++)
		{
			Counter counter = counterArray[i];
			CounterValueTextField textField = (map.get(counter.getName()));
			
			if (textField == null)
			{
				continue;
			}
			else
			{
				// The value shown is the counter's string form as produced by E2ECounterUtilities.
				textField.setData(E2ECounterUtilities.getCounterValueAsString(counter));
			}
			
		}
	}
	

	@Override
	public void update(Counter[] counterArray) 
	{
		
		try 
		{
			// If one conversion throws, the stack trace is printed and the loop stops there.
			// Fields updated before the failure keep their new values, and later ones keep their
			// old values.
			setData(counterArray);
		} 
		catch (PMInternalException e) 
		{
			e.printStackTrace();
		}
	}
	
	public HashMap<String, CounterValueTextField> getMap() 
	{
		return this.map;
	}
	
	/**
	 * Gets the printable components: the title label followed by each counter's label and text field
	 * @return the printable components, or null if the panel has not been built
	 */
	public Component[] getPrintableComponents()
	{
        Component[] comp=(Component[])null;
        
        List<Component> resultList=new ArrayList<Component>();
        
        
        // contentPanel is set by createPanelUI during construction. The result is the title label
        // followed by each row's label and field in row order, with the map size taken as the row
        // count.
        if (this.contentPanel != null)
        {
            resultList.add(this.getTitleLabel());
            for(int i=0; i<this.getMap().size(); i++)
            {
                resultList.add(this.getLabelAt(i));
                resultList.add(this.getCounterValueTextFieldAt(i));
            }
            
            comp = resultList.toArray(new Component[resultList.size()]);

            return comp;
        }
        else
        {
            return comp;
        }
	}	

	
	/**
	 * @return com.ibm.db2pm.framework.basic.AbstractMonitoringView
	 */
	public AbstractMonitoringView getParentView()
	{
		return this.parentView;
	}
	
	
	/**
	 * @param parentView com.ibm.db2pm.framework.basic.AbstractMonitoringView
	 */
	public void setParentView(AbstractMonitoringView parentView)
	{
		this.parentView = parentView;
	}
	
	
	/**
	 * @return the text field of the counter at the given position, or null
	 * @param index int
	 */
	public CounterValueTextField getCounterValueTextFieldAt(int index)
	{
		String counterName = null;
		CounterValueTextField result = null;
		
		// The position is translated to a counter name through the cluster, then looked up by
		// name. The index must be valid for the cluster.
		if(this.cluster!=null && this.labelMap!=null)
		{
			counterName = cluster.getPMCounterAt(index).getName();
			result = this.map.get(counterName);
		}
		return result;
	}
	
	
	/**
	 * @return the label of the counter at the given position, or null
	 * @param index int
	 */
	public JLabel getLabelAt(int index)
	{
		String counterName = null;
		JLabel result = null;

		if(this.cluster!=null && this.labelMap!=null)
		{
			counterName = cluster.getPMCounterAt(index).getName();
			result = this.labelMap.get(counterName);
		}
		return result;
	}
	
	/**
	 * @return com.ibm.db2pm.services.swing.elements.PMCluster
	 */
	public PMCluster getCluster()
	{
		return this.cluster;
	}
	public ActionListener getEventHandler() 
	{
	    // The default handler is created lazily. Calling setEventHandler before
	    // setViewButtonsVisuable makes the buttons registered afterwards use the replacement.
	    if(this.eventHandler==null)
	    {
	        this.eventHandler = new PMClusterPanelEventHandler(this);
	    }
        return this.eventHandler;
    }
    public void setEventHandler(ActionListener eventHandler) 
    {
        this.eventHandler = eventHandler;
    }
}
