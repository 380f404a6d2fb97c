package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 ************************************
 *
 * DO NO ALTER ANY DATA IN THIS CLASS !!!!  ONLY ACCESS !!!!!
 *
 *************************************
 *  
 */
public abstract class CounterValue extends JPanel implements PrintableMatrixComponent
{
  
  /**
   * Abstract base for displayed counter values. Subclasses supply the data, alignment, node and
   * icon handling. This class keeps modes, matrix flags, the reference step and the print
   * position.
   */
  public static final String COPYRIGHT             = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /* The icon information modes of a counter value */
  public static final int    NOINFORMATION         = 0;
  /**
   * Modes passed to setIconInformation. currentIconMode starts at NOINFORMATION.
   */
  public static final int    WARNINGINFORMATION    = 1;
  public static final int    ERRORINFORMATION      = 2;
  
  /* The file names of the icons */
  final static String        WARNINGICON           = "warning.gif";
  final static String        ERRORICON             = "problem.gif";
  
  /* How many characters shall be shown per line of the tool tip */
  public static final int    charsPerToolTipLine   = 40;
  
  /** The current mode of the icon */
  protected int              currentIconMode       = NOINFORMATION;
  
  protected Color            errorBorderColor      = Color.red;

  /* a counter value is a matrix or a vector (-1 if not used) */
  private    int             dimension             = -1;
  protected  Evaluator       formulaEvaluator      = null;
  
  /* the step that references this pc */
  private ReferenceStep     referenceStep          = null;
  
  /* if this cv is the last matrix element */
  private boolean           lastMatrixElement      = false;
  
  /* if this counter value is a matrix */
  private boolean           matrixElement          = false;
  
  /*	Indicates if the WorkingSet is already calculated */
  private boolean           wsCalculated       = false;

  // The modes this counter value runs in
  protected boolean         designMode         = false;
  protected boolean         demoMode           = false;
  protected boolean         developmentMode    = false;
  
  // The function library
  protected IFunctionLibrary functionLibrary    = null;
  protected Element          counterNode        = null;
  private JLabel             iconLabel          = null;
  
  /* the popupmenu for this pc . may be null if there is no pm */
  protected JPopupMenu       popUp              = null;
  
  /* the fontmetrics of this counter value component may be null */
  protected FontMetrics      fntMetrCntrValue   = null;
  
  private static ImageIcon   warningIcon        = null;
  private static ImageIcon   errorIcon          = null;
  
  /** the Y-Position of the CounterValue within the PageLayout used for prints. 
   * If this variable is not set then the layout place calculated by the LayoutEngine can be used. */
  private int yPos = Integer.MIN_VALUE;
  
  /** The column number of the CounterValue. Can be used in the ObjectExplorer for the print.
   * If this variable is not set, -1 will be given back as column number. */
  private int columnNumber = -1;

 
  public abstract String getHelpIdentifier();

  /* the function library */
  public void setFunctionLibrary (IFunctionLibrary flib)
  {
    this.functionLibrary = flib;
  }

  public int getDimension()
  {
    return this.dimension;
  }

  public void setDimension(int dimension)
  {
    this.dimension = dimension;
  }
  
  public Evaluator getFormulaEvaluator()
  {
    return this.formulaEvaluator;
  }
  
  public boolean isFormulaBased()
  {
    // A counter value is formula-based exactly when an evaluator has been set.
    if (this.formulaEvaluator != null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Depends only on the font, not on the current data.
   */
  public int getHeight(FontMetrics fm)
  {
    return fm.getHeight();    
  }
  
  /**
   * this method is meant as a callback method to calculate
   * width based on the current value.
   * 
   * @param fm the font metrics used for the calculation
   * @return integer containing size
   */
    
  public int getWidth(FontMetrics fm)
  {
    // Recomputed from getData() on every call, so the width follows the current value.
    return fm.stringWidth(this.getData());
  }

  
  /* the step that references this pc */
  public ReferenceStep getReferencePath()
  {
    return this.referenceStep;
  }
  
  /* the step that references this pc */
  public void setReferencePath(ReferenceStep referenceStep)
  {
    this.referenceStep = referenceStep;
  }
  
  /* the step that references this pc, set the higher priority steps first! */
  public void setReferencePath(ReferenceStep referenceStepPrio1, ReferenceStep referenceStepPrio2)
  {
    // The first non-null step wins. If both are null, the reference is cleared.
    if (referenceStepPrio1 != null)
    {
      this.referenceStep = referenceStepPrio1;
    }
    else
    {
      this.referenceStep = referenceStepPrio2; 
    }
  }
  
  /* if this cv is the last matrix element */
  public boolean isLastMatrixElement()
  {
    return this.lastMatrixElement;
  }
  
  /* if this cv is the last matrix element */
  public void setLastMatrixElement(boolean lastMatrixElement)
  {
    this.lastMatrixElement = lastMatrixElement;
  }
  
  /* if this counter value is a matrix */
  public boolean isMatrixElement()
  {
    return this.matrixElement;
  }
  
  /* if this counter value is a matrix */
  public void setMatrixElement(boolean matrixElement)
  {
    this.matrixElement = matrixElement;
  }
  
  /*	Indicates if the WorkingSet is already calculated
   *  @return wsCalculated
   */
  public boolean isWSCalculated()
  {
    return this.wsCalculated;
  }

  /*	Notification to set the wsCalculated
   *  @param a boolean
   */
  public void setWSCalculated(boolean wsCalculated)
  {
    this.wsCalculated = wsCalculated;
  }
  

  /**
   *
   *  Inform the CounterValue, to use demomode
   */
  public void setDemoMode(boolean demo)
  {
    this.demoMode = demo;
  }

  /**
   *
   *  Inform the CounterValue, that it is called in design mode
   */

  public void setDesignMode(boolean design)
  {
    this.designMode = design;
  }
  
  /* Inform the CounterValue, that it is called in development mode */
  public void setDevelopmentMode(boolean devMode)
  {
    this.developmentMode = devMode;
  }
  
  /** returns the warning icon */
  protected static synchronized ImageIcon getWarningIcon()
  {
    // Loaded on first use and then shared by all instances. Synchronized so concurrent first calls
    // do not create separate icons.
    if (warningIcon == null)
    {
      warningIcon = new ImageIcon(CounterValue.class.getResource("/" + WARNINGICON));
    }
    return warningIcon;
  }
  
  
  /** returns the error icon */
  protected static synchronized ImageIcon getErrorIcon()
  {
    if (errorIcon == null)
    {
      errorIcon = new ImageIcon(CounterValue.class.getResource("/" + ERRORICON));
    }
    return errorIcon;
  }
  
  /**
   * Builds an HTML string from the content: the first line becomes the heading,
   * the following tab separated lines become a table.
   */
  protected String getCombinedHTMLString(String content)
  {
    // Example: "Load\nA\t1\nB" gives the heading "Load" and a two-column table whose row B is
    // padded with &nbsp;. Empty content gives "". A single line gives only the heading.
    StringBuffer ret = new StringBuffer();
    ArrayList dataList = new ArrayList();
    
    // StringTokenizer skips empty tokens, so blank lines are dropped and consecutive tabs
    // collapse, which shifts later cells to the left.
    StringTokenizer tokenizer = new StringTokenizer(content, "\n");
    
    int maxColumns = 0;
    
    // put the lines into data structure
    while (tokenizer.hasMoreTokens())
    {
      String line = tokenizer.nextToken();
      
      // Because blank lines are skipped, the heading is the first non-empty line.
      if (dataList.isEmpty())
      {
        // the first line is the label and not part of a matrix table
        dataList.add(line);
      }
      else
      {
        // the other lines are matrix data
        
        // tokenize the line
        StringTokenizer cellTokenizer = new StringTokenizer(line, "\t");
        
        // create the row
        ArrayList cellElements = new ArrayList();
        
        // get the maximum number of columns per row
        maxColumns = Math.max(maxColumns, cellTokenizer.countTokens());
        
        // add the data into the row
        while (cellTokenizer.hasMoreTokens())
        {
          cellElements.add(cellTokenizer.nextToken());
        }
        
        // add the row to the list
        dataList.add(cellElements);
      }
    }
    
    if (!dataList.isEmpty())
    {
      // create the heading data
      ret.append("<html><b><u>");
      ret.append((String)dataList.get(0));
      ret.append("</u></b>");
      
      // create the table
      if (maxColumns > 0)
      {
        // create the HTML table header
        ret.append("<table border=\"0\">");
        
        // create the html table
        for (int i = 1; i < dataList.size(); i++)
        {
          // get the row
          ArrayList cells = (ArrayList)dataList.get(i);
          
          ret.append("<tr>");
          
          // add cells into the row - always add as many cells so the table looks ok
          for (int cell = 0; cell < maxColumns; cell++)
          {
            // assume empty cell
            String item = "&nbsp;";
            
            // Shorter rows are padded so every row has maxColumns cells.
            if (cell < cells.size())
            {
              // put the real cell data if data exist for that cell
              item = (String)cells.get(cell);
            }
            
            ret.append("<td>");
            ret.append(item);
            ret.append("</td>");
          }
          
          ret.append("</tr>");
        }
        
        ret.append("</table>");
      }
    }

    return ret.toString();
  }
  
  
  /**
   * Created on first call, named after the component as it is then. It starts hidden with the
   * warning icon, and subclasses change it.
   */
  protected JLabel getIconLabel()
  {
    if (this.iconLabel == null)
    {
      this.iconLabel = new JLabel();
      this.iconLabel.setName(this.getName());
      this.iconLabel.setText("");
      this.iconLabel.setIcon(getWarningIcon());
      this.iconLabel.setVisible(false);
    }
    return this.iconLabel;
  }
  
  public abstract int getAlignment();

  public abstract String getData();

  public abstract void setData(String data);

  public abstract void setAlignment(int alignment);
  
  public abstract void setNode(Element n) throws PMInternalException;
  
  public abstract Element getNode();
    
  /** 
   * Set the warning icon information for this object
   */
  public abstract void setIconInformation(int aIconMode, String aTooltipText);
  
  /** setter for the yPos. */
  public void setYPosForPrint(int theYPos)
  {
    this.yPos = theYPos;
  }
  
  /** returns theYPosition used for the print.
   *  If the y-Position was not set using the setter 'setYPosForPrint()' 
   *  then the y-coordinate calculated by the LayoutEngine will be returned. */
  public int getYPosForPrint()
  {
    // Integer.MIN_VALUE marks "not set", so the layout position from getY() is used until the
    // setter is called with another value.
    if (this.yPos == Integer.MIN_VALUE)
    {
      return this.getY();
    }
    else
    {
      return this.yPos;
    }
  }
  
  /** returns the column number. */
  public int getColumnNumber()
  {
    // -1 until a column number is set, either here or through the setter.
    return this.columnNumber;
  }
  
  /** sets the column number. */
  public void setColumnNumber(int columnNumber)
  {
    this.columnNumber = columnNumber;
  }  
  
}
