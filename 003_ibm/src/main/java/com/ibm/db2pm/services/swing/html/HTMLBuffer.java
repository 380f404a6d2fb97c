package com.ibm.db2pm.services.swing.html;

/**
 * Purpose: A generic StringBuffer for HTML content
 */
public class HTMLBuffer {

  // Constant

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

  private final StringBuffer buffer = new StringBuffer();
  /**
   * This is fixed by the constructor. toString relies on it to decide whether closing tags belong
   * to the opening tags already in the buffer.
   */
  private boolean addHTMLHeaderAndFooter = true;

  // Creation

  /**
   * @param addHTMLHeaderAndFooter
   *        if true this buffer does have a valid start and end Tag (<html><body>...</body></html>)
   * @param bodyInlineStyle
   *        an optional inline style attribute, ignored if addHTMLHeaderAndFooter is false
   * @see HTMLBuffer#HTMLBuffer()
   */
  public HTMLBuffer(boolean addHTMLHeaderAndFooter, String bodyInlineStyle) {

    this.addHTMLHeaderAndFooter = addHTMLHeaderAndFooter;
    // Only the opening tags are stored here. The closing tags are added by toString, so content
    // can keep being appended after the header.
    if (addHTMLHeaderAndFooter) {

      buffer.append(HTMLTag.HTML.getStartTag());
      // A null style gives a plain body start tag. A non-null style is inserted as given.
      buffer.append(HTMLTag.BODY.getStartTag(bodyInlineStyle));
    }
  }

  /**
   * Creates a html buffer with a valid header and a valid footer.
   * This means the html and body tags will be set as begin and end tags.
   * @see HTMLBuffer#toString
   * @see HTMLBuffer#HTMLBuffer(boolean, String)
   */
  public HTMLBuffer() {

    // Wraps the content in html and body tags, with no body style.
    this(true, null);
  }

  // API
  
  /**
   * @see StringBuffer#append(String)
   */
  public final HTMLBuffer append(String str) {
    
    buffer.append(str);
    return this;
  }

  /**
   * @see StringBuffer#append(Object)
   */
  public final HTMLBuffer append(Object obj) {

    buffer.append(obj);
    return this;
  }

  /**
   * @see StringBuffer#append(boolean)
   */
  public final HTMLBuffer append(boolean bool) {

    buffer.append(bool);
    return this;
  }

  /**
   * @see StringBuffer#append(double)
   */
  public final HTMLBuffer append(double d) {

    buffer.append(d);
    return this;
  }

  /**
   * @see StringBuffer#append(int)
   */
  public final HTMLBuffer append(int i) {

    buffer.append(i);
    return this;
  }

  /**
   * @see StringBuffer#append(long)
   */
  public final HTMLBuffer append(long l) {

    buffer.append(l);
    return this;
  }

  /**
   * Appends the str inside a Tag
   * @param str the string to append
   * @param tag the tag that wraps str
   */
  public final HTMLBuffer append(String str, HTMLTag tag) {

    // The content goes between the tags as given, with no escaping of markup characters.
    buffer.append(tag.getStartTag());
    buffer.append(str);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Appends the obj inside a Tag
   * @param obj the object to append
   * @param tag the tag that wraps obj
   */
  public final HTMLBuffer append(Object obj, HTMLTag tag) {

    buffer.append(tag.getStartTag());
    buffer.append(obj);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Appends the boolean inside a Tag
   * @param bool the boolean to append
   * @param tag the tag that wraps bool
   */
  public final HTMLBuffer append(boolean bool, HTMLTag tag) {

    buffer.append(tag.getStartTag());
    buffer.append(bool);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Appends the start tag of tag to the buffer
   * @param tag the tag to append
   */
  public final HTMLBuffer append(HTMLTag tag) {

    // This writes only the start tag. The caller must append any matching end tag.
    buffer.append(tag.getStartTag());
    return this;
  }

  /**
   * Appends d inside a Tag
   * @param d the double to append
   * @param tag the tag that wraps d
   */
  public final HTMLBuffer append(double d, HTMLTag tag) {

    buffer.append(tag.getStartTag());
    buffer.append(d);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Appends i inside a Tag
   * @param i the int to append
   * @param tag the tag that wraps i
   */
  public final HTMLBuffer append(int i, HTMLTag tag) {

    buffer.append(tag.getStartTag());
    buffer.append(i);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Appends l inside a Tag
   * @param l the long to append
   * @param tag the tag that wraps l
   */
  public final HTMLBuffer append(long l, HTMLTag tag) {

    buffer.append(tag.getStartTag());
    buffer.append(l);
    buffer.append(tag.getEndTag());
    return this;
  }

  /**
   * Return the complete html and body tag if header and footer were requested.
   * Otherwise the content of the buffer without any tag.
   * @see HTMLBuffer#HTMLBuffer()
   */
  @Override
  public String toString() {

    if (addHTMLHeaderAndFooter) {
      // Closing tags go on a copy, so the buffer stays open. Repeated calls and further appends
      // still give exactly one body and html close.
      StringBuffer completeHtml = new StringBuffer(buffer.toString());
      completeHtml.append(HTMLTag.BODY.getEndTag());
      completeHtml.append(HTMLTag.HTML.getEndTag());
      return completeHtml.toString();
    } else
      return buffer.toString();
  }

}
