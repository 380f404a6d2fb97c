package com.ibm.db2pm.exception.settings;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** 
 * Accept all directories and all files ending with .aif, .au, .wav, .mid or .rmf
 * 
 */
class ExtensionFileFilter extends FileFilter
{
  
  private final ExceptionPropertiesDialog dialog;
  
  /** Constructor
   * @param iDialog 
   * */
  ExtensionFileFilter(ExceptionPropertiesDialog iDialog)
  {
    dialog = iDialog;
  }
  
  /**
   * Accept all directories. All files with '.aif', '.au', '.wav', '.mid' or '.rmf' at the end of the name.
   * 
   * @param f
   * @return <code>true</code> if the file should be displayed in the file chooser
   * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
   */
  public boolean accept(File f)
  {
    // accept all directories
    if (f.isDirectory())
    {
      // Directories are always accepted so the user can navigate through them.
      return true;
    }
    
    // The whole name is lowercased, so "Alarm.WAV" becomes "alarm.wav" and is accepted.
    String extension = f.getName().toLowerCase();
    if (extension != null)
    {
      // Matching is by suffix alone: "x.au" is accepted, while "x.aiff" is rejected.
      if (extension.endsWith(".aif") || 
          extension.endsWith(".au") ||
          extension.endsWith(".wav") ||
          extension.endsWith(".mid") ||
          extension.endsWith(".rmf"))
      {
        return true;
      }
    }
    
    // all other files won't get accepted
    return false;

  } // accept()


  /* (non-Javadoc)
   * @see javax.swing.filechooser.FileFilter#getDescription()
   */
  public String getDescription()
  {
    // This text is fixed and not taken from a resource bundle.
    return "Media files(*.aif,*.au,*.wav,*.mid,*.rmf)";
    
  } // getDescription()


} // class ExtensionFileFilter
