/*
 * Rebuilds db2plug.zip in a given directory so that it holds the plugin files for one DB2 version,
 * or none of them when uninstalling. install checks the directory, turns the version into a bit
 * mask and calls mergeWithArchive. That method has createCompositArchive build a new uncompressed
 * archive in memory: entries of the existing archive outside the plugin package are copied first,
 * then the matching plugin files are read from the classpath and appended. The bytes then replace
 * the file, or the file is deleted when no entry was written. The zip streams live in instance
 * fields that createCompositArchive sets up before the reader methods write to them.
 */
package com.ibm.db2pm.ccplugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Installer for the base Control Center plugin.
 * 
 * Usage: specify the target directory and the DB2 version as parameters.
 * DB2 version must be either '7' or '8'.
 * @see #install(String,int)
 * @see #main(String[])
 */
public class Installer
{
   /**
    * Pairs a plugin file path, relative to PACKAGEROOT, with the DB2 versions that need it.
    */
   private static class InstallItem
   {
      public String name = null;
      /**
       * Bit mask of V7ITEM and V8ITEM; an item is installed when it shares a bit with the
       * requested version.
       */
      public int version = 0;
      
      public InstallItem(String itemName, int itemVersion)
      {
         name = itemName;
         version = itemVersion;
      }
   }
   
   /**
    * Bit flags, so a file used by both versions carries V7ITEM | V8ITEM = 3 and matches either
    * request.
    */
   private final static int V8ITEM = 1;
   private final static int V7ITEM = 2;
   private final static int NOTHING = 0;
   /**
    * Passed as the DB2 version to request an uninstall, which install maps to NOTHING so no plugin
    * files are appended.
    */
   private final static int UNINSTALL = -100;

   /**
    * Entries whose names start with this prefix count as the plugin's own; they are dropped from
    * the old archive and written again from the classpath.
    */
   private final static String PACKAGEROOT = "com/ibm/db2pm/ccplugin";
   private static final String ARCHIVE = "db2plug.zip";

   /**
    * Created anew by createCompositArchive for each build; the other private methods write entries
    * through m_zipOutputStream.
    */
   private ByteArrayOutputStream m_rawOutputStream = null;
   private ZipOutputStream m_zipOutputStream = null;
   
   /**
    * One timestamp shared by every plugin entry written by this instance.
    */
   private long m_createDate = System.currentTimeMillis();
   /**
    * Reused read buffer of 64 KB for readStreamToBuffer, so an Installer should not read from two
    * streams at once.
    */
   private byte[] m_block = new byte[65536];   

   /**
    * Replaces the archive at fileName with the rebuilt content, or deletes it when the rebuilt
    * archive is empty.
    */
   private void mergeWithArchive(String fileName, int version) throws InstallerException
   {
      BufferedOutputStream outStream = null;
      byte[] rawArchiveContent = null;
      
      // The old archive is read in full and closed inside this call, before the FileOutputStream
      // below truncates the same file.
      rawArchiveContent = createCompositArchive(new File(fileName), version);
      
      // A null result means no entry was written, as in an uninstall where the archive held only
      // plugin entries.
      if(rawArchiveContent != null && rawArchiveContent.length > 0)
      {
         try
         {
            // Opening the stream truncates the old file; a failure here or in the write is
            // reported as code 5.
            outStream = new BufferedOutputStream(new FileOutputStream(fileName));
            outStream.write(rawArchiveContent);
         }
         catch(Throwable thr)
         {
            throw new InstallerException(5, thr,
                                         "Error writing the resulting archive " + fileName);
         }
         finally
         {
            if(outStream != null)
            {
               try
               {
                  outStream.close();
               }
               catch(Throwable nix) {}
            }
         }
      }
      else
      {
         // Nothing is left to keep, so the file is removed instead of leaving an archive without
         // entries.
         File file = new File(fileName);
         
         try
         {
            if(file.exists() && file.isFile())
            {
               // The code 15 thrown here is caught just below and thrown again as code 15 with the
               // message attached.
               if(!file.delete())
               {
                  throw new InstallerException(15);
               }
            }
         }
         catch(Throwable thr)
         {
            throw new InstallerException(15, thr,
                                         "Error deleting empty plugin file.");
         }
      }
   }

   /**
    * Returns the bytes of a new STORED archive, or null when nothing was written to it.
    */
   private byte[] createCompositArchive(File source, int version) throws InstallerException
   {
      byte[] ret = (byte[])null;
      
      // Fresh streams on every call, so content from an earlier build does not leak into this one.
      m_rawOutputStream = new ByteArrayOutputStream();
      m_zipOutputStream = new ZipOutputStream(m_rawOutputStream);
      
      // STORED entries need size, compressed size and CRC set before putNextEntry, which the
      // reader methods supply.
      m_zipOutputStream.setMethod(ZipOutputStream.STORED);
      
      // Foreign entries go first, so they precede the plugin entries in the new archive.
      readForeignContent(source);

      // True when the mask has bit 1 or bit 2 set; for an uninstall the mask is NOTHING = 0 and
      // this step is skipped.
      if(((version & V7ITEM) | (version & V8ITEM)) != 0)
      {
         appendOwnContent(version);
      }
      
      try
      {
         m_zipOutputStream.flush();
         // ZipOutputStream writes bytes only once an entry begins, so the size stays 0 when no
         // entry was added.
         if(m_rawOutputStream.size() > 0)
         {
            // Closing writes the central directory, which must happen before the bytes are taken.
            m_zipOutputStream.close();
            ret = m_rawOutputStream.toByteArray();
         }
         else
         {
            ret = (byte[])null;
         }
      }
      catch(Throwable thr)
      {
         throw new InstallerException(2, thr);
      }
      
      return ret;
   }

   /**
    * Copies every entry outside PACKAGEROOT from source into the new archive; a missing or
    * unreadable file adds nothing.
    */
   private void readForeignContent(File source) throws InstallerException
   {
      if(source.exists() && source.canRead())
      {
         ZipFile original = null;
         try
         {
            original = new ZipFile(source);
            Enumeration e = original.entries();
            while(e.hasMoreElements())
            {
               // Working on a clone leaves the ZipFile's own entry unchanged while its method and
               // sizes are rewritten.
               ZipEntry entry = (ZipEntry)((ZipEntry)e.nextElement()).clone();
               // Dropping the old plugin entries stops ZipOutputStream from rejecting a duplicate
               // name when they are added again.
               if(!entry.getName().startsWith(PACKAGEROOT))
               {
                  byte[] data = readStreamToBuffer(original.getInputStream(entry));
                  // The clone keeps its uncompressed size and CRC, so setting the compressed size
                  // equal to the size is all STORED still needs.
                  entry.setMethod(ZipEntry.STORED);
                  entry.setCompressedSize(entry.getSize());
                  m_zipOutputStream.putNextEntry(entry);
                  // readStreamToBuffer returns null for an entry with no data, so only the header
                  // and trailer are written then.
                  if(data != null)
                  {
                     m_zipOutputStream.write(data);
                  }
                  m_zipOutputStream.closeEntry();
               }
            }
            
            original.close();
         }
         catch(Throwable thr)
         {
            throw new InstallerException(1, thr);
         }
         finally
         {
            if(original != null)
            {
               try
               {
                  original.close();
               }
               catch(Throwable nix) {}
            }
         }
      }
   }
   
   /**
    * Appends the plugin files that match the version mask, then any translated message files the
    * classpath holds for the JVM's available locales.
    */
   private void appendOwnContent(int version) throws InstallerException
   {
      Locale[] locales = Locale.getAvailableLocales();
      InstallItem[] items =
      {
         new InstallItem("Messages.class", V7ITEM | V8ITEM),
         new InstallItem("Plugin.class", V7ITEM | V8ITEM),
         new InstallItem("Plugin$1.class", V7ITEM | V8ITEM),
         new InstallItem("Plugin$ClientOperationThread.class", V7ITEM | V8ITEM),
         new InstallItem("engine/DB2PEConfiguration.class", V7ITEM | V8ITEM),
         new InstallItem("engine/Engine.class", V7ITEM | V8ITEM),
         new InstallItem("gui/MenuAnchor.class", V8ITEM),
         new InstallItem("gui/MenuItem.class", V7ITEM | V8ITEM), 
         new InstallItem("gui/MenuSeparator.class", V8ITEM),
         new InstallItem("gui/SelectSubsystemDialog.class", V7ITEM | V8ITEM), 
         new InstallItem("gui/SelectSubsystemDialog$CustomTableModel.class", V7ITEM | V8ITEM),
         new InstallItem("gui/SelectSubsystemDialog$EventHandler.class", V7ITEM | V8ITEM),
         new InstallItem("gui/ToolBarAction.class", V7ITEM | V8ITEM), 
         new InstallItem("gui/V7InstanceAnchor.class", V7ITEM), 
         new InstallItem("gui/V8InstanceAnchor.class", V8ITEM), 
         new InstallItem("resources/db2pe16.gif", V7ITEM | V8ITEM),
         new InstallItem("resources/messages.properties", V7ITEM | V8ITEM)
      };
      HashSet<String> resourceNames = null;
      String name = null;
      String language = null;
      String nlsResourceName = null;
      
      for(int i=0; i<items.length; i++)
      {
         InstallItem item = items[i];
         // With version V7ITEM = 2, an item tagged V8ITEM = 1 gives 1 & 2 = 0 and is skipped, as
         // for gui/MenuAnchor.class.
         if((item.version & version) !=0)
         {
            name = PACKAGEROOT + '/' + item.name;
            // Every selected file must be present on the classpath; the first missing one stops
            // the build with code 3.
            if(this.getClass().getResource('/' + name) != null)
            {
               readOwnContent(name);
            }
            else
            {
               throw new InstallerException(3,
                                            "Was not able to locate plugin file " + item.name);
            }
         }
      }
      
      // A set, because locales that differ only in variant give the same file name and an entry
      // may be written only once.
      resourceNames = new HashSet<String>(locales.length);
      
      for(int i=0; i<locales.length; i++)
      {
         language = locales[i].getLanguage();
         nlsResourceName = null;

         // Language "de" with country "CH" becomes "de_CH"; a locale with no country keeps just
         // "de".
         if(locales[i].getCountry().length() > 0)
         {
            language += "_" + locales[i].getCountry();
         }
   
         nlsResourceName = PACKAGEROOT + "/resources/messages_" + language + ".properties";
         
         if(this.getClass().getResource('/' + nlsResourceName) != null)
         {
            resourceNames.add(nlsResourceName);
         }
         
      }
      // Set order is not defined, so the order of the message entries in the archive can vary
      // between runs.
      for(String resource : resourceNames)
      {
         readOwnContent(resource);
      }
   }
   
   /**
    * Writes the classpath resource source as a STORED entry of the same name, setting its size,
    * compressed size and CRC from the bytes read.
    */
   private void readOwnContent(String source) throws InstallerException
   {
      try
      {
         // The leading slash makes the lookup absolute, so source is taken from the classpath root
         // rather than this class's package.
         byte[] data = readStreamToBuffer(this.getClass().getResourceAsStream('/' +source));
         CRC32 crc = new CRC32();
         ZipEntry entry = new ZipEntry(source);
         crc.update(data);
         entry.setCompressedSize(data.length);
         entry.setSize(data.length);
         entry.setCrc(crc.getValue());
         // Every plugin entry gets the instance's creation time rather than the resource's own
         // time.
         entry.setTime(m_createDate);
         entry.setMethod(ZipEntry.STORED);
         m_zipOutputStream.putNextEntry(entry);
         m_zipOutputStream.write(data);
         m_zipOutputStream.closeEntry();
      }
      catch(Throwable thr)
      {
         throw new InstallerException(4, thr,
                  "Error reading the plugin file: " + source);
      }
   }
   
   /**
    * Collects the stream into one array, growing it by each chunk read into m_block, and closes
    * the stream; returns null when nothing is read.
    */
   private byte[] readStreamToBuffer(InputStream is) throws IOException
   {
      BufferedInputStream bis = new BufferedInputStream(is);
      byte[] ret = (byte[])null;
      int read = -1;
      
      // Reading stops when available() reports 0, when read returns 0 or less, or at end of
      // stream.
      while(bis.available() != 0)
      {
         read = bis.read(m_block);
         
         if(read > 0)
         {
            if(ret == null)
            {
               ret = new byte[read];
               System.arraycopy(m_block, 0, ret, 0, read);
            }
            else
            {
               // Each further chunk copies all earlier bytes: 70,000 bytes read as 65,536 then
               // 4,464 end in a 70,000-byte array.
               byte[] combined = new byte[ret.length + read];
               System.arraycopy(ret, 0, combined, 0, ret.length);
               System.arraycopy(m_block, 0, combined, ret.length, read);
               ret = combined;
            }
         }
         else
         {
            break;
         }
      }
      
      bis.close();
      
      return ret;
   }
   
   /**
    * Installs the plugin into the specified directory. 
    * The version parameter
    * tells the installer which version of DB2 is running and this
    * method then picks the appropriate plugin files.
    * @param toolsLocation directory where db2plug.zip resides
    * @param db2Version version 7 or 8
    * @throws InstallerException
    */
   public static void install(String toolsLocation, int db2Version) throws InstallerException
   {
      Installer installer = null;
      String archiveName = null;
      int version = 0;

      try
      {
         File path = null;
         
         // A path "C:\tools" becomes "C:\tools\" here and later "C:\tools\db2plug.zip" once the
         // directory is confirmed.
         archiveName = toolsLocation.trim();
         
         if(!archiveName.endsWith(File.separator))
         {
            archiveName += File.separator;
         }
         
         path = new File(archiveName);
         
         // A missing path gives code 11 and an existing non-directory gives code 12, both checked
         // before the version.
         if(path.exists())
         {
            if(path.isDirectory())
            {
               archiveName += ARCHIVE;
            }
            else
            {
               throw new InstallerException(12,
                                            toolsLocation + " is not a directory");
            }
         }
         else
         {
            throw new InstallerException(11,
                                         "Wasn't able to locate directory " + toolsLocation);
         }
      }
      catch(Throwable thr)
      {
         // Codes 11 and 12 pass through unchanged; any other failure, such as a null
         // toolsLocation, becomes code 13.
         if(thr instanceof InstallerException)
         {
            throw (InstallerException)thr;
         }
         else
         {
            throw new InstallerException(13,
                                         "Wasn't able to access directory " + toolsLocation);
         }
      }
      
      // 7 and 8 select one version bit, -100 selects none, and any other value gives code 14.
      switch(db2Version)
      {
         case 7: version = V7ITEM; break;
         case 8: version = V8ITEM; break;
         case UNINSTALL: version = NOTHING; break;
         default: throw new InstallerException(14);
      }
      
      installer = new Installer();
      
      installer.mergeWithArchive(archiveName, version);
   }
   
   /**
    * Rebuilds the archive without plugin files, keeping the foreign entries and deleting the file
    * if none are left.
    */
   public static void uninstall(String toolsLocation) throws InstallerException
   {
      Installer.install(toolsLocation, UNINSTALL);
   }
   
   /**
    * Command line to install/uninstall the plugin.
    * Parameters: <pre>
    * Control Center's TOOLS directory path/Version
    * where Version is either 7, 8, or uninstall</pre>
    * 
    * @param args Control Center's TOOLS directory path/Version
    */
   public static void main(String[] args)
   {
      int version = 0;
      
      // Exit codes: 10 for a wrong argument count, 14 for an unparsable version, otherwise the
      // code carried by the InstallerException.
      if(args.length != 2)
      {
         System.err.println("Invalid parameter count!");
         System.err.println("Pass the Control Center directory and the DB2 version [7|8|uninstall] as parameters.");
         System.exit(10);
      }
      
      // "uninstall" is matched in any case after trimming and maps to the UNINSTALL value
      // understood by install.
      if(args[1].trim().equalsIgnoreCase("uninstall"))
      {
         version = UNINSTALL;
      }
      else
      {
         try
         {
            version = Integer.parseInt(args[1]);
         }
         catch(Throwable nix)
         {
            System.err.println("Invalid version number");
            System.exit(14);
         }
      }
      
      try
      {
         Installer.install(args[0], version);
      }
      catch(InstallerException e)
      {
         System.out.println(e.getMessage());
         // The process exits with the error code, so callers can tell the failure kinds apart.
         System.exit(e.getReturnCode());
      }
   }
}
