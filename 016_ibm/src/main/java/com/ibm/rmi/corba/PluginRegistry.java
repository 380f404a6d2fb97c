/*
 * Loads ORB plugin classes by name, initializes each against the owning ORB and indexes the
 * instances by the interface names their classes declare. Three prerequisite loaders each accept
 * only classes of certain interface types from a list of names and remove the names they load, and
 * loadPlugins then loads every name it is given without filtering. After its loop, the group two
 * loader adds a built-in default for each required interface that is still missing, and so does
 * the group three loader. Every path registers through addToTables, which keeps nameTable and
 * instanceTable in step, and the lookup methods read those two tables. The interface types used as
 * filters are resolved through classForName and cached in static fields.
 */
package com.ibm.rmi.corba;

import com.ibm.CORBA.iiop.Plugin;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.rmi.iiop.SubcontractInitImpl;
import com.ibm.rmi.iiop.ThreadPoolImpl;
import com.ibm.rmi.transport.ReaderPoolImpl;
import com.ibm.rmi.transport.TCPTransport;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class PluginRegistry {
    /**
     * Owning ORB; each plugin's init receives it cast to com.ibm.CORBA.iiop.ORB, so if it isn't
     * one every init call fails with ClassCastException.
     */
    private ORB orb;
    /**
     * Maps an interface name to a space-separated string of the plugin class names registered
     * under it, in registration order, e.g. "A B" after plugins A then B.
     */
    private Hashtable nameTable = new Hashtable();
    /**
     * Maps the same interface names to a Vector of plugin instances, in the same order as the
     * names in nameTable; both tables are written together in addToTables.
     */
    private Hashtable instanceTable = new Hashtable();
    /**
     * Resolved eagerly in the static initializer, unlike the fields below, so a missing
     * SubcontractInit interface fails class initialization instead of a later load.
     */
    private static final Class subcontractClass;
    /**
     * Lazily filled caches for filter interface types; null until first needed, and concurrent
     * first uses may each resolve the name but store the same Class.
     */
    static Class subcontractInitClass;
    static Class pmiPluginClass;
    static Class propertyManagerClass;
    static Class threadPoolClass;
    static Class readerPoolClass;
    static Class transportClass;

    public PluginRegistry(ORB orb) {
        this.orb = orb;
    }

    protected void loadPrereqPluginsGroupOne(List list) {
        try {
            // Names that load are removed through this iterator, so on return the list holds only
            // names skipped or failed here, and another loader given the same list won't load them
            // again.
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String className = (String)iterator.next();

                try {
                    // Null codebase and loader; any failure here or below, including a
                    // NoClassDefFoundError from classForName, is caught per entry so one bad name
                    // doesn't stop the rest.
                    Class pluginClass = Util.loadClass(className, (String)null, (ClassLoader)null);
                    // Only classes assignable to PMIPlugin or PropertyManager are taken; any other
                    // name is left in the list untouched.
                    if (!(pmiPluginClass != null ? pmiPluginClass : (pmiPluginClass = classForName("com.ibm.CORBA.iiop.PMIPlugin"))).isAssignableFrom(pluginClass) && !(propertyManagerClass != null ? propertyManagerClass : (propertyManagerClass = classForName("com.ibm.CORBA.iiop.PropertyManager"))).isAssignableFrom(pluginClass)) {
                        continue;
                    }

                    // newInstance needs an accessible no-argument constructor; otherwise the
                    // InstantiationException or IllegalAccessException is logged and the name
                    // stays in the list.
                    Plugin plugin = (Plugin)pluginClass.newInstance();
                    plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                    // Removal and registration come after init, so a plugin whose init throws is
                    // neither removed from the list nor registered.
                    iterator.remove();
                    this.addToTables(plugin);
                } catch (ClassNotFoundException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupOne(List)", e);
                    }
                } catch (InstantiationException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupOne(List)", e);
                    }
                } catch (IllegalAccessException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupOne(List)", e);
                    }
                } catch (Throwable e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupOne(List)", "Caught Throwable ", e);
                    }

                    // Errors other than ThreadDeath are swallowed here, letting the loop go on to
                    // the next name.
                    if (e instanceof ThreadDeath) {
                        throw (ThreadDeath)e;
                    }
                }
            }
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupOne(List)", "Caught Throwable ", e);
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        // Called whether or not the loop finished; for group one it does nothing.
        this.ensureDefaultPrereqsGroupOne();
    }

    protected void loadPrereqPluginsGroupTwo(List list) {
        try {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String className = (String)iterator.next();

                try {
                    Class pluginClass = Util.loadClass(className, (String)null, (ClassLoader)null);
                    // subcontractClass is already resolved, so only ThreadPool and ReaderPool need
                    // lazy lookup; classes matching none of the three are left in the list.
                    if (!subcontractClass.isAssignableFrom(pluginClass) && !(threadPoolClass != null ? threadPoolClass : (threadPoolClass = classForName("com.ibm.CORBA.iiop.ThreadPool"))).isAssignableFrom(pluginClass) && !(readerPoolClass != null ? readerPoolClass : (readerPoolClass = classForName("com.ibm.CORBA.transport.ReaderPool"))).isAssignableFrom(pluginClass)) {
                        continue;
                    }

                    Plugin plugin = (Plugin)pluginClass.newInstance();
                    plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                    iterator.remove();
                    this.addToTables(plugin);
                } catch (ClassNotFoundException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupTwo(List)", e);
                    }
                } catch (InstantiationException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupTwo(List)", e);
                    }
                } catch (IllegalAccessException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupTwo(List)", e);
                    }
                } catch (Throwable e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupTwo(List)", "Caught Throwable ", e);
                    }

                    if (e instanceof ThreadDeath) {
                        throw (ThreadDeath)e;
                    }
                }
            }
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupTwo(List)", "Caught Throwable ", e);
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        // Registers a built-in default for each of the three interfaces that nothing in the list
        // supplied.
        this.ensureDefaultPrereqsGroupTwo();
    }

    protected void loadPrereqPluginsGroupThree(List list) {
        try {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String className = (String)iterator.next();

                try {
                    Class pluginClass = Util.loadClass(className, (String)null, (ClassLoader)null);
                    // Non-matching names fall through here without a continue, with the same
                    // outcome as the other groups: they stay in the list.
                    if ((transportClass != null ? transportClass : (transportClass = classForName("com.ibm.CORBA.transport.Transport"))).isAssignableFrom(pluginClass)) {
                        Plugin plugin = (Plugin)pluginClass.newInstance();
                        plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                        iterator.remove();
                        this.addToTables(plugin);
                    }
                } catch (ClassNotFoundException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupThree(List)", e);
                    }
                } catch (InstantiationException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupThree(List)", e);
                    }
                } catch (IllegalAccessException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPrereqPluginsGroupThree(List)", e);
                    }
                } catch (Throwable e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupThree(List)", "Caught Throwable ", e);
                    }

                    if (e instanceof ThreadDeath) {
                        throw (ThreadDeath)e;
                    }
                }
            }
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "loadPrereqPluginsGroupThree(List)", "Caught Throwable ", e);
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        // Adds TCPTransport if no Transport plugin was registered from the list.
        this.ensureDefaultPrereqsGroupThree();
    }

    protected void loadPlugins(List list) {
        try {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String className = (String)iterator.next();

                try {
                    // No type filter: every remaining name is loaded, and a class that isn't a
                    // Plugin fails this cast.
                    Plugin plugin = (Plugin)Util.loadClass(className, (String)null, (ClassLoader)null).newInstance();
                    plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                    iterator.remove();
                    this.addToTables(plugin);
                } catch (ClassNotFoundException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPlugins(List)", e);
                    }
                } catch (InstantiationException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPlugins(List)", e);
                    }
                } catch (IllegalAccessException e) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "loadPlugins(List)", e);
                    }
                } catch (Throwable e) {
                    // Any failure other than the three checked reflection exceptions, such as a
                    // failing init or a failed cast, aborts startup with INITIALIZE; names not yet
                    // reached stay in the list.
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.trace(4104L, this, "loadPlugins(List)", "Caught Throwable ", e);
                    }

                    e.printStackTrace();
                    throw new INITIALIZE("Unable to load plugins", 1229124868, CompletionStatus.COMPLETED_NO);
                }
            }
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "loadPlugins(List)", "Caught Throwable ", e);
            }

            // The INITIALIZE thrown by the inner catch lands here and must be rethrown, or the
            // abort would be swallowed and ensureDefaults would still run.
            if (e instanceof INITIALIZE) {
                throw (INITIALIZE)e;
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        // Does nothing in this class.
        this.ensureDefaults();
    }

    // Registers the plugin under every interface implemented by its class hierarchy.
    private void addToTables(Plugin plugin) {
        // Example: if Impl extends Base, Impl declares X, and Base declares X and Y, then keys X
        // and Y each get the plugin once. Only interfaces each class declares directly are found;
        // interfaces those interfaces extend are not walked.
        Class pluginClass = plugin.getClass();
        String pluginName = pluginClass.getName();
        // Keyed by interface name, so an interface declared at several levels of the hierarchy
        // counts once.
        Hashtable interfaceTable = new Hashtable();

        while(pluginClass != null) {
            Class[] interfaces = pluginClass.getInterfaces();

            for(int i = 0; i < interfaces.length; ++i) {
                interfaceTable.put(interfaces[i].getName(), pluginClass);
            }

            pluginClass = pluginClass.getSuperclass();
        }

        Enumeration keys = interfaceTable.keys();

        while(keys.hasMoreElements()) {
            String interfaceName = (String)keys.nextElement();
            // Registering the same plugin class twice appends its name again, giving e.g. "A A",
            // and adds a second instance.
            String existingNames = (String)this.nameTable.get(interfaceName);
            if (existingNames == null) {
                this.nameTable.put(interfaceName, pluginName);
                Vector newPlugins = new Vector();
                newPlugins.addElement(plugin);
                this.instanceTable.put(interfaceName, newPlugins);
            } else {
                this.nameTable.put(interfaceName, existingNames + ' ' + pluginName);
                Vector plugins = (Vector)this.instanceTable.get(interfaceName);
                // instanceTable gets an entry whenever nameTable does here, so this check only
                // matters if nameTable was changed from outside, e.g. through pluginTable().
                if (plugins != null) {
                    plugins.addElement(plugin);
                }
            }
        }

    }

    public Hashtable pluginTable() {
        // Returns the live table, not a copy, so callers see later registrations, and any change
        // they make alters the presence checks in the ensureDefault methods.
        return this.nameTable;
    }

    public Plugin getElement(String interfaceName) {
        Plugin plugin = null;

        try {
            // Gives the first plugin registered for the interface, or null when none is; the
            // NoSuchElementException from an empty Vector is caught below and also yields null.
            Vector plugins = (Vector)this.instanceTable.get(interfaceName);
            if (plugins != null) {
                plugin = (Plugin)plugins.firstElement();
            }
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "getElement ()", "Caught Throwable ", e);
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        return plugin;
    }

    protected Vector getVector(String interfaceName) {
        Vector plugins = null;

        try {
            // Hands back the registry's own Vector, so changes to it affect later lookups; an
            // absent interface gets a fresh empty Vector below, never null.
            plugins = (Vector)this.instanceTable.get(interfaceName);
        } catch (Throwable e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.trace(4104L, this, "getVector ()", "Caught Throwable ", e);
            }

            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }

        if (plugins == null) {
            plugins = new Vector();
        }

        return plugins;
    }

    /**
     * Empty: group one registers no built-in defaults.
     */
    private void ensureDefaultPrereqsGroupOne() {
    }

    public void ensureDefaultPrereqsGroupTwo() {
        // Each default is added only when no plugin is yet registered under that interface name; a
        // failure to build or init a default aborts startup with INITIALIZE, whereas failing list
        // entries were skipped.
        if (this.nameTable.get("com.ibm.CORBA.iiop.SubcontractInit") == null) {
            try {
                Plugin plugin = new SubcontractInitImpl();
                plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                this.addToTables(plugin);
            } catch (Throwable e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4104L, this, "ensureDefaultPrereqsGroupTwo ()", "Caught Throwable ", e);
                }

                e.printStackTrace();
                throw new INITIALIZE("Default Prereq Plugins (2) Subcontract error", 1229124868, CompletionStatus.COMPLETED_NO);
            }
        }

        if (this.nameTable.get("com.ibm.CORBA.iiop.ThreadPool") == null) {
            try {
                Plugin plugin = new ThreadPoolImpl();
                plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                this.addToTables(plugin);
            } catch (Throwable e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4104L, this, "ensureDefaultPrereqsGroupTwo ()", "Caught Throwable ", e);
                }

                e.printStackTrace();
                throw new INITIALIZE("Default Prereq Plugins (2) ThreadPool error", 1229124868, CompletionStatus.COMPLETED_NO);
            }
        }

        if (this.nameTable.get("com.ibm.CORBA.transport.ReaderPool") == null) {
            try {
                Plugin plugin = new ReaderPoolImpl();
                plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                this.addToTables(plugin);
            } catch (Throwable e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4104L, this, "ensureDefaultPrereqsGroupTwo ()", "Caught Throwable ", e);
                }

                e.printStackTrace();
                throw new INITIALIZE("Default Prereq Plugins (2) ReaderPool error", 1229124868, CompletionStatus.COMPLETED_NO);
            }
        }

    }

    public void ensureDefaultPrereqsGroupThree() {
        // Same pattern as group two: a missing Transport gets TCPTransport, and any failure aborts
        // with INITIALIZE.
        if (this.nameTable.get("com.ibm.CORBA.transport.Transport") == null) {
            try {
                Plugin plugin = new TCPTransport();
                plugin.init((com.ibm.CORBA.iiop.ORB)this.orb);
                this.addToTables(plugin);
            } catch (Throwable e) {
                if (ORBRas.isTrcLogging) {
                    ORBRas.orbTrcLogger.trace(4104L, this, "ensureDefaultPrereqsGroupThree ()", "Caught Throwable ", e);
                }

                e.printStackTrace();
                throw new INITIALIZE("Default Prereq Plugins (3) TCPTransport error", 1229124868, CompletionStatus.COMPLETED_NO);
            }
        }

    }

    /**
     * Empty; loadPlugins adds no defaults.
     */
    private void ensureDefaults() {
    }

    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError so the lookup can sit
     * inside expressions and the static initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Runs at class initialization; if the interface can't be found, the NoClassDefFoundError
        // makes initialization of PluginRegistry fail.
        subcontractClass = subcontractInitClass != null ? subcontractInitClass : (subcontractInitClass = classForName("com.ibm.CORBA.iiop.SubcontractInit"));
    }
}
