/*
 * Displays one KPI as a row: a label, an optional exception icon and a value area that is either a
 * JRatio or a bold, right-aligned JLabel, drawn over a horizontal gradient whose color follows the
 * worst threshold state. Callers push values through setData and thresholds through setThresholds.
 * Both update a per-counter CounterValues array built from the KPIMeta counters, and setData then
 * redraws the value area. The tooltip and accessible description are rebuilt lazily from that
 * array once a dirty flag is set and Swing next asks for them. The panel serves as its own layout
 * manager and exposes the counters' numeric values through an AccessibleValue.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPICounterMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleValue;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * initializeGUI installs the panel as its own layout manager, so the LayoutManager methods below
 * place the three children; addLayoutComponent and removeLayoutComponent do nothing because the
 * children are fixed.
 */
public class KPI extends JPanel implements LayoutManager, IKpiGui {

  /**
   * The resource URLs are kept as strings and placed at positions 2 and 3 of
   * mToolTipWithThresholdsArray; if getResource returned null, toString would throw and class
   * initialization would fail.
   */
  private static final String YELLOW_TRIANGLE_GIF = KPI.class.getResource("/Gelbes_Dreieck.gif").toString(); //$NON-NLS-1$
  private static final String RED_DOT_GIF = KPI.class.getResource("/Roter_Punkt.gif").toString(); //$NON-NLS-1$

  // This value can be set as threshold -> it means that no threshold is defined.
  public static final double THRESHOLD_NP = (double)0.0f/(double)0.0f;
  public final static String KPIFONTNAME = "Dialog"; //$NON-NLS-1$

  public static final Border KPI_DEFAULT_BORDER;

  static {
    // Register accessibility related stuff
    AccessibilityHelper.registerFocusBorderFor(KPIwithButton.class
                                             , AccessibilityHelper.DEFAULT_FOCUS_BORDER);
    // A one-pixel dark gray line along the top edge only; it is assigned before the registration
    // below because the focused border is built from it.
    KPI_DEFAULT_BORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY);
    // The border registered for KPI wraps the top line around the shared focus border, so the line
    // stays visible while the panel has focus.
    AccessibilityHelper.registerFocusBorderFor(KPI.class
                                             , BorderFactory.createCompoundBorder(
                                                 KPI_DEFAULT_BORDER
                                               , AccessibilityHelper.DEFAULT_FOCUS_BORDER));
  }

  // Message formatters
  protected final static MessageFormat cToolTipFormater;
  protected final static MessageFormat cToolTipWithThresholdsFormater;
  protected final static MessageFormat cElapsedTimeFormat;
  protected final static MessageFormat cElapsedTimeWithDaysFormat;

  protected final static NumberFormat cDecimalFormat;
  protected final static NumberFormat cIntegerFormat;

  /**
   * Per-counter state: value is what gets displayed (a formatted string, the raw object or the
   * NLS.NP placeholder), valueAsNumber keeps the raw Number only for numeric input to a
   * label-style value, and a NaN warning or problem means that threshold is unset.
   */
  protected static class CounterValues {
    String counterID = null;
    Object value = NLS.NP;
    Number valueAsNumber = null;
    double warning = Double.NaN;
    double problem = Double.NaN;
    State problemLevel = State.NORMAL;
    CMP_OP compareOperator = CMP_OP.GREATER;
  }

  // trace
  public static final String DEBUG_PROP = "debug.perflet.kpi";  //$NON-NLS-1$
  /**
   * True only when the system property, after trimming, equals "yes" in any letter case; the raw
   * number is then appended in parentheses after each tooltip value.
   */
  protected final static boolean IS_DEBUG;

  static {
    String kpiDebug = System.getProperty(DEBUG_PROP, "no").trim();  //$NON-NLS-1$
    IS_DEBUG = "yes".equalsIgnoreCase(kpiDebug); //$NON-NLS-1$

    // Filled from the argument arrays built in init: the plain template gets label, description
    // and values, and the threshold template also gets the two image strings plus the warning and
    // problem text.
    cToolTipFormater =           new MessageFormat(NLS.KPI_TOOLTIP_TEMPLATE);
    cToolTipWithThresholdsFormater = new MessageFormat(NLS.KPI_TOOLTIP_TEMPLATE_WITH_THRESHOLDS);
    // Arguments are ordered seconds, minutes, hours, days; hours print without padding, minutes
    // and seconds with two digits, and the days pattern puts a prefix such as "1d " before the
    // time.
    cElapsedTimeFormat			 = new MessageFormat("{2,number,0}:{1,number,00}:{0,number,00}"); //$NON-NLS-1$
    cElapsedTimeWithDaysFormat	= new MessageFormat("{3,number,0'd '}{2,number,0}:{1,number,00}:{0,number,00}"); //$NON-NLS-1$

    // Both formats use the default locale and drop grouping, so in an English locale 12345.678
    // prints as "12345.68" and integers print like "1234567".
    cDecimalFormat = NumberFormat.getNumberInstance();
    cDecimalFormat.setMaximumFractionDigits(2);
    cDecimalFormat.setGroupingUsed(false);

    cIntegerFormat = NumberFormat.getIntegerInstance();
    cIntegerFormat.setGroupingUsed(false);
  }

  // own definition values
  // --------------------------------------------------------

  private KPIMeta mMetaData = null;

  /**
   * One entry per metadata counter, in metadata order; only entry 0 drives a JRatio value, while a
   * label value joins all entries.
   */
  private CounterValues[] mValuesArray = null;

  /**
   * The highest problemLevel over all counters, kept in step with the icon and gradient color by
   * setProblemLevel.
   */
  private State      mProblemLevel   = State.NORMAL;
  private Color      mGradientColor  = Colors.GREEN_GRADIENT;

  /**
   * Cached "_id1_id2..." suffix, built on first use by getGuiElementsNamePostfix.
   */
  private String     mGuiElementNamePostfix = null;
  /**
   * Set by setData, setThresholds and clear; updateToolTip resets it after rebuilding the text.
   */
  private boolean    mDirtyTooltip = true;

  // gui elements
  // --------------------------------------------------------

  private JLabel     mLabel = null;
  private JComponent mValue  = null;
  private JLabel	   mExceptionIcon = null;

  /**
   * Argument arrays for the two tooltip templates; slots 0 and 1 are fixed in init, and the value,
   * warning and problem slots are overwritten on every rebuild.
   */
  protected Object[] mToolTipArray;
  protected Object[] mToolTipWithThresholdsArray;

  public KPI(KPIMeta kpiMetaData) {
    super();
    // init must run before the focus setup, because it creates the counters and children and
    // computes the first tooltip.
    init(kpiMetaData);

    // Add focus support for accessibility
    setFocusable(true);
    AccessibilityHelper.addFocusBorderFocusAdapter(this);
  }

  /**
   * @see javax.accessibility.Accessible#getAccessibleContext()
   */
  public AccessibleContext getAccessibleContext() {
    // Created lazily; updateToolTip already calls this during construction, so the AccessibleKPI
    // exists once init returns.
    if(accessibleContext == null) {
      accessibleContext = new AccessibleKPI();
    }
    return accessibleContext;
  }

  /**
   * Order matters: mMetaData must be set before initializeGUI, which reads the label and builds
   * the name postfix from it, and both tooltip arrays must exist before updateToolTip formats
   * them.
   */
  protected void init(KPIMeta kpiMetaData) {
    if (kpiMetaData == null) {
      throw new IllegalArgumentException("kpiMetaData cannot be null");
    }
    mMetaData = kpiMetaData;

    // Each CounterValues starts with the NLS.NP placeholder and no thresholds; only the counter ID
    // is copied from the metadata.
    mValuesArray = new CounterValues[kpiMetaData.getKPICounterCount()];
    for (int i=0; i<mValuesArray.length; i++) {
      mValuesArray[i] = new CounterValues();
      mValuesArray[i].counterID = kpiMetaData.getKPICounter(i).getCounterID();
    }

    // gui
    initializeGUI();

    // tooltiptext
    String tooltipDescription = ""; //$NON-NLS-1$
    // A null tooltip text becomes an empty description, since MessageFormat would otherwise print
    // the word "null".
    if (mMetaData.getTooltipText() != null) {
      tooltipDescription = mMetaData.getTooltipText();
    }
    mToolTipArray = new Object[] {
      mMetaData.getLabel()   //0
      ,tooltipDescription    //1
      , ""                   // 2 space for counter data //$NON-NLS-1$
    };


    mToolTipWithThresholdsArray = new Object[] {
      mMetaData.getLabel()   //0
      ,tooltipDescription    //1
      , YELLOW_TRIANGLE_GIF  // 2
      , RED_DOT_GIF          // 3
      , ""                   // 4  space for counter data //$NON-NLS-1$
      , ""                   // 5  space for warning values //$NON-NLS-1$
      , ""                   // 6  space for problem values //$NON-NLS-1$

     };

    // mDirtyTooltip starts true, so this computes the initial tooltip showing the placeholders.
    updateToolTip();

  }

  protected void initializeGUI() {

    mLabel = new JLabel(mMetaData.getLabel());
    // Child names carry the counter-ID postfix, so counters "a" and "b" give "LABEL_a_b".
    mLabel.setName("LABEL"+getGuiElementsNamePostfix()); //$NON-NLS-1$
    mLabel.setFont(FontManager.getInstance().getFont(KPIFONTNAME, Font.PLAIN, 12));
    mLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.DARK_GRAY));

    mExceptionIcon = new JLabel();
    mExceptionIcon.setName("EXCP_ICON"+getGuiElementsNamePostfix()); //$NON-NLS-1$

    mValue = createValueComponent();
    mValue.setName("VALUE"+getGuiElementsNamePostfix()); //$NON-NLS-1$

    // the background gradient is painted in paintComponent
    setOpaque(false);
    setLayout(this);
    add(mLabel);
    add(mExceptionIcon);
    add(mValue);
    // The label was created with this same text, so the call changes nothing unless the label is
    // null, in which case it throws.
    setLabel(mMetaData.getLabel());
  }

  protected JComponent createValueComponent() {

    // A view type of "ratio" selects a JRatio; any other value, including null, selects a label.
    if ("ratio".equals(mMetaData.getViewType())) { //$NON-NLS-1$

    	mValue = new JRatio();
    } else {
      // initialize the bars value..
      mValue = new JLabel();

      ((JLabel)mValue).setFont(FontManager.getInstance().getFont(KPIFONTNAME, Font.BOLD, 14));
      ((JLabel)mValue).setHorizontalAlignment(SwingConstants.RIGHT);
    }


    return mValue;
  }

  public void removeLayoutComponent(Component comp) {
  }

  public void layoutContainer(Container parent) {
  	 synchronized (parent.getTreeLock()) {
  	 	 Dimension size = parent.getSize();
  	 	 Insets insets = parent.getInsets();

  	 	 layoutContainer(parent, insets.left+3, insets.top,
  	 	 				 size.width-insets.left-insets.right-3, //plus 3 to have a bigger gap between kpi when one kpi has the focus border
  	 	 				 size.height-insets.top-insets.bottom);
  	 }
  }

  protected Dimension getValuePreferredBounds() {
    return new Dimension(82, 18);
  }

  /**
   * The label gets whatever width the fixed value width leaves, the icon gets 16 pixels only when
   * an icon is set, and a label-style value gets the rest minus 3. For a 250-wide panel without
   * insets: startX 3, width 247, label 165 wide from x 3, value at 168 with width 79, or at 184
   * with width 63 when an icon shows.
   */
  protected void layoutContainer(Container parent, int startX, int startY, int containerWidth, int containerHeight) {
    synchronized (parent.getTreeLock()) {
      int x = startX;
      int width = containerWidth-getValuePreferredBounds().width;
      mLabel.setBounds(x, startY, width, containerHeight);

      x += width;
      if (mExceptionIcon.getIcon() == null) {
      	width = 0;
      }
      else {
      	width = 16;
      }
      mExceptionIcon.setBounds(x, startY, width, containerHeight);

      x += width;
      // A JRatio ignores the icon offset: it is 64x16 with its right edge one pixel inside the
      // area and is centered vertically, e.g. x 185 and y 1 in an 18-high area.
      if (mValue instanceof JRatio) {
    	  width = 64;
    	  x = startX+containerWidth-65;
    	  int y = startY+((containerHeight-16)/2);
      	  mValue.setBounds(x, y, width, 16);
      }
      else {
      	  width = startX + containerWidth - x - 3;
          mValue.setBounds(x, startY, width, containerHeight);
      }
    }
  }


  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Fixed minimum of 248 by 18 plus insets, independent of the label text.
   */
  public Dimension minimumLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      Dimension ret = new Dimension(248, 18);
      Insets insets = parent.getInsets();
      ret.width += insets.left + insets.right;
      ret.height += insets.top + insets.bottom;
      return ret;
    }
  }

  /**
   * Width is the fixed value width plus the larger of the label's preferred width and
   * minLabelWidth, and height is at least 18; a 120-pixel label with minLabelWidth 160 gives
   * 82+160=242 plus insets.
   */
  protected Dimension preferredLayoutSize(Container parent, int minLabelWidth) {
    synchronized (parent.getTreeLock()) {
      Dimension ret = (Dimension)getValuePreferredBounds().clone();
      Dimension pref = mLabel.getPreferredSize();
      if (pref.width > minLabelWidth) {
        ret.width += pref.width;
      }
      else {
        ret.width += minLabelWidth;
      }
      if (pref.height > ret.height) {
        ret.height = pref.height;
      }
      Insets insets = parent.getInsets();
      ret.width += insets.left + insets.right;
      ret.height += insets.top + insets.bottom;
      return ret;
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    // For short labels without insets this gives 242+6=248, the same as the minimum width.
    Dimension ret = preferredLayoutSize(parent, 160);
    //add 6 to have a bigger gap between 2 kpi when one of them has the focus contour (visible on jaws)
	ret.width += 6;
    return ret;
  }


  public KPIMeta getMetaData() {
    return mMetaData;
  }

  public void setLabel(String name) {
    if (name == null) {
      throw new IllegalArgumentException("label cannot be null or \"\"");
    }
    // Only a real text change triggers revalidate and repaint, since the label width feeds
    // preferredLayoutSize.
    if (!name.equals(mLabel.getText())) {
      mLabel.setText(name);
      revalidate();
      repaint();
    }
  }

  /**
   * Updates only the first counter with this ID, then redraws the value area; an ID that matches
   * no counter leaves every entry unchanged but still marks the tooltip dirty and redraws.
   */
  public void setData(String counterID, Object value) {
    if((counterID == null) || (counterID.length() == 0)) {
      throw new IllegalArgumentException("counterID cannot be null or \"\"");
    }
    if (value == null) {
      throw new IllegalArgumentException("value cannot be null");
    }
    mDirtyTooltip = true;

    boolean isNotRatio = !(mValue instanceof JRatio);
    for (int i=0; i<mValuesArray.length; i++) {
      if (mValuesArray[i].counterID.equals(counterID)) {
        // Numbers are formatted with the counter's unit only for label-style values; a JRatio
        // keeps the raw Number in value, so updateGUI can pass it on as a double.
        if ((value instanceof Number) && isNotRatio) {
          mValuesArray[i].valueAsNumber = (Number)value;
          mValuesArray[i].value = createValueAsString(counterID, (Number)value);
        }
        else {
          mValuesArray[i].valueAsNumber = null;

          KPICounterMeta meta = getCounterMeta(counterID);
          // Non-numeric input gets the unit symbol appended only when the counter has a unit and
          // the value is a non-empty String that doesn't start with 'N' or 'n'; "45" gains the
          // symbol, while "none" stays as it is.
          if (KPICounterMeta.UNIT_NONE != meta.getUnit()
              && value instanceof String
              && ((String)value).length() > 0
              && 'N' != ((String)value).charAt(0)
              && 'n' != ((String)value).charAt(0)) {
          	mValuesArray[i].value = new StringBuilder(((String)value)).append(meta.getUnit().SYMBOL).toString();
          }
          else {
          	mValuesArray[i].value = value;
          }
        }
        break;
      }
    }
    updateGUI();
  }


  /**
   * Stores the thresholds on every counter with this ID, then takes the highest problemLevel over
   * all counters by State.compareTo, so lowering one counter still keeps a higher level set on
   * another. setProblemLevel runs only when that maximum changes, and the value text is not
   * redrawn, only revalidated and repainted.
   */
  public void setThresholds(String counterID, State problemLevel, CMP_OP compareOperator, double warning, double problem) {
    if((counterID == null) || (counterID.length() == 0)) {
      throw new IllegalArgumentException("counterID cannot be null or \"\"");
    }
    if (problemLevel == null) {
      throw new IllegalArgumentException("problemLevel cannot be null");
    }
    if (compareOperator == null) {
      throw new IllegalArgumentException("compareOperator cannot be null");
    }
    State help = State.NORMAL;
    for (int i=0; i<mValuesArray.length; i++) {
      if (mValuesArray[i].counterID.equals(counterID)) {
        mValuesArray[i].compareOperator = compareOperator;
        mValuesArray[i].warning = warning;
        mValuesArray[i].problem = problem;
        mValuesArray[i].problemLevel = problemLevel;
      }
      if (help.compareTo(mValuesArray[i].problemLevel) < 0) {
        help = mValuesArray[i].problemLevel;
      }
    }
    if (mProblemLevel != help) {
      setProblemLevel(help);
    }

    mDirtyTooltip = true;

    revalidate();
    repaint();
  }


  /**
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  protected void paintComponent(Graphics g) {
    // In a high-contrast look and feel the gradient is skipped and only the normal panel painting
    // runs.
    if (!AccessibilityHelper.isHighContrastLAF()) {

      Graphics2D g2d = (Graphics2D)g;
      Paint oldPaint = g2d.getPaint();
      // The gradient runs from the state color at x 0 to white at the right edge and fills only
      // the clip; the previous paint is restored so later painting is not tinted.
      GradientPaint gp = new GradientPaint(0, 0, mGradientColor, getWidth()-1, 0, Color.WHITE);
      g2d.setPaint(gp);
      g2d.fill(g.getClip());
      g2d.setPaint(oldPaint);
    }
    super.paintComponent(g);
  }

  public State getProblemLevel() {
    return mProblemLevel;
  }

  public String getLabel() {
    return mLabel.getText();
  }

  /**
   * Resets the counter to NORMAL with no thresholds; the log entry argument is not read.
   */
  public void removeThresholds(String counterID, PeriodicExceptionLogEntry logEntry) {
    setThresholds(counterID, State.NORMAL, CMP_OP.GREATER, Double.NaN, Double.NaN);
  }

  /**
   * Sets every counter from the map by counter ID; a counter with no entry or a null entry goes
   * back to the NLS.NP placeholder, whereas the single-counter setData leaves other counters
   * untouched. The number, unit and ratio rules are the same as there.
   */
  public void setData(Map data) {
    mDirtyTooltip = true;

    boolean isNotRatio = !(mValue instanceof JRatio);
    for (int i=0; i<mValuesArray.length; i++) {
      Object dataValue = data.get(mValuesArray[i].counterID);
      if (dataValue != null) {
        if (isNotRatio && dataValue instanceof Number) {
          mValuesArray[i].valueAsNumber = (Number)dataValue;
          mValuesArray[i].value = createValueAsString(mValuesArray[i].counterID, (Number)dataValue);
        }
        else {
          mValuesArray[i].valueAsNumber = null;
          
          KPICounterMeta meta = getCounterMeta(mValuesArray[i].counterID);
          if (KPICounterMeta.UNIT_NONE != meta.getUnit()
              && dataValue instanceof String
              && ((String)dataValue).length() > 0
              && 'N' != ((String)dataValue).charAt(0)
              && 'n' != ((String)dataValue).charAt(0)) {
          	mValuesArray[i].value = new StringBuilder(((String)dataValue)).append(meta.getUnit().SYMBOL).toString();
          }
          else {
            mValuesArray[i].value = dataValue;
          }
        }
      }
      else {
        mValuesArray[i].valueAsNumber = null;
        mValuesArray[i].value = NLS.NP;
      }
    }
    updateGUI();
  }

  /**
   * The state comes from the log entry's first record: an ERRORLEVEL of "WARNING" gives
   * WARNING_EXCP, and any other value or none gives PROBLEM_EXCP.
   */
  public void setThresholds(String counterID, PeriodicExceptionLogEntry logEntry) {

    // we need to map the state
    State exceptionLevel = State.PROBLEM_EXCP;
    Map curLogRec = logEntry.getLogRecord(0);
    Object obj = curLogRec.get("ERRORLEVEL"); //$NON-NLS-1$
    if ("WARNING".equals(obj)) { //$NON-NLS-1$
      exceptionLevel = State.WARNING_EXCP;
    }

    // The criterion is passed to isThresholdPossiblyInvalid before its thresholds and compare mode
    // are read; the returned flag does not affect the result.
    Threshold.Criterion crit = new Threshold.Criterion();
    logEntry.isThresholdPossiblyInvalid(crit);

    double warningThreshold = crit.getWarningThreshold();
    double problemThreshold = crit.getProblemThreshold();
    CMP_OP compareOperator = CMP_OP.GREATER;
    // map the compare mode of the criterion, everything else stays "greater"
    switch (crit.getCompareMode()) {
      case 10:  compareOperator = CMP_OP.LESS;     break;
      case 12:  compareOperator = CMP_OP.EQUAL;    break;
      default:  break;
    }
    setThresholds(counterID, exceptionLevel, compareOperator, warningThreshold, problemThreshold);
  }


  protected CounterValues[] getValues() {
  	return mValuesArray;
  }

  /**
   * Builds three " / "-joined lists with one slot per counter (values, warning ranges and problem
   * limits), using NLS.NP for unset entries; a warning or problem on any counter switches to the
   * template with thresholds.
   */
  protected String createToolTipText() {
    boolean isThreshold = false;
    StringBuffer value   = new StringBuffer();
    StringBuffer problem = new StringBuffer();
    StringBuffer warning = new StringBuffer();
    for (int i=0; i<mValuesArray.length; i++) {

      if (i > 0) {
        value.append(" / ");
        problem.append(" / ");
        warning.append(" / ");
      }

      if (mValuesArray[i].value == null) {
        value.append(NLS.NP);
      }
      else if (mValue instanceof JRatio) {
        value.append(((JRatio)mValue).getValueAsFormattedString());
      }
      else {
        value.append(mValuesArray[i].value);
      }

      if (IS_DEBUG && mValuesArray[i].valueAsNumber != null) {
        value.append(" (").append(mValuesArray[i].valueAsNumber).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
      }

      if (!Double.isNaN(mValuesArray[i].problem)) {
        isThreshold = true;
        problem.append(mValuesArray[i].compareOperator.HTML_SIGN).append(mValuesArray[i].problem);
      }
      else {
        problem.append(NLS.NP);
      }

      // With both a warning and a problem under GREATER or LESS, the warning shows as a range:
      // warning 80 and problem 90 give "80.0 - 90.0", and the problem list shows the operator's
      // sign before 90.0. Under EQUAL, or with no problem value, the sign goes before the warning
      // alone.
      if (!Double.isNaN(mValuesArray[i].warning)) {
        isThreshold = true;
        if (mValuesArray[i].compareOperator == CMP_OP.EQUAL
            || Double.isNaN(mValuesArray[i].problem)) {
          warning.append(mValuesArray[i].compareOperator.HTML_SIGN).append(mValuesArray[i].warning);
        }
        else {
          warning.append(mValuesArray[i].warning).append(" - ").append(mValuesArray[i].problem); //$NON-NLS-1$
        }
      }
      else {
        warning.append(NLS.NP);
      }

    }
		String ret = null;
    if (isThreshold) {
      mToolTipWithThresholdsArray[4] = value;
      mToolTipWithThresholdsArray[5] = warning;
      mToolTipWithThresholdsArray[6] = problem;
      ret = cToolTipWithThresholdsFormater.format(mToolTipWithThresholdsArray);
    }
    else {
    	mToolTipArray[2] = value;
    	ret = cToolTipFormater.format(mToolTipArray);
    }
		
		return ret;
  }


  /**
   * Rebuilds only when dirty and is called from getToolTipText and getAccessibleDescription, so
   * many data updates between two tooltip requests cost a single formatting pass.
   */
  private void updateToolTip() {
    if (mDirtyTooltip) {
      mDirtyTooltip = false;
      String text = createToolTipText();
      // modify the tool tip for nice output when using screen reader
      getAccessibleContext().setAccessibleDescription(AccessibilityHelper.cleanHTMLString(text));
      setToolTipText(text);
    }
  }

  /**
   * Resets the level, icon and gradient to normal, sets every counter to no value and no
   * thresholds, and blanks the value component; the null values appear as NLS.NP in the tooltip.
   */
  public void clear() {
    setProblemLevel(State.NORMAL);
    mDirtyTooltip = true;
    for (int i=0; i<mValuesArray.length; i++) {
      mValuesArray[i].value           = null;
      mValuesArray[i].valueAsNumber   = null;
      mValuesArray[i].problemLevel    = State.NORMAL;
      mValuesArray[i].compareOperator = CMP_OP.GREATER;
      mValuesArray[i].problem         = Double.NaN;
      mValuesArray[i].warning         = Double.NaN;
    }
    if (mValue instanceof JRatio) {
      ((JRatio)mValue).setValue(Double.NaN);
      ((JRatio)mValue).setText("");
    }
    else if (mValue instanceof JLabel) {
      ((JLabel)mValue).setText("");
    }
  }

  private void setProblemLevel(State problemLevel) {
    if (problemLevel == null) {
      throw new IllegalArgumentException("problemLevel cannot be null");
    }

    // Only WARNING_EXCP and PROBLEM_EXCP set an icon and a colored gradient; every other state
    // clears the icon, which shrinks the icon slot to zero width in layout.
    if (problemLevel == State.WARNING_EXCP) {
      mExceptionIcon.setIcon(Icons.WARNING_EXCP_ICON);
      mGradientColor = Colors.YELLOW_GRADIENT;
    }
    else if (problemLevel == State.PROBLEM_EXCP) {
      mExceptionIcon.setIcon(Icons.PROBLEM_EXCP_ICON);
      mGradientColor = Colors.RED_GRADIENT;
    }
    else {
      mExceptionIcon.setIcon(null);
      mGradientColor = Colors.GREEN_GRADIENT;
    }

    if (mValue instanceof JRatio) {
      ((JRatio)mValue).setProblemLevel(problemLevel);
    }

    // Assigned last, since setThresholds compares mProblemLevel with the new maximum before
    // calling this.
    mProblemLevel = problemLevel;
  }

  /**
   * Integer and Long print as whole numbers and Double with at most two decimals (3.14159 becomes
   * "3.14"); any other Number type is traced as an error and shown as an empty string.
   */
  protected String createValueWithoutUnitAsString(String counterID, Number number) {
    String ret = null;
    if (number instanceof Integer
        || number instanceof Long) {
      ret = cIntegerFormat.format(number.longValue());
    }
    else if (number instanceof Double) {
      ret = cDecimalFormat.format(number.doubleValue());
    }
    else {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR
                          , "KPI.CVWUAS: counterID: " + counterID + " - number class: " + number.getClass().getName());
      ret = "";
    }
    return ret;
  }

  /**
   * Splits milliseconds into days, hours, minutes and seconds and drops the sub-second part:
   * 3,725,000 ms is 3725 s, which leaves 5 s and 62 min, i.e. 2 min and 1 hour, giving "1:02:05";
   * 90,061,000 ms includes one day and prints "1d 1:01:01".
   */
  protected String createMilliSecValueAsString(Number number) {
  	
  	String ret = null;
    long value = number.longValue();

    // 1. ms to sec
    value /= 1000L;
    // 2. sec
    int sec = (int)(value % (long)60);
    value /= (long)60;
    // 3. min
    int min = (int)(value % (long)60);
    value /= (long)60;
    // 4. hours
    int hours = (int)(value % (long)24);
    // 5. days
    long days = (value /= (long)24);

    if (days > 0)
      ret = cElapsedTimeWithDaysFormat.format(new Object[] {new Integer(sec), new Integer(min), new Integer(hours), new Long(days)});
    else
      ret = cElapsedTimeFormat.format(new Object[] {new Integer(sec), new Integer(min), new Integer(hours)});
    return ret;
  }


  /**
   * This method creates counter value as string using the corresponding meta counter.
   * It shouldn't be necessary to call this method, if you use the default methods for
   * setting data values.
   */
  protected String createValueAsString(String counterID, Number number) {
  	
    KPICounterMeta meta = getCounterMeta(counterID);
    String ret = null;

    KPICounterMeta.UNIT unit = meta.getUnit();
    KPICounterMeta.UNIT unitBackup = unit;
    // With no unit, or with hideUnitIfLET set and the value at most getHideUnitValue, the number
    // is printed bare.
    if (unit == KPICounterMeta.UNIT_NONE
   		  || (meta.hideUnitIfLET() && number.longValue() <= meta.getHideUnitValue())) {

      ret = createValueWithoutUnitAsString(counterID, number);
    }
    else {
    	
    	// Millisecond counters above 9000 switch to the elapsed-time form; at 9000 or below they
    	// go through the scaling below.
    	if (unit == KPICounterMeta.UNIT_MSEC
    		  	&& number.longValue() > 9000 ) {
    		 
    		ret = createMilliSecValueAsString(number);
        }
        else if ((number instanceof Long) && number.longValue() > Integer.MAX_VALUE) {
          long value = number.longValue();
          long valueBackup = value;
          while (unit.NEXT != null && value > 99) {
          	valueBackup = value;
            value /= unit.FACTOR;
            unitBackup = unit;
            unit = unit.NEXT;
          }
          if (value < 10) {
          	value = valueBackup;
          	unit = unitBackup;
          }
          ret = new StringBuilder(cIntegerFormat.format(value)).append(unit.SYMBOL).toString();
        }
        else {
          // Other numbers scale the same way as doubles; a step is undone when the value falls
          // below 1, or below 10 in a unit without decimals. With a FACTOR of 1000, 2500 becomes
          // 2.5 in the next unit if that unit supports decimals, and otherwise stays 2500 in the
          // first unit.
          double value = number.doubleValue();
          double valueBackup = value;
          while (unit.NEXT != null && value > 99) {
        	valueBackup = value;
            value /= unit.FACTOR;
            unitBackup = unit;
            unit = unit.NEXT;
          }
          if ((value < 10 && !unit.SUPPORT_DECIMALS)
        	  || value < 1) {
          	value = valueBackup;
          	unit = unitBackup;
          }
          // The chosen unit decides the format: with decimals allowed, up to two fraction digits;
          // otherwise the value is rounded to a whole number.
          if (unit.SUPPORT_DECIMALS) {
            ret = new StringBuilder(cDecimalFormat.format(value)).append(unit.SYMBOL).toString();
          }
          else {
            ret = new StringBuilder(cIntegerFormat.format(value)).append(unit.SYMBOL).toString();
          }
        }
    }
    return ret;
  }

  /**
   * Scans from the last counter backwards and returns the first ID match, or null when nothing
   * matches.
   */
  protected KPICounterMeta getCounterMeta(String counterID) {
    KPICounterMeta ret = null;
    for (int i=mMetaData.getKPICounterCount()-1; i>=0; i--) {
      KPICounterMeta counterMeta = mMetaData.getKPICounter(i);
      if (counterMeta.getCounterID().equals(counterID)) {
        ret = counterMeta;
        break;
      }
    }
    return ret;
  }

  /**
   * Refreshes the cached text first, so Swing's tooltip manager always sees data from the latest
   * setData or setThresholds.
   */
  public String getToolTipText() {
    updateToolTip();
    return super.getToolTipText();
  }


  /**
   * A JRatio shows counter 0 as a number, or gets NaN plus the text when counter 0 holds a
   * non-number such as NLS.NP; a label joins all counters' values with " / ", e.g. "12 / 34".
   */
  protected void updateGUI() {

    if (mValue instanceof JRatio) {
      Object value = mValuesArray[0].value;
      if (value instanceof Number) {
        ((JRatio)mValue).setValue(((Number)value).doubleValue());
      }
      else {
        ((JRatio)mValue).setValue(Double.NaN);
        ((JRatio)mValue).setText(value.toString());
      }
    } else if (mValue instanceof JLabel) {
      StringBuffer buf = new StringBuffer();
      buf.append(mValuesArray[0].value.toString());
      for (int i = 1; i<mValuesArray.length; i++) {
        buf.append(" / ").append(mValuesArray[i].value.toString());
      }
      ((JLabel)mValue).setText(buf.toString());
    }

    revalidate();
    repaint();
  }

  public void dispose() {
  	Container parent = getParent();
  	if (parent != null) {
  	  parent.remove(this);
  	}
    removeAll();
  }

  /**
   * Built once: counters "a" and "b" give "_a_b"; the buffer is sized at eight characters per
   * counter and emptied after use.
   */
  protected String getGuiElementsNamePostfix() {
  	if (mGuiElementNamePostfix == null) {
      // we have to create the post fix
      int cc = mMetaData.getKPICounterCount();
      StringBuffer name = new StringBuffer(cc * 8); // 8 according to guessing			
      for (int i=0; i<cc; i++) {
      	name.append('_').append(mMetaData.getKPICounter(i).getCounterID());
      }
      mGuiElementNamePostfix = name.toString();
      name.setLength(0);
      name.trimToSize();
      name = null;
  	}
    return mGuiElementNamePostfix;
  }


  /**
   * Reports numbers only for counters whose last value was a Number given to a label-style KPI;
   * for a JRatio or for string input every getter returns null.
   */
  private class AccessibleKPIValue implements AccessibleValue {
    
    public AccessibleKPIValue() {
      super();
    }

    private Number getValue(int index) {
      Number v = null;
      if(getValues() != null && getValues().length > index) {
        KPI.CounterValues cv = getValues()[index];
        if(cv.valueAsNumber != null) {
          v = cv.valueAsNumber;
        }
      }
      return v;
    }

    public Number getCurrentAccessibleValue() {
      return getValue(0);
    }

    /**
     * The maximum is counter 1's number when present and falls back to counter 0; current and
     * minimum both report counter 0.
     */
    public Number getMaximumAccessibleValue() {
      Number num = getValue(1);
      if(num == null) {
          num = getValue(0);
      }
      return num;
    }

    public Number getMinimumAccessibleValue() {
      return getValue(0);
    }

    /**
     * Always refuses, so assistive technology cannot change the displayed value.
     */
    public boolean setCurrentAccessibleValue(Number n) {
      return false;
    }
    
  }
  
  /**
   * Class implementing the Accessibility part for the component 
   * KPI 
   *
   */
  protected class AccessibleKPI extends JPanel.AccessibleJPanel {
      
    /**
     * Attributes initialization
     */
    private AccessibleValue accValue = null;

    protected AccessibleKPI() {
      super();
    }

    /**
     * @see javax.accessibility.AccessibleContext#getAccessibleDescription()
     */
    public String getAccessibleDescription() {
      // The description is the cleaned tooltip text, so it is refreshed first in case data changed
      // since the last tooltip request.
      KPI.this.updateToolTip();
      return super.getAccessibleDescription();
    }

    /**
     * @see javax.accessibility.AccessibleContext#getAccessibleName()
     */
    public String getAccessibleName() {
      // The label text is used when no accessible name has been set explicitly.
      String accName = super.getAccessibleName();
      if(accName == null) {
        accName = KPI.this.getLabel();
      }
      return accName;
    }

    /**
     * Implementation of getAccessibleValue()
     * 
     * @see javax.accessibility.AccessibleContext#getAccessibleValue()
     */
    public AccessibleValue getAccessibleValue() {
      if(accValue == null) {
        accValue = new KPI.AccessibleKPIValue();
      }
      return accValue;
    }
  }
}
