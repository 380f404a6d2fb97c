/*
 * Shows a list of view elements as an editable Swing table. An appearance code given to the
 * constructor picks the columns: counter name, threshold on/off, higher-or-lower type, threshold
 * value with unit, color and pattern. setData copies each element's settings into an Object[][]
 * held by the inner table model, wrapping them as ThresholdValue, ColorImage and PatternImage cell
 * objects, and acceptData later writes the cells back to the same elements by row index. Because
 * rows map to elements by position, setData must run before acceptData or adjustThresholds, and
 * both of those call stopEditing first so pending editor input reaches the model. Some cells
 * depend on others in the same row: the type and value cells follow the threshold check box and
 * the pattern image takes the row's color, so editor listeners repaint the whole table.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.charts.VisualElementFactory;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.list.SelectableColorListRenderer;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Keymap;

/**
 * 
 * This class encapsulates the entities of a view that can be configured concerning their
 * threshold and view elements (assigned color and, if applicable, pattern).
 * <br>The member which should have their settings displayed and applied must be contained
 * in a list that gets set during initialization (call to {@link CounterConfigurator#setData(java.util.ArrayList)}.
 *
 */
public class CounterConfigurator extends JTable implements SortedTableHeaderListener {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n" +
																					"5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  //
  // Inner-class used for Unit- and Value-storage.
  // 
  protected class ThresholdValue {
  //============================
    
    private int nValue = 0;
    /**
     * Value and unit pair for one threshold cell; the checking constructor accepts unit codes 30
     * to 33, which ThresholdControl shows as hour, minute, second and, for 33, percent.
     */
    private int nUnit = 0;
  
    /**
     * The no-argument form falls back to value 1000 in unit 30, the same default ThresholdControl
     * uses.
     */
    private ThresholdValue() {
      
      nValue = 1000;
      nUnit = 30;
    }
    
    /**
     * 
     * @param newValue the value of the threshold.
     */
    protected ThresholdValue(int newValue) {
      
      // Unit 30 is assumed, which getUnitAsString shows as the hour item.
      nValue = newValue;
      nUnit = 30;
    }
    
    /**
     * 
     * @param newValue the value of the threshold.
     * @param newUnit the unit of the threshold value.
     */
    protected ThresholdValue(int newValue, int newUnit) {
    //--------------------------------------------------

      if (newUnit != 30 && 
					newUnit != 31 &&
					newUnit != 32 &&
					newUnit != 33)
        throw new IllegalArgumentException("Illegal unit. Use constants only!");
      
      // Only 30, 31, 32 and 33 pass the check above; any other unit throws before either field
      // changes.
      nValue = newValue;
      nUnit = newUnit;
    }
  
    protected int getUnit() {
    //----------------------

      return nUnit;    
    }

    protected int getValue() {
    //-----------------------

      return nValue;    
    }

    /**
     * Stores the code as given, without the range check the two-argument constructor applies.
     */
    protected void setUnit(int newUnit) {
    //----------------------------------
      
      nUnit = newUnit;
    }

    /**
     * adjustThresholds uses this to scale the value in place on the object the model holds.
     */
    protected void setValue(int newValue) {
    //------------------------------------
      
      nValue = newValue;
    }

    /**
     * Debug text, e.g. "ThresholdValue: Value = 1000, Unit = 30".
     */
    public String toString() {
    //------------------------
  
      StringBuilder strBuffer = new StringBuilder();
    
      strBuffer.append("ThresholdValue: ");
      strBuffer.append("Value = ").append(nValue);
      strBuffer.append(", Unit = ").append(nUnit);
      
      return strBuffer.toString();
    }
  }
  
  //===============================
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * Appearance codes accepted by the constructors; getColumnNames maps each to one of the
	 * column-name arrays below.
	 */
	public static final int USE_ALL       = 0;
	public static final int USE_THRESHOLD = 1;
	public static final int USE_GRAPHIC   = 2;
	
	/**
	 * Column headers come from the resource bundle and also serve as column identifiers, so
	 * findColumn, getColumn and hasColumn all look columns up by these localized strings.
	 */
	protected static final String COL_COUNTER_NAME       = resNLSB1.getString("SYSHLTH_COUNTER_NAME");
	protected static final String COL_THRESHOLD_ENABLED  = resNLSB1.getString("SYSHLTH_THRESHOLD");
	protected static final String COL_THRESHOLD_TYPE     = resNLSB1.getString("SYSHLTH_HIGHER_LOWER");
	protected static final String COL_THRESHOLD_VALUE    = resNLSB1.getString("SYSHLTH_VALUE");
	protected static final String COL_COUNTER_COLOR      = resNLSB1.getString("SYSHLTH_COLOR");
	protected static final String COL_COUNTER_PATTERN    = resNLSB1.getString("SYSHLTH_PATTERN");
	
	/**
	 * The name column comes first in every array, which isCellEditable relies on when it treats
	 * every column after it as editable.
	 */
	protected static final String[] COLUMNS_THRESHOLD = { COL_COUNTER_NAME,
																												COL_THRESHOLD_ENABLED,
																												COL_THRESHOLD_TYPE,
																												COL_THRESHOLD_VALUE };
  
	protected static final String[] COLUMNS_GRAPHIC = { COL_COUNTER_NAME,
																											COL_COUNTER_COLOR,
																											COL_COUNTER_PATTERN };
  
	protected static final String[] COLUMNS_ALL = { COL_COUNTER_NAME,
																									COL_THRESHOLD_ENABLED,
																									COL_THRESHOLD_TYPE,
																									COL_THRESHOLD_VALUE,
																									COL_COUNTER_COLOR,
																									COL_COUNTER_PATTERN };
  
	/**
	 * acceptData maps the lower item to type 20 and the other item to 21; setData maps type 20 to
	 * lower and every other type to higher.
	 */
	private static final String ITEM_THRESHOLD_LOWER   = resNLSB1.getString("SYSHLTH_LOWER");
	private static final String ITEM_THRESHOLD_HIGHER  = resNLSB1.getString("SYSHLTH_HIGHER");
	private static final String[] THRESHOLD_ITEMS = { ITEM_THRESHOLD_LOWER,
																											ITEM_THRESHOLD_HIGHER };
  
	/**
	 * Order and codes match getUnitAsInt: hour 30, minute 31, second 32.
	 */
	protected static final String ITEM_UNIT_HOUR    = resNLSB1.getString("SYSHLTH_HOUR");
	protected static final String ITEM_UNIT_MINUTE  = resNLSB1.getString("SYSHLTH_MINUTE");
	protected static final String ITEM_UNIT_SECOND  = resNLSB1.getString("SYSHLTH_SECOND");
	protected static final String[] THRESHOLD_UNITS = { ITEM_UNIT_HOUR,
																											ITEM_UNIT_MINUTE,
																											ITEM_UNIT_SECOND };
  
	/**
	 * The background is used for disabled ThresholdControl parts, and the font for measuring
	 * header widths and the row height.
	 */
	protected static final Color DISPLAY_BACKGROUND = UIManager.getColor("Button.background");
	protected static final Font  DISPLAY_FONT       = UIManager.getFont("Label.font").deriveFont(12f);
  
	/**
	 * Filled lazily by getBorderSelected.
	 */
	private Border cellBorderHighlight = null;
  
	/**
	 * Lazily built controls; the column editors made in initialize share their list models, or in
	 * the check box case the component itself.
	 */
	private JComboBox ctrlThresholdType     = null;
	private JComboBox ctrlColor             = null;
	private JComboBox ctrlPattern           = null;
	private JCheckBox ctrlThresholdEnabled  = null;
  
  /**
   * Created by getHeaderRenderer, which also registers this table as its sort listener.
   */
  private SortedTableHeaderRenderer headerRenderer = null;
  private EditorListener editorListener = null;
  
	// 
	// This number defines the appearance of the instance.
	// Declared in the class are different appearance-types,
	// 
	private int nAppearance = -1;

	/**
	 * Element list from the last setData; row n of the model belongs to element n, which
	 * acceptData relies on.
	 */
	private ArrayList visibleViewElements = null;
	
	/**
	 * Read by the model's isCellEditable and by the pattern renderer on every call, so a change
	 * shows on the next repaint.
	 */
	private boolean bIsPatternEnabled = true;
	
	/**
	 * Table model over a plain Object[][]; its column set comes from the enclosing table's
	 * getColumnNames, so it follows the appearance.
	 */
	private class CounterConfiguratorModel extends AbstractTableModel {
	//-----------------------------------------------
    
    private Object[][] tableData = null;
    
    /**
     * Replaces the whole array and fires a full data change, so the table re-reads the row count
     * and every cell.
     */
    protected void setData(Object[][] newData) {
    //-----------------------------------------
      
      tableData = newData;
      fireTableDataChanged();
    }
    
    protected Object[][] getData() {
    //-----------------------------
      
      return tableData;
    }

	  /**
	   * Only indices at or beyond the column count are rejected here.
	   */
	  public String getColumnName(int nColumn) {
	  //--------------------------------------
	    
	    if (nColumn >= getColumnCount()) throw new IllegalArgumentException("Index exceeds size !");
	    
			return getColumnNames()[nColumn];
		}
	
		/**
		 * Linear search by header string; returns -1 when the appearance lacks the column, which
		 * callers test before indexing. With USE_GRAPHIC, for example, the threshold type header
		 * gives -1.
		 */
		public int findColumn(String strColumnName) {
		//------------------------------------------
      
			for (int nCount = 0; nCount < getColumnCount(); nCount++)
				if (getColumnName(nCount).equals(strColumnName)) return nCount;
      
			return -1;
		}
    
		/**
		 * Combines three rules with AND. With USE_ALL, cell (r, 2) is the type column: 2 > 0
		 * passes the name rule, and the result then equals row r's check box in column 1; the
		 * pattern rule is skipped because the pattern column is 5.
		 */
		public boolean isCellEditable(int nRow, int nColumn) {
		//----------------------------------------------------
      
			boolean  bEditable     = true;
			int      nColumnToTest = 0;
      
			if (nRow >= getRowCount() || nColumn >= getColumnCount()) 
        throw new IllegalArgumentException("Index exceeds size !");
      
			// enable everything but a counter's name
			nColumnToTest = findColumn(COL_COUNTER_NAME);
			bEditable &= (nColumn > nColumnToTest);
      
			// enable threshold type only when enabled
			nColumnToTest = findColumn(COL_THRESHOLD_TYPE);
			// Without a type column findColumn returns -1, which never equals a real index, so
			// this rule is skipped; otherwise the enabled column must hold the Boolean that
			// setData puts there.
			if (nColumn == nColumnToTest)
				bEditable &= ((Boolean)getValueAt(nRow, findColumn(COL_THRESHOLD_ENABLED))).booleanValue();
      
			// enable pattern only when patterns are enabled
			nColumnToTest = findColumn(COL_COUNTER_PATTERN);
			// The pattern column stays read-only while enablePattern(false) is in effect.
			if (nColumn == nColumnToTest) bEditable &= isPatternEnabled();
      
			return bEditable;
		}
    
		/**
		 * Zero rows until setData supplies an array.
		 */
		public int getRowCount() {
		//-----------------------
			
			return ((tableData!=null)?tableData.length:0);
		}
    
		public int getColumnCount() {
		//--------------------------

			return getColumnNames().length;
		}
    
		public Object getValueAt(int nRow, int nColumn) {
		//----------------------------------------------
      
			if (nRow >= getRowCount() || nColumn >= getColumnCount()) 
        throw new IllegalArgumentException("Index exceeds size !");
      
			// Cells hold the objects setData created, or those editors returned.
			return ((tableData!=null)?tableData[nRow][nColumn]:null);
		}
    
		public void setValueAt(Object value, int nRow, int nColumn) {
		//----------------------------------------------------------
      
			if (nRow >= getRowCount() || nColumn >= getColumnCount()) 
        throw new IllegalArgumentException("Index exceeds size !");
      
			// Writes into the array given to setData, so acceptData sees the edit; the event
			// covers only this cell, so dependent cells in the row are redrawn by the
			// EditorListener's repaint.
			tableData[nRow][nColumn] = value;
      
			fireTableCellUpdated(nRow, nColumn);
		}
    
		public Class getColumnClass(int nColumn) {
		//----------------------------------------
      
			if (nColumn >= getColumnCount()) throw new IllegalArgumentException("Index exceeds size !");
      
			// The class comes from row 0, so at least one row must exist whenever the table asks
			// for a column class.
			return getValueAt(0, nColumn).getClass();
		}
	}

	/**
	 * Added to the threshold check box and color editors; after either stops it repaints the whole
	 * table, because the type, value and pattern cells of the same row are drawn from those
	 * values.
	 */
	private class EditorListener implements CellEditorListener {
	//----------------------------------------------------------
	
  	public void editingCanceled(ChangeEvent changeEvent) {
  	//---------------------------------------------------
  	
  		// ignore this callback
  	}
  	
  	/**
  	 * Cancelled edits change no cell, so only a stopped edit triggers the repaint.
  	 */
  	public void editingStopped(ChangeEvent changeEvent) {
  	//--------------------------------------------------
  		
  		repaint();
  	}
	}

	/**
	 * Text renderer for the name column; one instance serves every cell, so each call resets both
	 * text and border.
	 */
	private class CellRenderer extends JLabel implements TableCellRenderer {
	//----------------------------------------------------------------------
    
		private Border borderUnselected = null;
    
		private CellRenderer(int nAlignment) {
		//------------------------------------
      
			borderUnselected = getBorder();
      
			// The border captured before the first cell is drawn is put back on cells that are
			// neither selected nor focused.
			setHorizontalAlignment(nAlignment); 
			setBackground(CounterConfigurator.this.getBackground());
			setOpaque(true);
		}
    
		public Component getTableCellRendererComponent(JTable table,
																									 Object value,
																									 boolean bIsSelected,
																									 boolean bHasFocus, 
																									 int nRow,
																									 int nColumn) {
		//-------------
			if (value != null) setText(value.toString());
			else setText(""); 
      
			// Selected or focused cells get the shared focus border from getBorderSelected.
			if ((bIsSelected) || (bHasFocus))
				setBorder(getBorderSelected());
			else 
				setBorder(borderUnselected);
      
			return this;
		}
	}

	/**
	 * Check box renderer for the threshold on/off column; one instance serves every row.
	 */
	private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
	//---------------------------------------------------------------------------------
    
		private Border borderUnselected = null;
    
		private CheckBoxCellRenderer() {
		//-----------------------------

			borderUnselected = BorderFactory.createEmptyBorder();
      
			// Centered check box on the table background, with its border painted so the focus
			// border becomes visible.
			setHorizontalAlignment(JLabel.CENTER);
			setBackground(CounterConfigurator.this.getBackground());
			setBorderPainted(true);
			setOpaque(true);
		}
    
		public Component getTableCellRendererComponent(JTable table,
																									 Object value,
																									 boolean bIsSelected,
																									 boolean bHasFocus, 
																									 int nRow, 
																									 int nColumn) {
		//-------------
			if (value instanceof Boolean) {
				// A value that is not a Boolean leaves border and check state as they were for the
				// previously drawn cell.
				if ((bIsSelected) || (bHasFocus))
					setBorder(getBorderSelected());
				else
					setBorder(borderUnselected);
        
				setSelected(((Boolean)value).booleanValue());
			}
      
			return this;
		}
	}

	/**
	 * Renders type, color and pattern cells as a one-item combo; initialize gives each of those
	 * columns its own instance, so the enabled state set here stays within one column.
	 */
	private class ComboCellRenderer extends JComboBox implements TableCellRenderer {
	//------------------------------------------------------------------------------
    
		private AbstractTableModel tableModel = null;
		private Border borderUnselected = null;
    
		private ComboCellRenderer() {
		//--------------------------

			tableModel = (AbstractTableModel)CounterConfigurator.this.getModel();
      
			borderUnselected = getBorder();
      
			SelectableColorListRenderer newRenderer = new SelectableColorListRenderer();
			newRenderer.setColorsAsList(this);
		}
    
		public Component getTableCellRendererComponent(JTable table,
																									 Object value,
																									 boolean bIsSelected,
																									 boolean bHasFocus, 
																									 int nRow, 
																									 int nColumn) {
		//-------------
			int nEnabledColumn = 0;
      
			// The model's PatternImage is cloned because setColor below redraws the image in the
			// row's color; drawing on a copy leaves the model object unchanged.
			if (value instanceof PatternImage)
				value = ((PatternImage)value).clone();
      
			// Keep only the renderer's current value in its own model,
			// clearing the combo's previous items and selection first.
			removeAllItems();
			// The combo then holds only this cell's value, which it displays as its selected item.
			addItem(value);
      
			// just disable threshold type when not enabled on current row
			if (nColumn == tableModel.findColumn(COL_THRESHOLD_TYPE)) {
        
				// The type combo is drawn disabled on rows whose threshold check box is off.
				nEnabledColumn = tableModel.findColumn(COL_THRESHOLD_ENABLED);
				if (nEnabledColumn >= 0) {
          
					boolean bThresholdEnabled = ((Boolean)tableModel.getValueAt(nRow,
																																			 nEnabledColumn)).booleanValue();
					setEnabled(bThresholdEnabled);
				}
			}
      
			// transfer current row's color to new instance of pattern 
			else if (nColumn == tableModel.findColumn(COL_COUNTER_PATTERN)) {
        
				// When the table has a color column, the copy is recolored to that row's color
				// code so the pattern preview matches, and the combo is drawn disabled while
				// patterns are switched off.
				int nColorColumn = tableModel.findColumn(COL_COUNTER_COLOR);
				if (nColorColumn >= 0 && value != null) {
          
					((PatternImage)value).setColor(((ColorImage)tableModel.getValueAt(nRow,
																																					 nColorColumn)).getColor());
					setEnabled(isPatternEnabled());
				}
			}
      
			// The focus border marks selected or focused cells, as in the other renderers.
			if ((bIsSelected) || (bHasFocus))
				setBorder(getBorderSelected());
			else
				setBorder(borderUnselected);
      
			return this;
		}
	}

	/**
	 * Icon standing for a color code; the image is sized once at construction and drawn by
	 * setIcon.
	 */
	private class ColorImage extends ImageIcon { 
	//-------------------------------------------

		private int nColor = 0;
		private Color color = null;
		private Dimension size = null;
    
		private ColorImage(int newColor, Dimension newSize) {
		//---------------------------------------------------

			nColor = newColor;
			// The AWT color is looked up once from the code and kept for drawing.
			color = VisualElementFactory.getColor(nColor);
			size = newSize;
      
			setIcon();
			setDescription("");
		}
		
		/**
		 * Draws a white field with the color as a horizontal band over the middle third; for a 60
		 * by 21 size the band starts at y 7 and is 7 pixels high.
		 */
		private void setIcon() {
		//----------------------

			BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
      
			g.setColor(Color.white);
			g.fillRect(0, 0, size.width, size.height);
      
			g.setColor(color);
			g.fillRect(0, size.height*1/3, size.width, size.height*1/3);
      
			setImage(image);
		}
    
		/**
		 * Stores the size only; the image is not redrawn here.
		 */
		protected void setSize(Dimension newSize) {
		//----------------------------------------
      
			size = newSize;
		}
    
		protected int getColor() {
		//-----------------------
      
			return nColor;
		}
    
		/**
		 * Equality uses only the color code, so JComboBox.setSelectedItem with a model cell
		 * selects the list's own entry for that code even though the instances and sizes differ.
		 */
		public boolean equals(Object obj) {
		//---------------------------------
      
			if (obj instanceof ColorImage) {
				if (((ColorImage)obj).getColor() == getColor()) return true;
				else return false;
			}
			else return false;
		}
	}

	/**
	 * Icon standing for a pattern code, drawn in a color code that can be changed later.
	 */
	private class PatternImage extends ImageIcon { 
	//---------------------------------------------

		private int nPattern = 0;
		private int nColor = 0;
		private Dimension size = null;
    
		/**
		 * Color code 51 is used until setColor is called; setData and both pattern views replace
		 * it with the row's color.
		 */
		private PatternImage(int newPattern, Dimension newSize) {
		//------------------------------------------------------

			this(newPattern, newSize, 51);
		}
    
		private PatternImage(int newPattern, Dimension newSize, int newColor) {
    //---------------------------------------------------------------------
    
			nPattern = newPattern;
			size = newSize;
			nColor = newColor;
      
			setIcon();
			setDescription("");
		}
    
		/**
		 * The copy keeps pattern, size and color, so the renderer can recolor it without touching
		 * the model cell.
		 */
		protected Object clone() {
		//------------------------

			return new PatternImage(nPattern, size, nColor);
		}
    
		private void setIcon() {
		//----------------------

			BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			// Asks the factory for a fill built from the color code, white and the pattern code.
			Paint pattern = VisualElementFactory.getTexture(nColor,
																									VisualElementFactory._WHITE,
																									nPattern);
      
			Graphics g = image.getGraphics();
			Graphics2D g2 = (Graphics2D)g;
      
			// A plain Color from the factory is replaced by the color looked up for nColor; any
			// other Paint is used as the fill texture.
			if (pattern instanceof Color)
        g2.setColor(VisualElementFactory.getColor(nColor));
			else
				g2.setPaint(pattern);
			g2.fillRect(0, 0, size.width, size.height);
      
			setImage(image);
		}
    
		/**
		 * Redraws only when the code changes, so repeated calls with the same row color do no
		 * drawing.
		 */
		protected void setColor(int newColor) {
		//------------------------------------
      
			if (nColor != newColor) {
        
				nColor = newColor;
				setIcon();
			}
		}
    
		protected int getPattern() {
		//-------------------------
      
			return nPattern;
		}
    
		protected void setSize(Dimension newSize) {
		//----------------------------------------
      
			size = newSize;
		}

		/**
		 * Equality uses only the pattern code, so the editor's list entry for that code is
		 * selected whatever color either image was drawn in.
		 */
		public boolean equals(Object obj) {
		//---------------------------------
      
			if (obj instanceof PatternImage) {
				if (((PatternImage)obj).getPattern() == getPattern()) return true;
				else return false;
			}
			else return false;
		}
	}
  
	/**
	 * Panel with a numeric field, a unit label and a unit combo in one row, with three display
	 * states set by setData: percent shows the label only and caps input at 100, absolute shows
	 * the short absolute label and caps at 9999999, and normal shows the label plus unit combo and
	 * caps at 99999.
	 */
	protected class ThresholdControl extends JPanel {
	//----------------------------------------------
  	
  	private JLabel lblUnit = null;
  	private JTextField ctrlValue = null;
  	private JComboBox ctrlUnit = null;
  	  	
  	/**
  	 * Custom label texts; while null the getters fall back to the resource text or "%".
  	 */
  	private String strPercentageLabel = null;
    private String strNonPercentageLabel  = null;
    	      
      /**
       * Measured once, on the first getPreferredSize call.
       */
      private FontMetrics fontMetrics = null;

      private DecimalNumberVerifier valueNumberVerifier = null;
    
      /**
       * Changed only through setAbsoluteMode, which resizes the field at once; the label follows
       * on the next setData.
       */
      private boolean absoluteMode = false;
    
      /**
       * True after setData received unit 33; getData then returns 33 without reading the hidden
       * unit combo.
       */
      private boolean isPercentMode = false;
  
  	protected ThresholdControl() {
  	//---------------------------
  		
  		super();

  		// setData runs before initialize; it creates the field, label and combo through their lazy
  		// getters, and initialize only places them.
  		setData(new ThresholdValue(1000, 30));
  		
  		initialize();
  	}
    
    /**
     * 
     * @param newValue the value of the threshold.
     */
    protected ThresholdControl(int newValue) {
    //----------------------------------------
    
      super();
        
      setData(new ThresholdValue(newValue, 30));
      
      initialize();
    }
    
    /**
     * 
     * @param newValue the value of the threshold.
     * @param newUnit the unit of the threshold.
     */
  	protected ThresholdControl(int newValue, int newUnit) {
  	//-----------------------------------------------------
  		
  		super();

  		if (newUnit != 30 && 
  				newUnit != 31 &&
  				newUnit != 32 &&
					newUnit != 33)
	      throw new IllegalArgumentException("Illegal unit. Use constants only!");

  		// Both this check and ThresholdValue's reject units outside 30 to 33 before any component
  		// exists.
  		setData(new ThresholdValue(newValue, newUnit));
  		
  		initialize();
  	}
  	
  	private void initialize() {
  	//------------------------
  		
  		MultiCellLayout layout = new MultiCellLayout();
  		MultiCellConstraints constraints = new MultiCellConstraints();

			int nX = 0;
			Dimension dimComponent = null;
  		
  		// Layout settings go to MultiCellLayout as given; every cell shares a one-pixel left and
  		// right inset.
  		layout.setDefaultInsets(new Insets(0, 1, 0, 1));
  		layout.setHorizontalDocking(1);
  		layout.setVerticalDocking(4);
  		setLayout(layout);
  		
  		constraints.setHorizontalAlignment(2).setVerticalAlignment(4);
  		constraints.setWidth(1).setHeight(1).setY(0);
  		
			// Value field, unit label and unit combo go into cells 0, 1 and 2 of row 0, in that
			// order.
			constraints.setX(nX); add(getCtrlValue(), constraints); nX++;
			constraints.setX(nX); add(getLblUnit(), constraints); nX++;
			constraints.setX(nX); add(getCtrlUnit(), constraints);

			// The unit combo's preferred width grows by 10 pixels, and getPreferredSize includes
			// the widened value.
			dimComponent = getCtrlUnit().getPreferredSize();
			dimComponent.width += 10;
			getCtrlUnit().setPreferredSize(dimComponent);
  	}
  	
    /**
     * 
     * @param bNewVal true if the "absolute" mode should be enabled, otherwise false.
     */
    public void setAbsoluteMode(boolean bNewVal) {

      if(bNewVal != absoluteMode) {
        
        absoluteMode = bNewVal;
        // Absolute mode allows 9 visible columns in the value field instead of 4.
        getCtrlValue().setColumns(absoluteMode ? 9 : 4);
      }  
    }

    /**
     * 
     * @return true if "absolute" mode is active, otherwise false.
     */
    public boolean isAbsoluteMode() {

      return absoluteMode;
    }

  	/**
  	 * The child list is read before super.setEnabled; each child is switched and gets the table
  	 * background when enabled or DISPLAY_BACKGROUND when disabled, so disabled rows look greyed.
  	 */
  	public void setEnabled(boolean bEnabled) {
  	//----------------------------------------
  		
  		Component[] allComponents = getComponents();
  		
  		super.setEnabled(bEnabled);
  		for (int nCount = 0; nCount < allComponents.length; nCount++) {

  			Component component = allComponents[nCount];
  			
  			component.setEnabled(bEnabled);
  			component.setBackground(component.isEnabled() ? CounterConfigurator.this.getBackground() : DISPLAY_BACKGROUND); 			
  		}
  	}

  	private JComboBox getCtrlUnit() {
  	//-------------------------------
  		
  		if (ctrlUnit == null) { 
  			// The list renderer takes the combo's colors before it is installed on it.
  			SelectableColorListRenderer renderer = new SelectableColorListRenderer();

  			ctrlUnit = new JComboBox(THRESHOLD_UNITS);
  			renderer.setColorsAsList(ctrlUnit);
  			ctrlUnit.setRenderer(renderer);
  			// The same name is set as component name and accessible name.
  			ctrlUnit.setName("ctrlUnit");
        ctrlUnit.getAccessibleContext().setAccessibleName("ctrlUnit");
  		}
  		
  		return ctrlUnit;
  	}

    /**
     * 
     * @return true if data is valid, otherwise false.
     */
		protected boolean isDataValid() {
		//-------------------------------

  		String strValue = getCtrlValue().getText().trim();
  		
  		// Valid only for a positive int: "0", "-5", an empty field or text beyond int range all
  		// give false, while "250" gives true.
  		try { return strValue.length() > 0 ? Integer.parseInt(strValue) > 0 : false; }
			catch (NumberFormatException e) { return false; }
		}

		/**
		 * Builds a new object from what the controls show; the model cell is not changed here.
		 */
		protected ThresholdValue getData() {
		//--------------------------------
			
			int nValue = 0;
			int nUnit = 0;
			
			// Text that does not parse as an int falls back to 1000.
			try { nValue = Integer.parseInt(getCtrlValue().getText().trim()); } catch (NumberFormatException e) { nValue = 1000; }
			// Percent mode returns 33 without reading the hidden combo; otherwise the selected
			// item maps through getUnitAsInt.
			if(isPercentMode) nUnit = 33;
			else nUnit = getUnitAsInt((String)getCtrlUnit().getSelectedItem());
			
			// getUnitAsInt only yields 30 to 33, so the unit check in this constructor passes.
			return new ThresholdValue(nValue, nUnit);
		}

  	private JTextField getCtrlValue() {
  	//--------------------------------
  		
  		if (ctrlValue == null) {
        
        Dimension preferredSize = null;
        
  			// The five-digit text sets the field's preferred size, which is captured and reapplied
  			// below, so the width stays that of "00000" whatever is typed later.
  			ctrlValue = new JTextField("00000");
        preferredSize = ctrlValue.getPreferredSize();

        // The verifier is bound to the field here; setData later changes its maximum by mode.
        valueNumberVerifier = new DecimalNumberVerifier(new LengthInputVerifier(8));
        valueNumberVerifier.setLimits(8, 0);
        valueNumberVerifier.setTextField(ctrlValue);

        ctrlValue.setPreferredSize(preferredSize);
  			ctrlValue.setHorizontalAlignment(JTextField.RIGHT);
  			ctrlValue.setName("ctrlValue");
        ctrlValue.getAccessibleContext().setAccessibleName("ctrlValue");
        // Drops the field's own Enter binding through the table's removeKeystroke.
        removeKeystroke(ctrlValue);
  		}

  		return ctrlValue;
  	}
  	
  	private JLabel getLblUnit() {
  	//--------------------------
  		
  		if (lblUnit == null) lblUnit = new JLabel("");

  		return lblUnit;
  	}
  	
  	/**
  	 * Width adds a 10 pixel base, the field, the wider of the current label and the short absolute
  	 * label, and the unit combo when visible, e.g. 10 + 50 + 30 + 60 = 150. Height is the tallest
  	 * of field, font line and, when shown or in absolute mode, the combo, plus the top and bottom
  	 * insets.
  	 */
  	public Dimension getPreferredSize() {
  	//----------------------------------
  		
  		Dimension preferredSize = new Dimension(10, 0);
      
      if (fontMetrics == null)
        fontMetrics = getFontMetrics(DISPLAY_FONT);
  		
  		// get width																										
  		preferredSize.width += getCtrlValue().getPreferredSize().width;	
  		// reserve room for the absolute-mode label as well
      preferredSize.width += Math.max(fontMetrics.stringWidth(getLblUnit().getText()),
                                      fontMetrics.stringWidth(resNLSB1.getString("SYSHLTH_ABSOLUTSHORT")));
  		if (getCtrlUnit().isVisible()) 
        preferredSize.width += getCtrlUnit().getPreferredSize().width;

  		// get height
  		preferredSize.height = Math.max(preferredSize.height, getCtrlValue().getPreferredSize().height);
  		preferredSize.height = Math.max(preferredSize.height, fontMetrics.getHeight());
  		if (getCtrlUnit().isVisible() || absoluteMode) 
        preferredSize.height = Math.max(preferredSize.height, getCtrlUnit().getPreferredSize().height);

  		preferredSize.height += getInsets().top + getInsets().bottom;
  		
  		return preferredSize;
    }
  	
  	/**
  	 * Any text other than the three unit items maps to 33.
  	 */
  	private int getUnitAsInt(String strUnit) {
  	//----------------------------------------
  		
  		if (strUnit.equals(ITEM_UNIT_HOUR))
  			return 30;
  		else if (strUnit.equals(ITEM_UNIT_MINUTE))
  			return 31;
  		else if (strUnit.equals(ITEM_UNIT_SECOND))
  			return 32;
			else
				return 33;
  	}

  	/**
  	 * Reverse mapping for 30 to 32 only; 33 throws, so callers handle percent mode first, as
  	 * setData does.
  	 */
  	private String getUnitAsString(int nUnit) {
  	//----------------------------------------
  		
  		switch (nUnit) {
  		
  			case 30: 
  				return ITEM_UNIT_HOUR;
  				
        case 31: 
          return ITEM_UNIT_MINUTE;

        case 32: 
          return ITEM_UNIT_SECOND;
				
        default:
          throw new IllegalArgumentException("Illegal unit. Use constants only!");
  		}
  	}

  	/**
  	 * Chooses the display state from the unit and current absolute mode, then shows the value; it
  	 * is called for every renderer paint and every edit start.
  	 */
  	protected void setData(ThresholdValue value) {
  	//--------------------------------------------
  		
			isPercentMode = value.getUnit() == 33; 
			// Percent mode hides the combo and caps input at 100 through the verifier.
			if(isPercentMode) {

        getLblUnit().setText(getPercentageLabel());
        getCtrlUnit().setVisible(false);
        // The verifier is created with the value field, which on the first call happens only at
        // the end of this method, so it may still be null here.
        if (valueNumberVerifier != null) 
          valueNumberVerifier.setMaximum(new BigDecimal(100));   
			}  
			else {
			  
        // The combo is set in absolute mode too, so getData still returns the element's time unit
        // while the combo is hidden.
        getCtrlUnit().setSelectedItem(getUnitAsString(value.getUnit()));
			  
        // Absolute mode shows the short absolute text instead of a unit choice and allows values
        // up to 9999999.
        if(absoluteMode) {

          getLblUnit().setText(resNLSB1.getString("SYSHLTH_ABSOLUTSHORT"));
          getCtrlUnit().setVisible(false);
          if (valueNumberVerifier != null) 
            valueNumberVerifier.setMaximum(new BigDecimal(9999999));
        }  
        else {

          getLblUnit().setText(getNonPercentageLabel());
          getCtrlUnit().setVisible(true);
          if (valueNumberVerifier != null) 
            valueNumberVerifier.setMaximum(new BigDecimal(99999));

          // A value above 99999 is shown as 1000. A new object is taken, because from the renderer
          // and the editor the passed one is the one stored in the table model.
          if (value.getValue() > 99999) 
            value = new ThresholdValue(1000, value.getUnit());
        }
			}
			
      // The field shows the value, or 1000 when it was replaced above.
      getCtrlValue().setText(Integer.toString(value.getValue()));
  	}
  	
    /**
     * @param  strText the text to set the "non percentage" label with.
     */
    protected void setNonPercentageLabel(String strText) {

      strNonPercentageLabel = strText;
    }
    
    /**
     * @param  strText the text to set the "percentage" label with.
     */
		protected void setPercentageLabel(String strText) {
		//-------------------------------------------------
			
			strPercentageLabel = strText;
		}

    /**
     * Uses the field directly, which the constructor's setData call has already created.
     */
    protected void setValueAlignment(int nAlignment) {
    
      ctrlValue.setHorizontalAlignment(nAlignment);
    }
    
    /**
     *  Removes the specified ValueListener from the value-controls.
     *  
     *  @param listener ValueListener to remove
     */
    protected void removeValueListener(ValueListener listener) {
    //---------------------------------------------------------
      
      getCtrlValue().getDocument().removeDocumentListener(listener);
      // The listener must handle document and item events, as it is attached to the field's
      // document and to the combo.
      getCtrlUnit().removeItemListener(listener);
    }
    
    /**
     *  Adds the specified ValueListener to the value-controls.
     *  
     *  @param listener New ValueListener 
     */
    protected void addValueListener(ValueListener listener) {
    //------------------------------------------------------
      
      getCtrlValue().getDocument().addDocumentListener(listener);
      getCtrlUnit().addItemListener(listener);
    }

		/**
		 * Falls back to the resource text when no custom label was set.
		 */
		protected String getNonPercentageLabel() {
		//----------------------------------------
		  
      if (strNonPercentageLabel == null) 
        strNonPercentageLabel = resNLSB1.getString("SYSHLTH_PER");
      
      return strNonPercentageLabel;
		}

    protected String getPercentageLabel() {
    //------------------------------------
      
      if (strPercentageLabel == null)
        strPercentageLabel = "%";
      
      return strPercentageLabel;
    }
    
  	/**
  	 * Focuses the value field once the pending events have been processed.
  	 */
  	public void requestFocusDelayed() {
		//--------------------------------
    	
    	Runnable delayed = new Runnable() {
    		//-------------------------------
    			
  			private Component component = null;
    
    		// Hands the field to the Runnable and returns it, so the anonymous object is built and
    		// configured in one expression.
    		protected Runnable setTreeData(Component component) {
    		//---------------------------------------------------
    			
    			this.component = component;
    			return this;
    		}
  		
  			public void run() {
    		//---------------------
  			
  				component.requestFocus();
  			}
    	}.setTreeData(getCtrlValue());

    	// Deferred so focus is requested after the table has added the editor component when this
    	// is called from getTableCellEditorComponent.
    	SwingUtilities.invokeLater(delayed);
  	}
  }
	
	/**
	 * Cell editor for the threshold value column; it keeps its own listener list and fires the
	 * CellEditorListener callbacks, and after editingStopped the table reads back
	 * getCellEditorValue, a new ThresholdValue.
	 */
	private class ThresholdEditor extends ThresholdControl implements TableCellEditor {
	//---------------------------------------------------------------------------------
  	
	  private EventListenerList teListenerList = null;
  	private ChangeEvent changeEvent = null;
  	private int nClickCountToStart = 0;
		private AbstractTableModel tableModel = null;
  	
	  private ThresholdEditor() {
	  //-------------------------
  	
		  super();
		  // super() builds and lays out the panel through ThresholdControl's private initialize;
		  // this class's own initialize then adds the table-specific setup.
		  initialize();
	  }

	  /**
	   * getModel resolves to the enclosing table's model, since a panel has none.
	   */
	  private void initialize() {
	  //-------------------------

			tableModel = (AbstractTableModel)getModel();
      
			setBackground(CounterConfigurator.this.getBackground());
			// The editor always draws the focus border.
			setBorder(getBorderSelected());
			setOpaque(true);
	  }
	
	  public void addCellEditorListener(CellEditorListener listener) {
  	//---------------------------------------------------------------
  		
  		getListeners().add(CellEditorListener.class, listener);
  	}

	  public void cancelCellEditing() {
  	//-----------------------------
  		
  		fireEditingCanceled();
  	}
  	
	  protected void fireEditingCanceled() {
  	//------------------------------------
  		
			Object[] listeners = getListeners().getListenerList();
			// EventListenerList keeps class and listener in pairs, so the loop walks back from the
			// last pair by two and calls only CellEditorListener entries.
			for (int i = (listeners.length - 2); i >= 0; i-=2) {

				if (listeners[i] == CellEditorListener.class)
					((CellEditorListener)listeners[i+1]).editingCanceled(getChangeEvent());
			}
  	}
  	
	  protected void fireEditingStopped() {
  	//----------------------------------
  		
			Object[] listeners = getListeners().getListenerList();
			// Same pairwise walk as fireEditingCanceled.
			for (int i = (listeners.length - 2); i >= 0; i-=2) {

				if (listeners[i] == CellEditorListener.class)
					((CellEditorListener)listeners[i+1]).editingStopped(getChangeEvent());
			}
  	}
  	
	  /**
	   * Builds a fresh ThresholdValue from the field and combo on each call.
	   */
	  public Object getCellEditorValue() {
  	//---------------------------------
  		
  		return getData();
  	}
  	
	  /**
	   * One ChangeEvent is created lazily and reused for every notification.
	   */
	  private ChangeEvent getChangeEvent() {
  	//-----------------------------------
  		
  		if (changeEvent == null)
  			changeEvent = new ChangeEvent(this);
  		
  		return changeEvent;
  	}
  	
	  public int getClickCountToStart() {
  	//---------------------------------
  		
  		return nClickCountToStart;
  	}
  	
	  private EventListenerList getListeners() {
  	//-----------------------------------------
  		
  		if (teListenerList == null)
  			teListenerList = new EventListenerList();
  		
  		return teListenerList;
  	}
  	
	  /**
	   * Loads the cell into the panel, then enables it by the row's check box; focus is requested
	   * only for enabled rows. The cell must hold a ThresholdValue, or the cast throws.
	   */
	  public Component getTableCellEditorComponent(JTable table, 
  																							 Object value, 
  																							 boolean bIsSelected,
  																							 int nRow, 
  																							 int nColumn) {
  	//---------------------------------------------------------------------------------------------------------
  		
  	  setCellEditorValue((ThresholdValue)value);

			boolean bThresholdEnabled = ((Boolean)tableModel.getValueAt(nRow,
        																													tableModel.findColumn(COL_THRESHOLD_ENABLED))).booleanValue();
			setEnabled(bThresholdEnabled);
			if (isEnabled())
        requestFocusDelayed();
  		
  		return this;
  	}
  	
	  public boolean isCellEditable(EventObject anEvent) {
  	//--------------------------------------------------
  		
  		if (anEvent instanceof MouseEvent) {
  			// With the click count at 0, any mouse event starts editing; a higher count would
  			// require that many clicks.
  			if (((MouseEvent)anEvent).getClickCount() < nClickCountToStart) return false;
  		}
  		
  		return true;
  	}
  	
	  public void removeCellEditorListener(CellEditorListener listener) {
  	//-----------------------------------------------------------------
  		
  		getListeners().remove(CellEditorListener.class, listener);
  	}
  	
		public void setCellEditorValue(ThresholdValue newValue) {
		//-------------------------------------------------------
			
			setData(newValue);
		}
		
	  public void setClickCountToStart(int newCount) {
  	//---------------------------------------------
  		
  		nClickCountToStart = newCount;
  	}
  	
	  public boolean shouldSelectCell(EventObject anEvent) {
  	//----------------------------------------------------
		 
  		return true;
  	}
  	
	  /**
	   * The parsed value goes back through setData first, so the field shows what the table will
	   * store; text "abc", for example, becomes 1000.
	   */
	  public boolean stopCellEditing() {
  	//--------------------------------
  		
			setCellEditorValue(getData());
  		
  		// The table, registered while it edits, then reads getCellEditorValue into the model.
  		fireEditingStopped();
  		
  		return true;
  	}
  }
	
	/**
	 * Editor that uses the list model of one of the lazily created combos; after a stop, the table
	 * stores getSelectedItem.
	 */
	private class ComboCellEditor extends JComboBox implements TableCellEditor {
	//--------------------------------------------------------------------------
    
  	private EventListenerList cceListenerList = null;
		private ChangeEvent changeEvent = null;
  	private int nClickCountToStart = 0;
		private AbstractTableModel tableModel = null;
    
		/**
		 * Passing the model rather than the combo shares the item objects, so PatternEditor's
		 * recoloring of items affects that same model.
		 */
		protected ComboCellEditor(JComboBox comboBox) {
		//---------------------------------------------
      
  		super(comboBox.getModel());
      
		  initialize();
		}
    
    private void initialize() {
    //------------------------
      
			tableModel = (AbstractTableModel)CounterConfigurator.this.getModel();
      
			setBackground(CounterConfigurator.this.getBackground());
			// The editor always draws the focus border, like ThresholdEditor.
			setBorder(getBorderSelected());
			setOpaque(true);
    }
    
    protected AbstractTableModel getTableModel() {
    //-------------------------------------------
      
      return tableModel;
    }
    
		public void addCellEditorListener(CellEditorListener listener) {
		//-------------------------------------------------------------
      
			getListeners().add(CellEditorListener.class, listener);
		}
    
		public void cancelCellEditing() {
		//------------------------------
      
			fireEditingCanceled();
		}
    
  	protected void fireEditingCanceled() {
  	//------------------------------------
  		
			Object[] listeners = getListeners().getListenerList();
			// Same pairwise listener walk as in ThresholdEditor.
			for (int i = (listeners.length - 2); i >= 0; i-=2) {

				if (listeners[i] == CellEditorListener.class)
					((CellEditorListener)listeners[i+1]).editingCanceled(getChangeEvent());    
			}
		}
		
  	protected void fireEditingStopped() {
  	//----------------------------------
  		
			Object[] listeners = getListeners().getListenerList();
			for (int i = (listeners.length - 2); i >= 0; i-=2) {

				if (listeners[i] == CellEditorListener.class)
					((CellEditorListener)listeners[i+1]).editingStopped(getChangeEvent());
			}
		}
    
		public Object getCellEditorValue() {
		//----------------------------------
      
			return getSelectedItem();
		}

  	private ChangeEvent getChangeEvent() {
  	//-----------------------------------
  		
  		if (changeEvent == null) changeEvent = new ChangeEvent(this);
  		
  		return changeEvent;
  	}
  	
	  public int getClickCountToStart() {
  	//---------------------------------
  		
  		return nClickCountToStart;
  	}
  	
	  private EventListenerList getListeners() {
  	//----------------------------------------
  		
  		if (cceListenerList == null) cceListenerList = new EventListenerList();    		
  		return cceListenerList;
  	}

		/**
		 * setSelectedItem relies on the equals of ColorImage and PatternImage, or String equality
		 * for the type column, to select the matching list entry.
		 */
		public Component getTableCellEditorComponent(JTable table, 
																								 Object value, 
																								 boolean bIsSelected,
																								 int nRow, 
																								 int nColumn) {
		//---------------------------------------------------------------------------------------------------
      
			setCellEditorValue(value);
      
			return this;
		}
    
  	public boolean isCellEditable(EventObject anEvent) {
  	//-------------------------------------------------
  		
  		if (anEvent instanceof MouseEvent) {
  			
  			if (((MouseEvent)anEvent).getClickCount() < nClickCountToStart) 
  				return false;
  		}
  		
  		return true;
  	}
  	
	  public void removeCellEditorListener(CellEditorListener listener) {
  	//-----------------------------------------------------------------
  		
  		getListeners().remove(CellEditorListener.class, listener);
  	}
    
    public void setCellEditorValue(Object newValue) {
    //----------------------------------------------
      
      setSelectedItem(newValue);
    }
    
    public void setClickCountToStart(int newCount) {
    //---------------------------------------------
      
      nClickCountToStart = newCount;
    }
    
    public boolean shouldSelectCell(EventObject anEvent) {
    //----------------------------------------------------
      
      return true;
    }
    
    /**
     * No conversion is needed; the table reads the selection after the notification.
     */
    public boolean stopCellEditing() {
    //--------------------------------
      
      fireEditingStopped();
      
      return true;
    }
	}
  
  /**
   * Pattern combo editor that first recolors its choices to the row's color.
   */
  private class PatternEditor extends ComboCellEditor {
  //---------------------------------------------------
    
    private PatternEditor(JComboBox newComponent) {
    //--------------------------------------------
      
      super(newComponent);
    }
    
	  public Component getTableCellEditorComponent(JTable table, 
																								 Object value, 
																								 boolean bIsSelected,
																								 int nRow, 
																								 int nColumn) {
		//---------------------------------------------------------------------------------------------------
			int nColorColumn = 0;
			int nColor = 0;
			ListModel listmodel = null;
      JComboBox component = null;
			
			// Reads the row's color code, so the table must have a color column holding a
			// ColorImage.
			nColorColumn = getTableModel().findColumn(COL_COUNTER_COLOR);
			nColor = ((ColorImage)getTableModel().getValueAt(nRow, nColorColumn)).getColor();
			
      component = (JComboBox)super.getTableCellEditorComponent(table, value, 
        																											   bIsSelected, nRow, nColumn);
      
			listmodel = component.getModel();
			// Every pattern item in the shared list model is recolored to the row's color, so the
			// drop-down previews patterns in that color; the items keep it until the next row is
			// edited.
			for (int nCount = 0; nCount < listmodel.getSize(); nCount++)
				((PatternImage)listmodel.getElementAt(nCount)).setColor(nColor);
      
			return component;
		}
  }
	
	/**
	 * Renderer for the threshold value column, reusing the panel for every row.
	 */
	private class ThresholdRenderer extends ThresholdControl implements TableCellRenderer {
	//-----------------------------------------------------------------------------------
    
	  private AbstractTableModel tableModel = null;
    
	  private Border borderUnselected = null;
    
  	public ThresholdRenderer() { 
	  //--------------------------

		  super();
      
			// getModel here is the enclosing table's model.
			tableModel = (AbstractTableModel)getModel();

	  	// The panel's border at construction is restored for unselected cells.
	  	borderUnselected = getBorder();
			
			setBackground(CounterConfigurator.this.getBackground());
			setOpaque(true);
		}
    
  	public Component getTableCellRendererComponent(JTable table,
  																								 Object value,
  																								 boolean bIsSelected,
  																								 boolean bHasFocus, 
  																								 int nRow, 
  																								 int nColumn) {
  	//-------------
  		int nEnabledColumn = tableModel.findColumn(COL_THRESHOLD_ENABLED);

  		// setData runs for every painted cell, so the mode and label follow the cell's unit and
  		// the current absolute mode; in normal mode a value above 99999 paints as 1000.
  		setData((ThresholdValue)value);

  		// Rows whose check box is off draw the panel disabled.
  		if (nEnabledColumn >= 0) {
  			boolean bThresholdEnabled = ((Boolean)tableModel.getValueAt(nRow, nEnabledColumn)).booleanValue();
  			setEnabled(bThresholdEnabled);
  		}
  		
			if ((bIsSelected) || (bHasFocus))
				setBorder(getBorderSelected());
			else
				setBorder(borderUnselected);
  		
  		return this;
  	}
	}

	/**
	 * 
	 * This Constructor requires an appearance-specifier for the
	 * instance. Possible types for the specifier are defined in the
	 * class' header.
	 *
	 */
	public CounterConfigurator(int newAppearance) {
	//---------------------------------------------

		super();

		// Only USE_ALL, USE_THRESHOLD and USE_GRAPHIC are accepted.
		if (newAppearance != USE_THRESHOLD && newAppearance != USE_GRAPHIC && newAppearance != USE_ALL)
			throw new IllegalArgumentException("This constructor needs a valid appearance-specifier !");

		nAppearance = newAppearance;

		initialize();
	}

	/**
	 * 
	 * This Constructor requires an appearance-specifier for the
	 * instance. Possible types for the specifier are defined in the
	 * class' header.
	 * NOTE: Use the table-class' allowed constants for resizing.
	 *
	 */
	public CounterConfigurator(int newAppearance, int newResizeMode) {
	//----------------------------------------------------------------

		if (newAppearance != USE_THRESHOLD && newAppearance != USE_GRAPHIC && newAppearance != USE_ALL)
			throw new IllegalArgumentException("This constructor needs a valid appearance-specifier !");
		
		nAppearance = newAppearance;

		initialize();

		// Runs after initialize, which sets AUTO_RESIZE_SUBSEQUENT_COLUMNS, so the caller's mode
		// wins.
		setAutoResizeMode(newResizeMode);
	}

	/**
	 * 
	 * This Constructor requires an appearance-specifier for the
	 * instance. Possible types for the specifier are defined in the
	 * class' header.
	 *
	 */
	public CounterConfigurator(PanelBase parent, int newAppearance) {
	//-------------------------------------------------------------

		super();
		
		if (newAppearance != USE_THRESHOLD && newAppearance != USE_GRAPHIC && newAppearance != USE_ALL)
			throw new IllegalArgumentException("This constructor needs a valid appearance-specifier !");
    
		// Set before initialize, which builds columns from getColumnNames and so from this code.
		nAppearance = newAppearance;
    
		initialize();
	}

  /**
   * Grabs the displayed data and assigns it to the respective
   * {@link com.ibm.db2pm.health.model.DataViewConfiguration.ViewElement}s
   */
	protected void acceptData() {
	//---------------------------
		
		CounterConfiguratorModel model = (CounterConfiguratorModel)getModel();
		Object[][] data = model.getData();
    
		// Nothing to write before setData has supplied rows.
		if (data == null) return;
    
		// Pending editor input reaches the model before it is read.
		stopEditing();		
		// Must assign the (eventually) changed data to the respective { @see ViewElement }s
		for (int nCount = 0; nCount < data.length; nCount++) {
			
			int nColumn = 0;
			boolean bThresholdEnabled = false;
			// Row n pairs with list element n from setData.
			DataViewConfiguration.ViewElement viewElement = (DataViewConfiguration.ViewElement)visibleViewElements.get(nCount);
			DataViewConfiguration.Threshold threshold = viewElement.getThreshold();
      
			// extract trheshold-status
			if (hasColumn(COL_THRESHOLD_ENABLED)) {
				nColumn = model.findColumn(COL_THRESHOLD_ENABLED);
				bThresholdEnabled = nColumn >= 0 ?
					((Boolean)data[nCount][nColumn]).booleanValue() : false;
        
				// extract threshold-type
				nColumn = model.findColumn(COL_THRESHOLD_TYPE);
				// Without a type column the threshold is stored as disabled even when checked.
				bThresholdEnabled &= (nColumn >= 0);
        
				// Checked rows store 20 for the lower item and 21 for the higher one; unchecked
				// rows store 22.
				if (bThresholdEnabled)
					threshold.setType(((String)data[nCount][nColumn]).equals(ITEM_THRESHOLD_LOWER) ?
							20:21);
				else
					viewElement.getThreshold().setType(22);
			}
      
			// extract value
			if (hasColumn(COL_THRESHOLD_VALUE)) {
				
				nColumn = model.findColumn(COL_THRESHOLD_VALUE);
				if (nColumn >= 0) {
					// Value and unit come from the ThresholdValue the editor last stored in the
					// cell.
					threshold.setValue(((ThresholdValue)data[nCount][nColumn]).getValue());
					threshold.setUnit(((ThresholdValue)data[nCount][nColumn]).getUnit());
				}
			}
      
			// extract color
			if (hasColumn(COL_COUNTER_COLOR)) {
				nColumn = model.findColumn(COL_COUNTER_COLOR);
				// The color code is the one the ColorImage was built with.
				if (nColumn >= 0) viewElement.setColor(((ColorImage)data[nCount][nColumn]).getColor());
			}
      
			// extract pattern
			if (hasColumn(COL_COUNTER_PATTERN)) {
				nColumn = model.findColumn(COL_COUNTER_PATTERN);
				// Only the pattern code is stored; the color the image was drawn in is not.
				if (nColumn >= 0) viewElement.setTexture(((PatternImage)data[nCount][nColumn]).getPattern());
			}
		}
	}

	/**
	 * Public interface to adjust {@link ThresholdControl} values in real-time
	 * based on a given time-range. Percentage thresholds are left unchanged.
	 * 
	 * @param ratio the factor applied to each non-percentage threshold value
	 */
	public void adjustThresholds(double ratio) {
		
		CounterConfiguratorModel model = (CounterConfiguratorModel)getModel();
		Object[][] data = model.getData();
		
		// Finishes any edit first so an edited value is scaled too.
		stopEditing();
		
		if(hasColumn(COL_THRESHOLD_VALUE)) {
			
			int nColumn = model.findColumn(COL_THRESHOLD_VALUE);
			if(nColumn >= 0) {
				
        for(int nCount = 0;nCount < data.length;nCount++) {
          
          ThresholdValue value = (ThresholdValue)data[nCount][nColumn];
          
          // Unit 33 values, shown in percent mode, are left as they are.
          if(value.getUnit() != 33) {
            
            int nOldValue = value.getValue();
            // Scaled with a truncating cast; 1000 with ratio 0.25 gives 250, while 3 with ratio
            // 0.2 gives 0.6, cast to 0, which is raised to 1 below.
            int nNewValue = (int)(nOldValue * ratio);
            
            value.setValue((nNewValue > 0)?nNewValue:1);  
          }
        }
			}
			// Values change inside the model's objects without a model event, so the table is
			// repainted to show them.
			repaint();
		}
	}
  
	/**
	 * Gives a ThresholdControl with value 1000 in unit 30.
	 */
	protected ThresholdControl createThresholdControl() {
	//---------------------------------------------------

    return new ThresholdControl();
  }
  
	/**
	 * The unit must be 30 to 33, or the constructor throws.
	 */
	protected ThresholdValue createThresholdValue(int nValue, int nUnit) {
	//--------------------------------------------------------------------

    return new ThresholdValue(nValue, nUnit);
  }
  
	/**
	 * Call this method to enable and disable pattern.
	 */
  public void enablePattern(boolean bEnable) {
  //-----------------------------------------
    
    if (bIsPatternEnabled != bEnable) {
      
      // Repaint suffices, since the renderers and isCellEditable read the flag on every call.
      bIsPatternEnabled = bEnable;
      
      repaint();
    }
  }
  
	private int getAppearance() {
	//--------------------------

		return nAppearance;
	}

	/**
	 * Returns a shared instance of the default table cell focus border,
	 * intended for cells requiring an outline.
	 */
	protected Border getBorderSelected() {

		// Looked up from the look and feel once and shared by every renderer and editor.
		if (cellBorderHighlight == null)
			cellBorderHighlight = UIManager.getBorder("Table.focusCellHighlightBorder");

		return cellBorderHighlight;
	}

	/**
	 * 
	 * Sub-classing general implementation of getColumn(Object)
	 * because some columns will only be available depending on the instance's appearance.
	 */
	public TableColumn getColumn(Object identifier) {
	//------------------------------------------------

		if (hasColumn(identifier)) return super.getColumn(identifier);
		else return null;
	}
  
  /**
   * Both table and model take their columns from here; any value other than the two named codes,
   * including USE_ALL, yields all six.
   */
  protected String[] getColumnNames() {
		
    switch (getAppearance()) {
			
			case USE_THRESHOLD: return COLUMNS_THRESHOLD;
			case USE_GRAPHIC:   return COLUMNS_GRAPHIC;
			default:            return COLUMNS_ALL;
		}
	}
    
	private JComboBox getCtrlColor() {
	//-------------------------------

		if (ctrlColor == null) {

			// Images take the color column's max width and the row height, so initialize must set
			// that max width first; without a color column getColumn returns null.
			Dimension dimSize = new Dimension(getColumn(COL_COUNTER_COLOR).getMaxWidth(),
                                        getRowHeight());  
			// Twelve color codes, 40 to 51, form the choice list.
			ColorImage[] colorItems = { new ColorImage(40, dimSize),
																	new ColorImage(41, dimSize),
																	new ColorImage(42, dimSize),
																	new ColorImage(43, dimSize),
																	new ColorImage(44, dimSize),
																	new ColorImage(45, dimSize),
																	new ColorImage(46, dimSize),
																	new ColorImage(47, dimSize),
																	new ColorImage(48, dimSize),
																	new ColorImage(49, dimSize),
																	new ColorImage(50, dimSize),
																	new ColorImage(51, dimSize)};

			ctrlColor = new JComboBox(colorItems);
			// White background for the drop-down.
			ctrlColor.setBackground(Color.white);
		}
		
		return ctrlColor;
	}
	
	private JComboBox getCtrlPattern() {
	//---------------------------------

		if (ctrlPattern == null) {

			// Sized like the color images, from the pattern column's max width, which must already
			// be set.
			Dimension dimSize = new Dimension(getColumn(COL_COUNTER_PATTERN).getMaxWidth(),
          																getRowHeight());  
			// Thirteen pattern codes: 72 first, then 60 to 71.
			PatternImage[] patternItems = { new PatternImage(72, dimSize),
																			new PatternImage(60, dimSize),
																			new PatternImage(61, dimSize),
																			new PatternImage(62, dimSize),
																			new PatternImage(63, dimSize),
																			new PatternImage(64, dimSize),
																			new PatternImage(65, dimSize),
																			new PatternImage(66, dimSize),
																			new PatternImage(67, dimSize),
																			new PatternImage(68, dimSize),
																			new PatternImage(69, dimSize),
																			new PatternImage(70, dimSize),
																			new PatternImage(71, dimSize)};    
			ctrlPattern = new JComboBox(patternItems);
			ctrlPattern.setBackground(Color.white);
		}

		return ctrlPattern;
	}

	private JCheckBox getCtrlThresholdEnabled() {
	//----------------------------------------

		if (ctrlThresholdEnabled == null) {
			
			// Serves as the component of a DefaultCellEditor for the check box column.
			ctrlThresholdEnabled = new JCheckBox();
			ctrlThresholdEnabled.setHorizontalAlignment(SwingConstants.CENTER);
			ctrlThresholdEnabled.setBackground(getBackground());
		}
		
		return ctrlThresholdEnabled;
	}

	private JComboBox getCtrlThresholdType() {
	//---------------------------------------

		if (ctrlThresholdType == null) {
			
			SelectableColorListRenderer renderer = new SelectableColorListRenderer();

			// Offers the lower and higher items; the type column editor shares this combo's list
			// model.
			ctrlThresholdType = new JComboBox(THRESHOLD_ITEMS);
      
			renderer.setColorsAsList(ctrlThresholdType);
			ctrlThresholdType.setRenderer(renderer);
		}
		
		return ctrlThresholdType;
	}
  
  private EditorListener getEditorListener() {
  //-----------------------------------------
  
  	if (editorListener == null)
  		editorListener = new EditorListener();
  	
  	return editorListener;
  }

	/**
	 * Created once; this table registers as its listener so sort clicks reach
	 * sortSelectionChanged.
	 */
	private SortedTableHeaderRenderer getHeaderRenderer() {
	//-----------------------------------------------------
		
  	if (headerRenderer == null) {

  		headerRenderer = new SortedTableHeaderRenderer(this);
    	headerRenderer.addSortedTableHeaderListener(this);
  	}
  	
  	return headerRenderer;
	}
  
	/**
	 * Matches the identifier against the current appearance's names; it must be a String, as the
	 * cast throws otherwise.
	 */
	private boolean hasColumn(Object identifier) {
	//--------------------------------------------

		String strName = (String)identifier;
    
    for (int nCount = 0; nCount < getColumnNames().length; nCount++)
      if (strName.equals(getColumnNames()[nCount])) return true;

    return false;
	}

	private void initialize() {
	//------------------------
    
		CounterConfiguratorModel model = new CounterConfiguratorModel();
    
		FontMetrics fontMetrics = getFontMetrics(DISPLAY_FONT);
		TableColumn column = null;
    
		// The model is installed first so the columns, built from its names, exist for the
		// getColumn calls below.
		setModel(model);
		// Called for its side effect of creating the header renderer and registering this table.
		getHeaderRenderer();
    
		// header modifications
		setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		getTableHeader().setReorderingAllowed(false);
		// Row height is 1.5 times the font line height, truncated; a height of 15 gives 22.
		setRowHeight((int)(fontMetrics.getHeight()*1.5));
		// Only single cells are selectable, and with the selection background equal to the
		// background, a selected cell stands out only by the focus border the renderers draw.
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		setCellSelectionEnabled(true);
		setRowMargin(0);
		getColumnModel().setColumnMargin(0);
    
		setSelectionBackground(getBackground());
		setOpaque(true);

		// name column - renderer for text, no editor
		column = getColumn(COL_COUNTER_NAME);
		if (column != null) {
      
			// Minimum width is the header text plus 4 pixels; the preferred width is twice that.
			int nTitleWidth = fontMetrics.stringWidth((String)column.getHeaderValue()) + 4;
      
			column.setMinWidth(nTitleWidth); 
			column.setPreferredWidth((nTitleWidth * 2));
			column.setResizable(true);
			column.setCellRenderer(new CellRenderer(SwingConstants.LEFT));
		}

		// thresholdEnabled column - checkbox with corresponding editor
		column = getColumn(COL_THRESHOLD_ENABLED);
		if (column != null) {
      
			// The check box column is fixed at the header width plus 10 pixels.
			int nTitleWidth = fontMetrics.stringWidth((String)column.getHeaderValue()) + 10;
      
			column.setMinWidth(nTitleWidth);
			column.setPreferredWidth(nTitleWidth);
			column.setMaxWidth(column.getPreferredWidth());
			column.setResizable(false);
      
			column.setCellRenderer(new CheckBoxCellRenderer());
			column.setCellEditor(new DefaultCellEditor(getCtrlThresholdEnabled()));
			// After each check box edit the table repaints, so the type and value cells of that
			// row redraw enabled or disabled.
			column.getCellEditor().addCellEditorListener(getEditorListener());
		}

		// thresholdType column - combo with corresponding editor
		column = getColumn(COL_THRESHOLD_TYPE);
		if (column != null) {
			int nItemWidth = 0;
      
			for (int nCount = 0; nCount < THRESHOLD_ITEMS.length; nCount++)
				nItemWidth = Math.max(nItemWidth, fontMetrics.stringWidth(THRESHOLD_ITEMS[nCount]));
      
 			// The type column is fixed at the type combo's preferred width plus 10 pixels.
 			column.setPreferredWidth(getCtrlThresholdType().getPreferredSize().width + 10);
			column.setMinWidth(column.getPreferredWidth());
			column.setMaxWidth(column.getPreferredWidth());
			column.setResizable(false);
      
			column.setCellRenderer(new ComboCellRenderer());
			column.setCellEditor(new ComboCellEditor(getCtrlThresholdType()));
		}

		// thresholdValue column - complex panel for entering value and type with own renderer and editor
		column = getColumn(COL_THRESHOLD_VALUE);
		if (column != null) {
			int nTitleWidth = fontMetrics.stringWidth((String)column.getHeaderValue()) + 4;
			boolean absolute = false;
			
      // A ThresholdControl renderer already on the column keeps its absolute mode for the width
      // estimate; otherwise normal mode is used.
      if (column.getCellRenderer() instanceof ThresholdControl)
        absolute = ((ThresholdControl)column.getCellRenderer()).isAbsoluteMode();
      
			// The preferred width comes from a sample control holding 9999, or 999999999 in
			// absolute mode.
			column.setPreferredWidth(new ThresholdControl(absolute ? 999999999 : 9999).getPreferredSize().width);
			column.setMinWidth(nTitleWidth);
			// The max width is never below the header width.
			column.setMaxWidth(Math.max(nTitleWidth, column.getPreferredWidth()));
			column.setResizable(false);
      
			column.setCellRenderer(new ThresholdRenderer());
			column.setCellEditor(new ThresholdEditor());
		}

		// counterColor column - combo with corresponding editor
		column = getColumn(COL_COUNTER_COLOR);
		if (column != null) {
      
			int nTitleWidth = fontMetrics.stringWidth((String)column.getHeaderValue()) + 4;

			// Preferred width is twice the header width and max width three times; getCtrlColor
			// below reads that max width, so it must be set first.
			column.setPreferredWidth((nTitleWidth * 2));
			column.setMinWidth(nTitleWidth);
			column.setMaxWidth((nTitleWidth * 3));
      
			column.setCellRenderer(new ComboCellRenderer());
			column.setCellEditor(new ComboCellEditor(getCtrlColor()));
			// After a color change the table repaints, so the row's pattern preview takes the new
			// color.
			column.getCellEditor().addCellEditorListener(getEditorListener());
		}
    
		// counterPattern column - combo with corresponding editor
		column = getColumn(COL_COUNTER_PATTERN);
		if (column != null) {
      
			int nTitleWidth = fontMetrics.stringWidth((String)column.getHeaderValue()) + 4;

			// Same sizing as the color column, and set before getCtrlPattern reads the max width.
			column.setPreferredWidth((nTitleWidth * 2));
			column.setMinWidth(nTitleWidth);
			column.setMaxWidth((nTitleWidth * 3));

			column.setCellRenderer(new ComboCellRenderer());
			column.setCellEditor(new PatternEditor(getCtrlPattern()));			
		}
	}
  
	/**
	 * This method verifies the data to have been feasible.<br>
	 * Currently only the threshold value being edited is verified.
	 */
	protected boolean isDataValid() {
	//------------------------------

		boolean bIsValid = true;
		
		// Only a threshold value being edited is checked; when nothing is edited, or there is no
		// value column, the result is true.
		if (isEditing()) {
		
			TableColumn column = getColumn(COL_THRESHOLD_VALUE);
			if (column != null) {
		
				TableCellEditor editor = column.getCellEditor();
				// The column's editor is a ThresholdEditor, so its panel's field text decides.
				if (editor != null && editor instanceof ThresholdControl)
					bIsValid &= ((ThresholdControl)editor).isDataValid();
			}
		}
    
		return bIsValid;
	}
	
	public boolean isPatternEnabled() {
	//---------------------------------
	
    return bIsPatternEnabled;
  }
  
	protected void removeKeystroke(JTextField field) {
	//-----------------------------------------------
			
      Keymap keyMap = field.getKeymap();
      // Removes the keymap binding for Enter pressed without modifiers.
      KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
      keyMap.removeKeyStrokeBinding(keyStroke);
    }
  
	/**
	 * Passes the mode to every column editor and renderer that is a ThresholdControl; nothing is
	 * repainted here, so renderers show the new label on the next paint.
	 */
	public void setAbsoluteMode(boolean bNewValue) {
	//----------------------------------------------
    
    for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
      
      TableColumn col = this.getColumnModel().getColumn(i);
      
      if (col.getCellEditor() instanceof ThresholdControl)
        ((ThresholdControl) col.getCellEditor()).setAbsoluteMode(bNewValue);
      
      if (col.getCellRenderer() instanceof ThresholdControl)
        ((ThresholdControl) col.getCellRenderer()).setAbsoluteMode(bNewValue);
    }
  }

	/**
	 * Initializes the table's model according to the
	 * current class type with data 
	 * that was extracted from the passed configuration.
	 */
	protected void setData(ArrayList viewElements) {
  //----------------------------------------------
    
		CounterConfiguratorModel model = (CounterConfiguratorModel)getModel();
		// One row per element, with as many cells as the model has columns; the list itself is
		// kept for acceptData.
		Object[][] newData = new Object[viewElements.size()][model.getColumnCount()];
    
		visibleViewElements = viewElements;

		for (int nCount = 0; nCount < newData.length; nCount++) {
      
			int nColumn = 0;
			DataViewConfiguration.ViewElement viewElement = (DataViewConfiguration.ViewElement)viewElements.get(nCount);
			DataViewConfiguration.Threshold threshold = viewElement.getThreshold();
			int nThresholdType = threshold.getType();
      
			// name
			nColumn = model.findColumn(COL_COUNTER_NAME);
			if (nColumn >= 0) newData[nCount][nColumn] = viewElement.getName();
      
			// enabled
			nColumn = model.findColumn(COL_THRESHOLD_ENABLED);
			// The threshold counts as enabled for any type except 22.
			if (nColumn >= 0) newData[nCount][nColumn] = new Boolean(nThresholdType != 22);
      
			// threshold type
			nColumn = model.findColumn(COL_THRESHOLD_TYPE);
			// Type 20 shows the lower item; every other type, 22 included, shows higher.
			if (nColumn >= 0) newData[nCount][nColumn] = nThresholdType == 20 ?
																									 ITEM_THRESHOLD_LOWER:ITEM_THRESHOLD_HIGHER;

			// value
			nColumn = model.findColumn(COL_THRESHOLD_VALUE);
      
			if (nColumn >= 0) {
				
        // The stored value is truncated to int by the cast.
        int nThresholdValue = (int)threshold.getValue();
        int nThresholdUnit = threshold.getUnit();
  														 
        newData[nCount][nColumn] = new ThresholdValue(nThresholdValue, nThresholdUnit);
			}
      
			// color
			nColumn = model.findColumn(COL_COUNTER_COLOR);
			if (nColumn >= 0) {
        
				// Cell images use the column's max width and the row height, as the editor lists
				// do.
				Dimension dimSize = new Dimension(getColumn(COL_COUNTER_COLOR).getMaxWidth(),
          																getRowHeight());	
				newData[nCount][nColumn] = new ColorImage(viewElement.getColor(), dimSize);
			}
      
			// pattern
			nColumn = model.findColumn(COL_COUNTER_PATTERN);
			if (nColumn >= 0) {
        
				Dimension dimSize = new Dimension(getColumn(COL_COUNTER_PATTERN).getMaxWidth(),
          																getRowHeight());
				PatternImage image = new PatternImage(viewElement.getTexture(), dimSize);
        
				// The pattern image is drawn in the element's color code.
				image.setColor(viewElement.getColor());
				newData[nCount][nColumn] = image;
			}
		}
    
		// Fires a full data change so renderers and the row count refresh.
		model.setData(newData);

		revalidate();
	}
	
	public void sortSelectionChanged(TableColumn column, boolean bDown) {
	//---------------------------------------------------------------------

		// reset the sort order without notifying this instance
		getHeaderRenderer().removeSortedTableHeaderListener(this);
		// With this table removed first, any notification resetSortOrder sends cannot re-enter
		// this method; it is registered again right after.
		getHeaderRenderer().resetSortOrder();
		getHeaderRenderer().addSortedTableHeaderListener(this);
	}
  
  /**
   * Stops any active cell editing so that all pending
   * data-changes are applied.
   */
	public void stopEditing() {
	//------------------------
    
	  CounterConfiguratorModel model = (CounterConfiguratorModel)getModel();
    
		// Nothing happens unless a cell is being edited.
		if(isEditing()) {
    
	  	// Every column's editor is stopped, not only the active one; the table stores the value of
	  	// the editor it is editing, while the other editors only notify their own listeners.
	  	for (int nColumn = 0; nColumn < model.getColumnCount(); nColumn++) {
        
		  	// Columns are looked up by header name; getColumn returns null for any name outside
		  	// the current appearance.
		  	TableColumn column = getColumn(model.getColumnName(nColumn));
        
		  	if (column != null) {
          
		  		TableCellEditor editor = column.getCellEditor();        
			  	if (editor != null) editor.stopCellEditing();
		  	}
	  	}
    }
	}
}
