package com.ibm.db2pm.services.swing.html;

/**
 * HTML tags with their start and end tag strings
 */
public enum HTMLTag {
  
  /**
   * Each constant builds its tags from the name, for example "b" gives "<b>" and "</b>".
   */
  HTML("html"), //$NON-NLS-1$
  BODY("body"), //$NON-NLS-1$
  BOLD("b"), //$NON-NLS-1$
  ITALIC("i"), //$NON-NLS-1$
  /**
   * LINE_BREAK gets an end tag by the same rule as every other constant.
   */
  LINE_BREAK("br"); //$NON-NLS-1$
  
  private static final String COPYRIGHT = new String(
                                                     "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                                     "5724-F89\n" + //$NON-NLS-1$
                                                     "5724-F90\n" + //$NON-NLS-1$
                                                     "5655-J49\n" + //$NON-NLS-1$
                                                     "5655-J50\n" + //$NON-NLS-1$
                                                     "5697-H82\n" + //$NON-NLS-1$
                                                     "\n" + //$NON-NLS-1$
                                                     "(C) Copyright IBM Corp. 1985, 2009.\n");//$NON-NLS-1$

  // Field
  
  private String startTag;

  // Constant
  
  private final String endTag;
  private final String tagName;
  
  /**
   * Creation
   */
  HTMLTag(String _tagName) {
    
    // Both tags are built once per constant, so the getters return the same strings on every call.
    startTag = new StringBuilder("<").append(_tagName).append(">").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    endTag = new StringBuilder("</").append(_tagName).append(">").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$    
    tagName = _tagName;
  }

  /**
   * @return a start tag like <i>this example<i>
   */
  public final String getStartTag() {
    
    return startTag;
  }

  /**
   * Ability to add an inline style attribute
   * @param inlineStyle an attribute like <i>style="color:blue";<i>
   * @return a start tag like <i>this example<i>
   */
  public final String getStartTag(String inlineStyle) {
    
    // A null style falls back to the cached tag without an attribute.
    if (inlineStyle == null) {
      return getStartTag();
    }
    
    // A space separates the name from the style, for example "<body style=x>". An empty style
    // still adds the space.
    return new StringBuilder("<").append(tagName).append(" ").append(inlineStyle).append(">").toString();  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  }
  
  /**
   * @return an end tag like <i>this example</i>
   */
  public final String getEndTag() {
    
    return endTag;
  }
}
