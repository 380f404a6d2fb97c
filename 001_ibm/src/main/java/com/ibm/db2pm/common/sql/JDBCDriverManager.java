package com.ibm.db2pm.common.sql;

import com.ibm.datatools.perf.repository.util.RSApiUtilities;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

//----------------------------------------------------------------------------
/**
 * Central access point to the JDBC driver manager.
 * 
 */
public class JDBCDriverManager {

        /**
         * This string starts a host name in IPv6 format within a URL
         */
        public static final String URL_HOSTNAME_IPV6_ENCODING_START = "["; //$NON-NLS-1$
        /**
         * This string ends a host name in IPv6 format within a URL
         */
        public static final String URL_HOSTNAME_IPV6_ENCODING_END   = "]"; //$NON-NLS-1$
        /**
         * Sentinel stored in the URL map once a connection without an explicit securityMechanism
         * succeeded. It is distinct from null, which means nothing has been learned for the URL
         * yet.
         */
        private static final short SEC_MECHANISM_USE_DEFAULT        = -9999;
        /*
         * Workarounds that are applied when connecting to DB2.
         */
        public static final List<DB2JdbcWorkaround> REGISTERED_DB2_WORKAROUNDS = new ArrayList<DB2JdbcWorkaround>();
        
        
        /**
         * The unique instance of this class.
         */
        private static JDBCDriverManager            instance                   = null;

        /**
         * The default driver type.
         */
        private static final JDBCDriverType         DEFAULT                    = JDBCDriverType.DB2_JCC_TYPE2;

         /**
         * The logger.
         */
        private final static Logger cLogger = Logger.getLogger(JDBCDriverManager.class.getName());

        static {
          // List order is the order in which applyWorkarounds writes properties. Each workaround
          // writes its own key, so the order does not change the result. These entries exist
          // before loadLegacyDB2DriverFirst runs.
          REGISTERED_DB2_WORKAROUNDS.add(new ProgressiveStreamingWorkaround());
          REGISTERED_DB2_WORKAROUNDS.add(new DisablePDQWorkaround());
          REGISTERED_DB2_WORKAROUNDS.add(new DB297CurrentCommitWorkaround());
          
          /*
           * If db2java.zip is in the class path, the legacy DB2 JDBC type 2 driver
           * (COM.ibm.db2.jdbc.app.DB2Driver) is loaded first.
           */
          loadLegacyDB2DriverFirst();
        }
        
        /*
         * This map remembers which security mechanism yielded a valid connection for a specified JDBC URL.
         * SEC_MECHANISM_USE_DEFAULT means that the connection was established without a special mechanism.
         */
        private Map<String, Short> securityMechnismToJDBCUrlMap = new HashMap<String, Short>();     
        
        /*
         * The data source provider used for type 2 URLs; null if the JDBC driver is used directly.
         */
        private IDataSourceProvider dataSourceProvider = null;
        

        // ----------------------------------------------------------------------------
        /**
         * The constructor is hidden to enforce the implementation of the singleton
         * pattern.
         */
        private JDBCDriverManager() {
                super();
        }

        // ----------------------------------------------------------------------------
        /**
         * Return the unique instance of this class.
         * 
         * @return the JDBC drivers
         */
        public static final synchronized JDBCDriverManager getInstance() {
                if (instance == null) {
                        instance = new JDBCDriverManager();
                }
                return instance;
        }
        
        /**
         * Sets the data source provider.
         * 
         * @param dataSourceProvider the data source provider
         */
        public final void setDataSourceProvider(IDataSourceProvider dataSourceProvider) {
          // Setting null sends type 2 URLs to the JDBC driver again. The field is read on every
          // getConnectionImpl call.
          this.dataSourceProvider = dataSourceProvider;
        }

        /*
         * Loads the legacy DB2 JDBC type 2 driver class if db2java.zip is listed in the class path
         * and the listed file exists.
         */
        private static final void loadLegacyDB2DriverFirst() {
          String path = null;
          File db2javaFile = null;
          
          final String original_classPath = System.getProperty("java.class.path");         //$NON-NLS-1$ // original content of the java.class.path 
          
          // Logged at CONFIG level only, so the class path shows up only when that level is
          // enabled.
          cLogger.config("java.class.path=["+original_classPath+"]");
          
          // This is a substring test on the whole class path. Without a match, the split and file
          // checks are skipped.
          if ( (original_classPath == null) || (original_classPath.length() == 0) || (!original_classPath.contains("db2java.zip")) ) { //$NON-NLS-1$
             return;
          }
          
          final String PS = System.getProperty("path.separator");
          final String[] pathArray = original_classPath.split(PS);                   
          
          // Only the first entry containing the name is used; later entries are ignored.
          for (String pathItem : pathArray) {
              if (pathItem.contains("db2java.zip")){
                  path = pathItem;
                  break;
              }
          }

          if (path == null) {
            return;
          }
              
          db2javaFile = new File(path);
          // A listed but missing file skips loading, so no ClassNotFoundException is logged for a
          // stale entry.
          if(!db2javaFile.exists()) {
            return;
          }
          cLogger.config("["+db2javaFile+"] exists");
          
          try {
              // Loading the class lets the driver register itself with DriverManager. This runs
              // during class initialization of this manager, ahead of any JCC driver loaded
              // through JDBCDriverType by it.
              Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");                     //$NON-NLS-1$
          } catch (ClassNotFoundException e1) {
            // The failure is only logged. Class initialization completes without the legacy
            // driver.
            cLogger.log(Level.SEVERE, "THROW", e1);
          }        
        }

        // ----------------------------------------------------------------------------
        /**
         * Returns the default driver type.
         * 
         * @return the JDBC driver type
         */
        public final JDBCDriverType getDefaultDriverType() {
                return DEFAULT;
        }

        // ----------------------------------------------------------------------------
        /**
         * The wrapper method for the corresponding JDBCDriverManager method.
         * 
         * @param url
         *            the URL specifying to which the connection shall be established
         * @return the established connection
         * @throws ClassNotFoundException
         *             if the JDBC driver class cannot be found, whose name is
         *             contained in the URL
         * @throws SQLException
         *             if a false password or user name is given
         */
        public final Connection getConnection(String url) throws ClassNotFoundException, SQLException {
                // All public overloads funnel into getConnectionImpl. They never pass both a user
                // and a Properties object.
                return this.getConnectionImpl(url, null, null, null);
        }

        // ----------------------------------------------------------------------------
        /**
         * The wrapper method for the corresponding JDBCDriverManager method.
         * 
         * @param url
         *            the URL specifying to which the connection shall be established
         * @param user
         *            the user name of the user
         * @param password
         *            the password of the user
         * @return the established connection
         * @throws ClassNotFoundException
         *             if the JDBC driver class cannot be found, whose name is
         *             contained in the URL
         * @throws SQLException
         *             if a false password or user name is given
         */
        public final Connection getConnection(String url, String user, String password) throws ClassNotFoundException,
                        SQLException {
                return this.getConnectionImpl(url, user, password, null);
        }

        // ----------------------------------------------------------------------------
        /**
         * The wrapper method for the corresponding JDBCDriverManager method.
         * 
         * @param url
         *            the URL specifying to which the connection shall be established
         * @param info
         *            additional information needed by the JDBC driver to access the
         *            database
         * @return the established connection
         * @throws ClassNotFoundException
         *             if the JDBC driver class cannot be found, whose name is
         *             contained in the URL
         * @throws SQLException
         *             if a false password or user name is given
         */
        public final Connection getConnection(String url, Properties info) throws ClassNotFoundException, SQLException {
                return this.getConnectionImpl(url, null, null, info);
        }

        /*
         * Little helper method to find the database name of a DB2 type 2 URL.
         */
        private String getType2DB2DatabaseName(final String url) throws IllegalArgumentException {
          if(url.startsWith(JDBCDriverType.DB2_JCC_TYPE4.getURLPrefix())) {
            throw new IllegalArgumentException("The specified URL is not a DB2 type 2 URL: <"+url+">.");
          } else {
            if(url.startsWith(JDBCDriverType.DB2_JCC_TYPE2.getURLPrefix())) {
              // Strips the 9-character prefix, e.g. "jdbc:db2:SAMPLE" becomes "SAMPLE".
              return url.substring(JDBCDriverType.DB2_JCC_TYPE2.getURLPrefix().length());
            } else {
              throw new IllegalArgumentException("The specified URL is not a DB2 type 2 URL: <"+url+">.");
            }
          }
        }
        
        /*
         * Returns the connection security mechanism previously found to work by this driver. If nothing has
         * been saved yet, null is returned.
         */
        private Short getSecurityMechanismForURL(final String jdbcURL) {
          Short ret = null;
          // The map is shared by all callers of the singleton. Reads lock too, because a HashMap
          // read during a concurrent put is not reliable.
          synchronized(securityMechnismToJDBCUrlMap) {
            ret = securityMechnismToJDBCUrlMap.get(jdbcURL);
          }
          return ret;
        }
        
      private void putSecurityMechanismForURL(String url, Short mechanism) {
          synchronized(securityMechnismToJDBCUrlMap) {
              // Removing the entry makes the next connect start with the default attempt again.
              if (mechanism == null) {
                  securityMechnismToJDBCUrlMap.remove(url);
              } else {
                  securityMechnismToJDBCUrlMap.put(url, mechanism);
              }
          }
      }
        
        
        // ----------------------------------------------------------------------------
        /**
         * The implementation of the corresponding JDBCDriverManager method.
         * 
         * @param url
         *            the URL specifying to which the connection shall be established
         * @param user
         *            the user name of the user
         * @param password
         *            the password of the user
         * @param info
         *            additional information needed by the JDBC driver to access the
         *            database
         * @return the established connection
         * @throws ClassNotFoundException
         *             if the JDBC driver class cannot be found, whose name is
         *             contained in the URL
         * @throws SQLException
         *             if a false password or user name is given
         */
        private final Connection getConnectionImpl(String url, String user, String password, Properties info)
                        throws ClassNotFoundException, SQLException {
                Connection c = null;
                // isDebug is only set if assertions are enabled
                boolean isDebug = false;
                // The assignment is evaluated only when assertions are enabled, and the expression
                // is always true, so the assert itself never fails.
                assert isDebug = true;
                final boolean isDataSourceProvider;

                /*
                 * Security mechanism to be used when establishing a new connection.
                 */
                Short securityMechanism = null;

                /*
                 * Modify the JDBC driver type 4 URLs if needed to support IPv6, regardless of whether
                 * externally supplied data source or JDBC driver will be used below for this URL.
                 */
                JDBCDriverType jdbcDriverType = JDBCDriverType.getDriverForURL(url);
                // getDriverForURL throws IllegalArgumentException for unknown prefixes, so an
                // unsupported URL fails here before any provider or driver is consulted.
                if(jdbcDriverType == JDBCDriverType.DB2_JCC_TYPE4) {
                  // The converted URL is used for all later steps, including as the security
                  // mechanism map key.
                  url = this.convertIPv6JDBCType4URL(url);
                }
                
                /*
                 * If the overlying application has specified to use a data source provider, pass the request to
                 * this specified object ...
                 */
                isDataSourceProvider = this.dataSourceProvider != null;

                /*
                 * The data source provider is only used for type 2 URLs.
                 */
                assert this.dataSourceProvider == null || JDBCDriverType.getDriverForURL(url) == JDBCDriverType.DB2_JCC_TYPE2 :
                        "DataSource provider has been specified together with a type 4 URL!";
                // With assertions disabled, a provider combined with a non type 2 URL skips this
                // block and uses the JDBC driver.
                if(isDataSourceProvider && (JDBCDriverType.getDriverForURL(url) == JDBCDriverType.DB2_JCC_TYPE2)) {
                  /*
                   * Properties are not allowed to be passed together with a data source provider.
                   */
                  if(info != null && info.size()>0) {
                    // An empty Properties object is accepted; only a non-empty one is rejected.
                    throw new IllegalArgumentException("Properties cannot be specified if IDataSourceProvider is used!");
                  }
                  // the jdbc url is converted to the database name expected by the data source provider
                  final String dbName = this.getType2DB2DatabaseName(url);
                  // The provider gets the name without the prefix, e.g. "SAMPLE" for
                  // "jdbc:db2:SAMPLE".
                  c = this.dataSourceProvider.getConnection(dbName);
                  // A null connection is only reported here. In both modes the request then falls
                  // through to the JDBC driver below.
                  if(c == null) {
                    if(isDebug) {
                      System.out.println("Replacing NULL Connection for Debug Environment.");
                    } else {
                      System.err.println("Error: NULL Connection returned by IRSConnectionService! Enable DEBUG mode."); //$NON-NLS-1$
                    }
                  }
                }
                /*
                 * Do not try to use the native driver if the data source has already returned a connection.
                 */
                if (!isDataSourceProvider || (isDataSourceProvider && c==null)) {
                  /*
                   * Load the driver class for the URL.
                   */
                  this.initializeDriverForURL(url); 

                  /*
                   * Remember the exception of the first try; it is rethrown if the retry fails as well.
                   */
                  SQLException firstException = null;   
             
                  // the driver associated with the driver type of the URL
                  Driver driver = null;
                  // Evaluated again on the possibly converted URL. The conversion keeps the type 4
                  // prefix, so the type does not change.
                  jdbcDriverType = JDBCDriverType.getDriverForURL(url);
                  if (jdbcDriverType != null) {
                      driver = jdbcDriverType.getDriver();
                  } else {
                      final StringBuilder sb = new StringBuilder();
                      sb.append("JDCBDrivaerManager.getConnectionImpl: unknown URL: ["); //$NON-NLS-1$
                      sb.append(url == null ? "null" : url); //$NON-NLS-1$
                      sb.append("]");
                      final String s = sb.toString();
                      cLogger.severe(s);
                      assert false : s;                
                      driver = DriverManager.getDriver(url);
                  }

                  /*
                   * We iterate all workarounds to see whether any of those is activated. If this is true, we have to manually
                   * initialize the properties object. This slows down the connection establishment a bit, but is only done for
                   * the special JDBC drivers, for which workarounds are necessary.
                   */
                  final boolean workaroundAvailable = this.isWorkaroundAvailable(driver);

                  // Properties are created only when a workaround applies. A Properties object
                  // supplied by the caller is changed in place by the workarounds and by the
                  // securityMechanism setting below.
                  if (workaroundAvailable) {
                      /*
                       * In the next step, we add all necessary properties to the properties instance, which is
                       * passed to the JDBC driver. First we have to ensure that this parameter is not null.
                       * 
                       * User and password are moved into the properties and cleared, because callGetConnection
                       * does not accept a user together with a properties object.
                       */
                      info = this.convertAttributesToProperties(info, user, password); 
                      // Clearing loses nothing: when info was already given, no user or password
                      // came with it.
                      user = null;
                      password = null;
                      /*
                       * Set all workarounds valid for the driver to the properties object.
                       */
                      this.applyWorkarounds(driver, info);
                  }

                  /*
                   * Check whether a security mechanism is already known for the specified JDBC url. If none is known yet
                   * or the default is known, connect without a special mechanism first.
                   * 
                   * If a special mechanism is already known, only this one will be tried here.
                   */
                  securityMechanism = this.getSecurityMechanismForURL(url);
                  if (securityMechanism == null 
                          || securityMechanism.shortValue() == SEC_MECHANISM_USE_DEFAULT) {
                      /*
                       * If nothing is currently saved, try to connect to the DB without a special mechanism before. If this not
                       * possible, call the driver again with a mechanism.
                       */
                      try {
                          // The connection test below runs inside this try. A failing test query
                          // is treated like a failed connect and leads to the encryption retry.
                          c = this.callGetConnection(driver, url, user, password, info);
                          // Only an unknown URL is tested and recorded. When the default is
                          // already known, the test query is skipped.
                          if (securityMechanism == null) {
                              // if this yielded an valid connection, simply remember the success of this call
                              this.testDatabaseConnection(c);
                              // Remember this connection was successfully established without extra mechanism configuration
                              final Short shortObj = SEC_MECHANISM_USE_DEFAULT;
                              // Recorded only after the test query succeeded.
                              this.putSecurityMechanismForURL(url, shortObj);
                          }
                      } catch (SQLException exc) {
                          /*
                           * Save the exception of the first try. 
                           */
                          firstException = exc;

                          // Closes a connection whose test query failed, so the retry does not
                          // leave it open. Close errors are ignored because the first exception is
                          // the one to report.
                          try {
                              if (c != null) {
                                  c.close();
                              }
                          } catch (SQLException exc2) {// intentional: nothing
                          }
                          // A null connection makes the retry block below run.
                          c = null;
                          // retry with the data encryption security mechanism
                          securityMechanism = (short) 13;
                      }
                  }

                  // Reached when a non-default mechanism is already known, or when the default
                  // attempt failed.
                  if (c == null) {
                      /*
                       * Connect with the known security mechanism, or with the data encryption mechanism if the
                       * first try failed.
                       */
                            if(info == null) {
                              // Needed because setProperty follows. Clearing user and password
                              // keeps callGetConnection from rejecting a user together with info.
                              info = this.convertAttributesToProperties(info, user, password); 
                              user = null;
                              password = null;
                            }
                            /*
                             * This property sets the security mechanism used by the driver
                             */
                            info.setProperty("securityMechanism", Integer.toString(securityMechanism.shortValue())); //$NON-NLS-1$
                            try {
                                c = this.callGetConnection(driver, url, user, password, info);
                                // A failed test query also lands in the catch below.
                                this.testDatabaseConnection(c);
                                // remember this mechanism later
                                this.putSecurityMechanismForURL(url, securityMechanism);
                            } catch (SQLException exc2) {
                                try {
                                    if (c != null) {
                                        c.close();
                                    }
                                } catch (SQLException exc3) {
                                /* Intentional: nothing */}
                                // A failed mechanism is not removed from the map, so later calls
                                // for this URL keep trying only that mechanism.
                                c = null;
                                // if a first exception has been caught before, propagate it again,
                                // otherwise propagate exc2
                                if (firstException != null) {
                                    // If both attempts fail, the caller sees the error of the
                                    // default attempt and the retry error is dropped. Nothing is
                                    // recorded, so the next call repeats both attempts.
                                    throw firstException;
                                } else {
                                    // a new try was not successful, so propagate this error
                                    throw exc2;
                                }
                            }
                        }
                    }

                /*
                 * Anyway set the application ID and accounting information here, applies for all type 2 and type 4 connections, to make sure
                 * that this is always set.
                 */
                if (c != null) {
                    // Applies to connections from the provider as well as from the driver.
                    JDBCUtilities.setClientAccountingInformation(c, JDBCUtilities.OPM_DEFAULT_ACC_STR_API_GENERAL);
                    JDBCUtilities.setClientApplicationInformation(c, JDBCUtilities.OPM_DEFAULT_APPL_ID);
                }

                return c;
        }

    /*
     * Applies all workarounds that are valid for the driver to the properties.
     */
    private void applyWorkarounds(final Driver driver, final Properties properties) {
      /*
       * Prints a short description for each active workaround if assertions are enabled.
       */
      for (DB2JdbcWorkaround wa : REGISTERED_DB2_WORKAROUNDS) {
        // isValid is evaluated again after isWorkaroundAvailable, so it has to give the same
        // answer on both calls.
        if (wa.isValid(driver)) {
          wa.applyWorkaround(properties);

          // This shall only happen for debug purposes!
          boolean assertsEnabled = false;
          // The assignment runs only when assertions are enabled, so the print below is
          // debug-only.
          assert assertsEnabled = true;
          if (assertsEnabled) {
              System.out.println("Applying DB2 workaround <"+wa.getWorkaroundDescription()+">.");              
          }
        }
      }
    }
    
    /*
     * Encloses an IPv6 host name of a type 4 URL in brackets, unless it is already enclosed.
     *
     * Note: This is also executed if the quick connect is used together with a type 4 URL.
     */
    private String convertIPv6JDBCType4URL(String theUrl) {
        StringBuffer urlBuffer;
        int six, eix; // start and end indices
        String host, port; // host port are extracted from the old DB URL
        String theDbName; // DB name at the end of the old DB URL
        int colonix; // colon index within some substring

        // before doing anything , analyze the URL.
        six = theUrl.indexOf("//"); //$NON-NLS-1$
        eix = theUrl.lastIndexOf('/');

        // in case the DB URL have incorrect format , do not convert
        if (six == -1 || eix == -1) {
            return theUrl;
        }

        // The database name keeps its leading slash, so it can be appended directly after the
        // port.
        theDbName = theUrl.substring(eix);

        // retrieve the host and port in a substring
        final String hostAndPort = theUrl.substring(six + 2, eix);

        // is is also possible that the host and port are not available , the connect
        // may use the default host and port
        colonix = hostAndPort.lastIndexOf(':');
        // Without a colon there is no port to split off, and the URL is left as it is.
        if (colonix == -1) {
            return theUrl;
        }

        // Splitting at the last colon keeps the colons of an IPv6 address in the host.
        // "fe80::1:50000" gives host "fe80::1" and port "50000".
        host = hostAndPort.substring(0, colonix);
        port = hostAndPort.substring(colonix + 1);

        /*
         * If the host is an IPv6 address, check whether it is already encoded with the brackets.
         */
        if (RSApiUtilities.isIPv6(host)) {
            // Both checks must fail before brackets are added, so a host carrying either bracket
            // is left unchanged.
            if (!host.startsWith(URL_HOSTNAME_IPV6_ENCODING_START) && !host.endsWith(URL_HOSTNAME_IPV6_ENCODING_END)) {
                urlBuffer = new StringBuffer();
                urlBuffer.append(JDBCDriverType.DB2_JCC_TYPE4.getURLPrefix());
                urlBuffer.append(URL_HOSTNAME_IPV6_ENCODING_START);
                urlBuffer.append(host);
                urlBuffer.append(URL_HOSTNAME_IPV6_ENCODING_END);
                urlBuffer.append(':');
                urlBuffer.append(port);
                urlBuffer.append(theDbName);
                theUrl = urlBuffer.toString();
            }
        }

        return theUrl;
    }
    
    /**
     * Returns the given properties, or, if they are null, new properties holding user and password.
     */
    private Properties convertAttributesToProperties(Properties incomingProperties, final String user, final String password) {
      // A non-null object is returned as the same instance, and user and password are ignored.
      // Callers then write into it.
      if (incomingProperties == null) {
          incomingProperties = new Properties();
          if (user != null) {
              incomingProperties.setProperty("user", user); //$NON-NLS-1$
          }
      
          if (password != null) {
                incomingProperties.setProperty("password", password); //$NON-NLS-1$
            }
      }
      return incomingProperties;
    }

    /**
     * @param driver the JDBC driver
     * @return true if at least one registered workaround is valid for the driver
     */
    private boolean isWorkaroundAvailable(Driver driver) {
      // Becomes true as soon as one registered workaround is valid for the driver.
      boolean ret = false;
      for (DB2JdbcWorkaround wa : REGISTERED_DB2_WORKAROUNDS) {
        if(wa.isValid(driver)) {
          ret = true;
          break;
        }
      }
      return ret;
    }
    
    /**
     * Tests the connection by querying the current user.
     * 
     * @param c the connection to test
     */
    private void testDatabaseConnection(Connection c) throws SQLException {
      try {
        // The query result is discarded; only whether it succeeds matters.
        JDBCUtilities.getCurrentUserViaSQLStmt(c);
      } catch (NullPointerException npe) {
          /*
           * The NPE is translated to a SQL exception.
           */
          if(JDBCDriverManager.class.desiredAssertionStatus()) {
              npe.printStackTrace();
          }
          // The SQLState and vendor code let callers tell this case apart. As an SQLException, it
          // triggers the same retry as a failed connect.
          throw new SQLException("NPE during testing db connection. Possible cause: Usage of DB2 authentication mode DATA_ENCRYPT or DATA_ENCRYPT_CMP with wrong JDBC driver. Use the latest JDBC driver in combination with DATA_ENCRYPT or DATA_ENCRYPT_CMP.", "PE_NPE_DATA_ENCRYPT", -99999);
      }
    }

    // ----------------------------------------------------------------------------
    /**
     * Calls the driver to establish the connection dependent on the passed
     * parameters.
     * 
     * @param driver
     *            the driver actually used for communication with the data source
     * @param url
     *            the URL specifying to which the connection shall be established
     * @param user
     *            the user name of the user
     * @param password
     *            the password of the user
     * @param info
     *            additional information needed by the JDBC driver to access the
     *            database
     * @return the established connection
     * @throws SQLException
     *             if a false password or user name is given
     */
    private final Connection callGetConnection(Driver driver, String url, String user, String password, Properties info)
            throws SQLException {
        Connection c = null;

        // IllegalArgumentException is unchecked, so the SQLException handlers in getConnectionImpl
        // do not catch it and it reaches the caller.
        if ((user != null) && (info != null)) {
            throw new IllegalArgumentException("You cannot specify a user AND a properties object."); //$NON-NLS-1$
        } else if (info == null) {
            // A Properties object is created even without a user or password, so connect always
            // receives a non-null object.
            Properties prop = new Properties();

            if (user != null) {
                prop.put("user", user); //$NON-NLS-1$
            }
            if (password != null) {
                prop.put("password", password); //$NON-NLS-1$
            }
            c = driver.connect(url, prop);
        } else {
            c = driver.connect(url, info);
        }
        return c;
    }

    // ----------------------------------------------------------------------------
    /**
     * The wrapper method for the corresponding JDBCDriverManager method.
     * 
     * @param loginTimeout
     *            the maximum period to wait for a connection
     */
    public final void setLoginTimeout(int loginTimeout) {
        /*
         * setting + getting the timeout is no operation for accessing the database
         * but affects the driver manager in general it is a static class therefore it
         * is kept as static also the default value for the timeout
         */
        DriverManager.setLoginTimeout(loginTimeout);
    }

    // ----------------------------------------------------------------------------
    /**
     * The wrapper method for the corresponding JDBCDriverManager method.
     * 
     * @return the maximum period to wait for a connection
     */
    public final int getLoginTimeout() {
        /*
         * setting + getting the timeout is no operation for accessing the database
         * but affects the driver manager in general it is a static class therefore it
         * is kept as static also the default value for the timeout
         */
        return DriverManager.getLoginTimeout();
    }

    // ----------------------------------------------------------------------------
    /**
     * Initializes the JDBC driver for a given URL. This method loads the according
     * JDBC driver for a given URL.
     * 
     * @param url
     *            the URL specifying to which the connection shall be established
     * @throws ClassNotFoundException
     *             if the JDBC driver class cannot be found, whose name is
     *             contained in the URL
     */
    private final void initializeDriverForURL(String url) throws ClassNotFoundException {
        JDBCDriverType type = JDBCDriverType.getDriverForURL(url);
        // getDriverForURL throws instead of returning null for unknown URLs.
        assert type != null;
        type.loadDriverClass();
    }
  
}
