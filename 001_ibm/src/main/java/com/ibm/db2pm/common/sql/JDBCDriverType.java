package com.ibm.db2pm.common.sql;

import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.logging.Logger;

//----------------------------------------------------------------------------
/**
 * This Enum holds all the supported JDBC driver types.
 * 
 */
public enum JDBCDriverType {

        // the DB2 JCC type 2 driver
        DB2_JCC_TYPE2("jdbc:db2:", "com.ibm.db2.jcc.DB2Driver"), //$NON-NLS-1$ //$NON-NLS-2$
        // the DB2 JCC type 4 driver
        DB2_JCC_TYPE4("jdbc:db2://", "com.ibm.db2.jcc.DB2Driver"), //$NON-NLS-1$ //$NON-NLS-2$        
        // the ORACLE JDBC type 4 thin driver
        ORACLE_JDBC_TYPE4("jdbc:oracle:thin:@", "oracle.jdbc.driver.OracleDriver"); //$NON-NLS-1$ //$NON-NLS-2$

        private static final Logger cLogger = Logger.getLogger(JDBCDriverType.class.getName());
        
        // the URL prefix of the driver
        private final String mUrlPrefix;
        // the JDBC driver class name to be loaded
        private final String mDriverClassName;
        // flag indicating whether driver class has already been loaded
        private boolean mDriverClassLoaded = false;

        // the cached driver instance
        private Driver mDriver;
        
        // ----------------------------------------------------------------------------
        /**
         * Constructor assigning the parameters to the corresponding class members.
         * 
         * @param urlPrefix
         *            the URL prefix of the JDBC driver
         * @param driverClassName
         *            the name of the driver class to be loaded
         */
        private JDBCDriverType(String urlPrefix, String driverClassName) {
                mUrlPrefix = urlPrefix;
                mDriverClassName = driverClassName;
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the driver type for the given JDBC URL.
         * 
         * @param url
         *            the JDBC URL of which the driver shall be determined.
         * @return the database driver for the specified URL.
         * @throws IllegalArgumentException
         *             if no driver type matches the URL
         */
        protected static final JDBCDriverType getDriverForURL(String url) {
                JDBCDriverType ret = null;
                
                /*
                 * The type 4 prefix has to be checked before the type 2 prefix,
                 * because every type 4 URL also starts with the type 2 prefix.
                 */
                if(url.startsWith(DB2_JCC_TYPE4.mUrlPrefix)) {
                	ret = DB2_JCC_TYPE4;
                } else if(url.startsWith(DB2_JCC_TYPE2.mUrlPrefix)) {
                    ret = DB2_JCC_TYPE2;                    
                } else if(url.startsWith(ORACLE_JDBC_TYPE4.mUrlPrefix)) {
                    ret = ORACLE_JDBC_TYPE4;
                }
                /*
                 * Otherwise check the URL prefixes of all driver types.
                 */
                if(ret == null) {
                  // Covers constants without a direct check above. If several prefixes match, the
                  // last declared one wins.
                  for(JDBCDriverType driver : JDBCDriverType.values()) {
                    if(url.startsWith(driver.mUrlPrefix)) {
                      ret = driver;
                    }
                  }
                }
                if(ret == null) {
                  // Throwing instead of returning null means callers get a non-null type or an
                  // exception.
                  throw new IllegalArgumentException("No known JDBC driver for URL <"+url+">.");
                }
                return (ret);
        }

        // ----------------------------------------------------------------------------
        /**
         * Loads the JDBC driver indicated for this database driver type.
         * 
         * @throws ClassNotFoundException
         *             if the appropriate JDBC driver class cannot be found
         */
        public final void loadDriverClass() throws ClassNotFoundException {

                // loading driver class
                if (!mDriverClassLoaded) {
                        // The flag is set before instantiation, so it stays true even if creating
                        // the instance below fails.
                        Class.forName(mDriverClassName);
                        mDriverClassLoaded = true;
                }
                if(mDriver == null) {
                    // This runs again only while no instance is cached. It is a lookup of the
                    // already loaded class.
                    Class<?> driverClass = Class.forName(mDriverClassName);
                    try {
                      // Each enum constant caches its own instance, even where two constants share
                      // the driver class name. getDriver may replace this instance with the one
                      // registered in DriverManager.
                      mDriver = (Driver) driverClass.newInstance();
                    } catch (Exception e) {
                        // The failure is wrapped in an unchecked exception, so it is not a
                        // ClassNotFoundException for callers.
                        throw new IllegalArgumentException("Failed to load driver : " + mDriverClassName, e); //$NON-NLS-1$
                    }
                }
        }
        
        // ----------------------------------------------------------------------------
        /**
         * Returns whether the JDBC driver indicated for the JDBC database driver type
         * has been loaded already.
         * 
         * @return TRUE, if the driver has been loaded already,<br>
         *         FALSE, otherwise.
         */
        public final boolean isDriverClassLoaded() {
                // True after the first successful forName, even if creating the instance failed
                // afterwards.
                return mDriverClassLoaded;
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the name of the driver class of the driver type.
         * @return the name of the driver class of the driver type
         */
        @Deprecated
        public final String getDriverClassName() {
                return mDriverClassName;
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the URL prefix of the driver type.
         * 
         * @return the URL prefix of the driver type
         */
        public final String getURLPrefix() {
                return mUrlPrefix;
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the major version of the JDBC driver class.
         * 
         * @return the major version of the JDBC driver class as given by the
         *         implementation.
         * @throws ClassNotFoundException
         *             if the appropriate JDBC driver class cannot be found
         */
        public final int getDriverMajorVersion() throws ClassNotFoundException {
            // The first call loads the driver class and caches the instance.
            return getDriver().getMajorVersion();
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the minor version of the JDBC driver class.
         * 
         * @return the minor version of the JDBC driver class as given by the
         *         implementation.
         * @throws ClassNotFoundException
         *             if the appropriate JDBC driver class cannot be found
         */
        public final int getDriverMinorVersion() throws ClassNotFoundException {
            return getDriver().getMinorVersion();
        }
        
        Driver getDriver() throws ClassNotFoundException {
          // If an instance already exists, the DriverManager lookup is skipped on later calls.
          if(mDriver == null) {
            /*
             * Only load the driver here if it has not been loaded already.
             */
            loadDriverClass();
            
            /*
             * The actual caching of the driver instance. If a driver of this class has been
             * registered, use the registered driver.
             */
            Enumeration<Driver> driverEnum = DriverManager.getDrivers();
            // When a registered driver has the same class name, it replaces the instance created
            // by loadDriverClass.
            while (driverEnum.hasMoreElements()) {
                Driver driver = driverEnum.nextElement();
                // Matching is by class name only, so a same-named class from another class loader
                // also matches.
                if(mDriverClassName.equals(driver.getClass().getName())) {
                  mDriver = driver;
                  break;
                }
            }
            
            if(mDriver == null) {
              /*
               * Shouldn't happen when everything is correct.
               */
                StringBuilder sb = new StringBuilder(this.getClass().getName());
                sb.append(".getDriver: driver not found in DriverManager ["); //$NON-NLS-1$
                sb.append(mDriverClassName).append("]"); //$NON-NLS-1$
                final String s = sb.toString();
                cLogger.severe(s);
                assert false : s;                
                Class<?> driverClass = Class.forName(mDriverClassName);
                try {
                  mDriver = (Driver) driverClass.newInstance();
                } catch (Exception e) {
                    // On failure only the stack trace is printed, and null is returned.
                    e.printStackTrace();
                }
            }
        }   
        return mDriver; 
      }
}
