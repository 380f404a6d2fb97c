package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.FontMetrics;

/**
 * 
 * This is the base interface for
 * CounterValueLabel and CounterValueTextField which represent
 * the value of a counter variable.
 *
 */
public interface CounterValue {

  /**
   * The copyright string.
   */
  public static final String COPYRIGHT =
  "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

  /**
   * Implicitly public static final. Implementations pass it to
   * CounterValueTools.getLineBrokenHTMLString as the line length of the tooltip shown when the
   * text is wider than the component.
   */
  static final int charsPerToolTipLine = 40;
  
  // accessors and mutators
  int getAlignment();
  int getColumnNumber();
  String getData();
  int getDimension();
  int getHeight(FontMetrics metrics);
  int getWidth(FontMetrics metrics);

  void initialize();

  boolean isLastMatrixElement();
  boolean isMatrixElement();
  boolean isWSCalculated();

  void setAlignment(int align);
  void setColumnNumber(int columnNumber);
  void setData(String data);
  
  /**
   * Set the demoMode
   * @param demoMode
   */
  void setDemoMode(boolean demoMode);
  
  /**
   * Set the designMode
   * @param designMode
   */
  void setDesignMode(boolean designMode);

  /**
   * Set the developmentMode value. If true, then the in-place layout works.
   * @param developmentMode
   */
  void setDevelopmentMode(boolean developmentMode);
  
  void setDimension(int dimensions);

  void setLastMatrixElement(boolean b);
  void setMatrixElement(boolean b);

  /**
   * Both implementations throw when the node is null or has no "symbname" attribute. Otherwise
   * they set the component name from that attribute.
   */
  void setNode(Element counterNode) throws PMInternalException;

  void setWSCalculated(boolean wsCalculated);

}
