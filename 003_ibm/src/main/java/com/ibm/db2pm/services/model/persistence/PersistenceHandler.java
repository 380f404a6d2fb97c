package com.ibm.db2pm.services.model.persistence;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.main.SysOvwLauncher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stores serialized objects in a blocked stream file. Block 1 holds the EntryTable, and object
 * chains start at block 2 or later. Every public method does nothing outside the PE client
 * environment.
 */
public class PersistenceHandler {
	
	private static String FILENAME = "dgokpool.bsf";

	private static BlockedStreamFile bsf = null;
	private static EntryTable table = null;
	
	/**
	 * Opens the file lazily. If opening fails, an existing writable file is deleted and created
	 * anew, so all stored objects are lost. Returns false when neither attempt succeeds.
	 */
	private static boolean attach() {
		boolean ret = true;
		if (bsf == null) {
			try {
				bsf = new BlockedStreamFile(FILENAME,124);
				bsf.setTruncateOnClose(false);
			} catch (Throwable thr) {
				TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.ERROR,"First try to attach to BSF persistency file failed due to " + thr.getClass().getName());
				try {
					// cannot be opened, try to delete it first, then create it anew
					File file = new File(FILENAME);
					if (file.exists() && file.canWrite()) {
						// ok, the file can be deleted
						if (file.delete()) {
							bsf = new BlockedStreamFile(FILENAME,124);
							bsf.setTruncateOnClose(false);
						} else {
							// cannot delete file; give up
							ret = false;
							throw thr;
						}
					} else {
						// does not exist or cannot be written
						ret = false;
						throw thr;
					}
				} catch (Throwable e) {
					// The trace shows the class of the first failure, not the second.
					TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.ERROR,"Final try attaching to persistency file failed due to " + thr.getClass().getName());
					ret = false;
				}
			} 
		}
		return ret;
	}
	
	/**
	 * Deletes a previously stored persistent object
	 * 
	 * @param pModuleName		module name
	 * @param pInstanceName		instance name, may be null
	 */
	public static void deletePersistentObject(String pModuleName, String pInstanceName) {
		
		if (!SysOvwLauncher.isPeClientEnvironment()) return;
		
		if (pModuleName == null) {
			throw new IllegalArgumentException("The module name can't be null");
		}
			
		if (getTable() != null) {
			 synchronized (getTable()) {
			 	if (attach()) {
			 		// A null instance maps to "DEFAULT", the same as in the get and set methods,
			 		// so all three address the same entry.
			 		if (pInstanceName == null) pInstanceName = "DEFAULT";
			 		try {
			 			int startBlock = getTable().getEntry(pModuleName, pInstanceName);
			 			// A value below 2 means no entry was found (getEntry returns 0). Block 1
			 			// belongs to the table.
			 			if (startBlock >= 2) {
			 				bsf.deleteBlockChain(startBlock);
			 				getTable().removeEntry(pModuleName, pInstanceName);
			 				// The table is rewritten to block 1 so the stored index no longer
			 				// lists the deleted chain.
			 				OutputStream os = bsf.getOutputStream(1);
			 				getTable().writeToStream(os);
			 				os.close();
			 			}
					} catch (IOException ioe) {
						ioe.printStackTrace();
					} finally {
						// The file is closed after every operation; the next call attaches again.
						release();
					}
			 	}
			 }
		}
	}
	
	
	/**
	 * Enumerates all the object instances of a certain module/class.<br>
	 * 
	 * @param pModuleName module name
	 * 
	 * @return an enumeration of the instances (possibly empty)
	 */
	public static Enumeration<String> enumerateInstances(String pModuleName) {
		
		Vector<String> ret = new Vector<>();
		
		// An empty enumeration here, while listInstances returns null in the same case.
		if (!SysOvwLauncher.isPeClientEnvironment()) return ret.elements();
		
		String cmp = null;
		
		if (pModuleName == null) {
			throw new IllegalArgumentException("The module name can't be null");
		}
		
		// Normalized like EntryTable names so the comparison matches the stored upper-case values.
		cmp = NLSUtilities.toUpperCase(pModuleName.trim());
		
		if (getTable() != null) {
			// Reads only the in-memory table and never attaches to the file.
			synchronized (getTable()) {
				Enumeration e = getTable().getEntries().elements();
				while (e.hasMoreElements()) {
					EntryTable.SingleEntry etse = (EntryTable.SingleEntry)e.nextElement();
					if (cmp.equals(etse.getModuleName())) {
						ret.addElement(etse.getInstanceName());
					}
				}
			}
		}
		return ret.elements();
	}
	
	
	/**
	 * Retrieve a serializable object of a given class from the persistency file.
	 * 
	 * @param pModuleName module name
	 * @param pInstanceName name of this object's instance, may be null
	 * @param pClass the class instance
	 * 
	 * @return the object found or possibly <code>null</code> or object of this class or one of its derivates
	 */
	public final static <T> T getPersistentObjectSafely(String pModuleName, String pInstanceName, Class<T> pClass) {
		if (!SysOvwLauncher.isPeClientEnvironment()) return null;
		Object obj = getPersistentObject(pModuleName, pInstanceName);
		T result = null;
		// Returns null instead of throwing ClassCastException when the stored object has another
		// type.
		if (obj != null && pClass.isAssignableFrom(obj.getClass())) {
			result = (T)obj;
		}
		return result;
	}

	
	/**
	 * Retrieve a serializable object from the persistency file.
	 * 
	 * @param pModuleName module name
	 * @param pInstanceName name of this object's instance, may be null
	 * 
	 * @return the object found or possibly <code>null</code>
	 */
	public static Object getPersistentObject(String pModuleName, String pInstanceName) {
		
		if (!SysOvwLauncher.isPeClientEnvironment()) return null;
		
		Object ret = null;
		
		if (pModuleName == null) {
			throw new IllegalArgumentException("The module name can't be null");
		}
		
		if (pInstanceName == null) pInstanceName = "DEFAULT";
		
		if (getTable() != null) {
			synchronized (getTable()) {
				if (attach()) {
					int startBlock = 0;
					try {
						startBlock = getTable().getEntry(pModuleName, pInstanceName);
						if (startBlock >= 2) {
							InputStream is = bsf.getInputStream(startBlock);
							ObjectInputStream ois = new ObjectInputStream(is);
							ret = ois.readObject();
							is.close();
						}
					} catch (IOException e) {
						// source is probably corrupted, remove its entry from the table
						getTable().removeEntry(pModuleName,pInstanceName);
						getTable().addLogLine("Failed to load " + pModuleName + " -> " + pInstanceName + " back to memory due to IOException");
						try {
							if (startBlock >= 2) {
								bsf.deleteBlockChain(startBlock);
								OutputStream os = bsf.getOutputStream(1);
								getTable().writeToStream(os);
								os.close();
							}
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
						ret = null;
					} catch (ClassNotFoundException cnfe) {
						// Unlike an IOException, this keeps the entry and returns null.
						cnfe.printStackTrace();
					} finally {
						release();
					}
				}
			}
		}
		return ret;
	}


	/**
	 * Loads the table once. Any IOException leaves an empty in-memory table and a detached file.
	 */
	private static synchronized EntryTable getTable() {
		if (table == null) {
			try {
				if (attach()) {
					InputStream is = null;
					try {
						// if the file is brand new, we will have an IOException instead
						is = bsf.getInputStream(1);
					} catch (IOException e) {
						// A brand-new file must hand out block 1 first, because the table is
						// always read from and written to block 1.
						if (bsf.createNewBlockChain() == 1) {
							table = new EntryTable();
							OutputStream os = bsf.getOutputStream(1);
							table.writeToStream(os);
							os.close();
							release();	// force a new attach later on
							return table;
						} else {
							throw new IOException("Creating pool file for persistent data failed. Block 1 was not available");
						}
					}
					table = new EntryTable();
					table.readFromStream(is);
					is.close();
					// Detach so that each public operation attaches on its own.
					release();	// force a new attach later on
				}
			} catch (IOException ioe) {
				if (bsf != null) {
					try {
						bsf.close();
					} catch (Exception e) {
						// ignore anything on close
					}
				}
				bsf = null; // force default behaviour anyway
				
				table = new EntryTable();
				
				ioe.printStackTrace();
			}
		}	
		return table;
	}
	
	
	/**
	 * List all object instances of a certain module/class.<br>
	 * 
	 * @param pModuleName module name
	 * 
	 * @return an string array containing (possibly) the object instances or an empty array
	 */
	public static String[] listInstances(String pModuleName) {
		
		// Returns null rather than an empty array outside the PE client environment.
		if (!SysOvwLauncher.isPeClientEnvironment()) return null;
		
		Vector<String> dummy = new Vector<>();
		String[] ret = (String[])null;
		
		Enumeration<String> e = enumerateInstances(pModuleName);
		while (e.hasMoreElements()) {
			dummy.addElement(e.nextElement());
		}
		ret = new String[dummy.size()];
		for (int copy = 0; copy < dummy.size();copy++) {
			ret[copy] = dummy.elementAt(copy);
		}
		return ret;	
	}
	
	
	private static void release() {
		if (bsf != null)
		try {
			bsf.close();
		} catch (IOException e) {
			// nothing to do, we can't close it
		}
		bsf = null;
	}

	/**
	 * Set the file name for this persistency handler.<br>
	 * @param pFileName The persistency file path and name
	 */
	public static void setFileName(String pFileName) {
		
		if (!SysOvwLauncher.isPeClientEnvironment()) return;
		
		// Detach before changing the name, and clear the table so the next access loads it from
		// the new file.
		release();
		table = null;
		FILENAME = pFileName;
	}
	
	/**
	 * Stores a serializable object in the persistency file.
	 * 
	 * @param pModuleName module name
	 * @param pInstanceName name of this object's instance, may be null
	 * @param pObject object to store
	 */
	public static void setPersistentObject(String pModuleName, String pInstanceName, Serializable pObject) {
		
		if (!SysOvwLauncher.isPeClientEnvironment()) return;
		
		boolean writeIndex = false;

		if (pModuleName == null) {
			throw new IllegalArgumentException("The module name can't be null");
		}
		if (pObject == null) {
			throw new IllegalArgumentException("The passed object can't be null");
		}
		if (pInstanceName == null) pInstanceName = "DEFAULT";
		
		if (getTable() != null) {
			synchronized (getTable()) {
				if (attach()) {
					try {
						int startBlock = getTable().getEntry(pModuleName, pInstanceName);
						// No entry yet, so a new chain is created. The index is marked for writing
						// only when a usable block above 1 was returned.
						if (startBlock < 2) {
							startBlock = bsf.createNewBlockChain();
							getTable().addLogLine("Created new entry at block #" + startBlock);
							if (startBlock > 1) writeIndex = true;
						}
						if (startBlock > 1) {
							ObjectOutputStream oos = new ObjectOutputStream(bsf.getOutputStream(startBlock));
							oos.writeObject(pObject);
							oos.close();
						}
						// Overwriting an existing chain leaves the index unchanged. Only a new
						// entry rewrites block 1.
						if (writeIndex) {
							getTable().addEntry(pModuleName,pInstanceName,startBlock);
							OutputStream os = bsf.getOutputStream(1);
							getTable().writeToStream(os);
							os.close();
						}
					} catch (IOException ioe) {
						ioe.printStackTrace();
					} finally {
						release();
					}
				}
			}
		}
	}
}
