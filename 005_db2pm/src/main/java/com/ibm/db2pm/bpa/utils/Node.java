/*
 * Holds the display and data attributes of one navigation item: a label that toString returns, a
 * tooltip, an icon type, chart settings, a name-to-value map, a link to its XML definition and a
 * few display strings. Values are set through the constructors or plain setters and read back
 * unchanged; the class does no checking or derivation of its own.
 */
package com.ibm.db2pm.bpa.utils;

import com.ibm.db2pm.services.model.xml.tree.Element;

import java.net.URL;
import java.util.HashMap;

public class Node
{
  /**
   * Text, tooltip, keyValue, headline, location, element and the map stay null until set, while
   * displayPath, mode and scrollLabel start as empty strings, so callers can compare or append to
   * those three without a null check.
   */
  private String text = null;
  private String tooltip = null;
  private int iconType = 0;
  private boolean drawable = false;
  private int chartType = 0;
  private HashMap mappingNameToValue = null;
  private String displayPath = "";
  private Element element = null;
  private String keyValue = null;
  private String mode = "";
  private String scrollLabel = "";
  private URL location = null;
  private String headline = null;

  public Node(String text, String tooltip, int iconType)
  {
    this.text = text;
    this.tooltip = tooltip;
    this.iconType = iconType;
    // The two shorter constructors fix chartType at 12; only the five-argument one lets the caller
    // choose it, and drawable stays false unless passed in or set later.
    this.chartType = 12;
  }

  public Node(String text, String tooltip, int iconType, boolean drawable)
  {
    this.text = text;
    this.tooltip = tooltip;
    this.iconType = iconType;
    this.drawable = drawable;
    this.chartType = 12;
  }

  public Node(String text, String tooltip, int iconType, boolean drawable,
      int chartType)
  {
    this.text = text;
    this.tooltip = tooltip;
    this.iconType = iconType;
    this.drawable = drawable;
    this.chartType = chartType;
  }

  public void setData(HashMap mappingNameToValue)
  {
    // The map reference is kept as given, so later changes the caller makes to it show through
    // getData.
    this.mappingNameToValue = mappingNameToValue;
  }

  public HashMap getData()
  {
    return this.mappingNameToValue;
  }

  public String getHeadline()
  {
    return headline;
  }

  public void setHeadline(String headline)
  {
    this.headline = headline;
  }

  public String getDisplayPath()
  {
    return this.displayPath;
  }

  public void setDisplayPath(String displayPath)
  {
    this.displayPath = displayPath;
  }

  /**
   * Returns the raw label, which is null if the constructor was given null.
   */
  public String toString()
  {
    return text;
  }

  public String getTooltipText()
  {
    return tooltip;
  }

  public int getIconType()
  {
    return iconType;
  }

  public boolean isDrawable()
  {
    return drawable;
  }

  public URL getLocation()
  {
    return location;
  }

  public void setDrawable(boolean drawable)
  {
    this.drawable = drawable;
  }

  public int getChartType()
  {
    return chartType;
  }

  public void setChartType(int chartType)
  {
    this.chartType = chartType;
  }

  public String getKeyValue()
  {
    return keyValue;
  }

  public void setKeyValue(String keyValue)
  {
    this.keyValue = keyValue;
  }

  public void setReferenceToXmlDefinition(Element xmlElement)
  {
    this.element = xmlElement;
  }

  public Element getReferenceToXmlDefinition()
  {
    return element;
  }

  public String getMode()
  {
    return mode;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public void setLocation(URL url)
  {
    location = url;
  }

  public String getScrollLabel()
  {
    return scrollLabel;
  }

  public void setScrollLabel(String scrollLabel)
  {
    this.scrollLabel = scrollLabel;
  }

}
