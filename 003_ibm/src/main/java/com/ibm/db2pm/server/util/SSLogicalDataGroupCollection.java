/*
 * Keeps one table, filled when the class loads, that maps integer group ids to SSLogicalDataGroup
 * objects, each built from its id and two further numbers. Because the table is static, every
 * instance reads and changes the same group objects. getGroup looks up one entry and init forwards
 * init to every entry. request first clears every entry's request flag through resetrequest, then
 * sets the flag on a fixed set of ids chosen by which keyword the category string contains.
 */
package com.ibm.db2pm.server.util;

import java.util.Enumeration;
import java.util.Hashtable;

class SSLogicalDataGroupCollection  {
    /**
     * Raw Hashtable, so each lookup needs a cast; each key is an Integer equal to the first
     * constructor argument of the group stored under it.
     */
    private static Hashtable htSSLDGCTable;
    static {
            htSSLDGCTable = new Hashtable();

            htSSLDGCTable.put( new Integer( 20),(Object) new SSLogicalDataGroup( 20, 306, 0));
            htSSLDGCTable.put( new Integer( 13),(Object) new SSLogicalDataGroup( 13, 321, 0));
            htSSLDGCTable.put( new Integer( 18),(Object) new SSLogicalDataGroup( 18, 321, 0));
            htSSLDGCTable.put( new Integer( 29),(Object) new SSLogicalDataGroup( 29, 321, 0));
            htSSLDGCTable.put( new Integer( 17),(Object) new SSLogicalDataGroup( 17, 557, 0));
            htSSLDGCTable.put( new Integer( 30),(Object) new SSLogicalDataGroup( 30, 321, 0));
            htSSLDGCTable.put( new Integer( 19),(Object) new SSLogicalDataGroup( 19, 0, 0));
            htSSLDGCTable.put( new Integer(  5),(Object) new SSLogicalDataGroup(  5, 302, 0));
            htSSLDGCTable.put( new Integer(  4),(Object) new SSLogicalDataGroup(  4, 302, 302));
            htSSLDGCTable.put( new Integer( 33),(Object) new SSLogicalDataGroup( 33, 0, 0));
            htSSLDGCTable.put( new Integer( 32),(Object) new SSLogicalDataGroup( 32, 321, 0));
            htSSLDGCTable.put( new Integer( 31),(Object) new SSLogicalDataGroup( 31, 314, 0));
            htSSLDGCTable.put( new Integer(  1),(Object) new SSLogicalDataGroup(  1, 306, 0));
            // Auf alle Faelle noch enthalten sein muessen
            htSSLDGCTable.put( new Integer(  9),(Object) new SSLogicalDataGroup(  9, 0,0));
            htSSLDGCTable.put( new Integer( 11),(Object) new SSLogicalDataGroup( 11, 0,0));
            htSSLDGCTable.put( new Integer( 10),(Object) new SSLogicalDataGroup( 10, 0,0));
            htSSLDGCTable.put( new Integer( 16),(Object) new SSLogicalDataGroup( 16, 0,0));

            // System daten
            htSSLDGCTable.put( new Integer(100),(Object) new SSLogicalDataGroup(100, 0,0));
            htSSLDGCTable.put( new Integer(101),(Object) new SSLogicalDataGroup(101, 0,0));
    }

    public SSLogicalDataGroupCollection() {}

    /**
     * Returns the group stored under iGroup, or null when the id is not in the table: getGroup(20)
     * yields the entry built at class load, getGroup(2) yields null.
     */
    public SSLogicalDataGroup getGroup( int iGroup) {
        SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( iGroup));
        if ( sslldg == null) {
            return null;
        }
        return sslldg;
    }

    public void init() {
        Enumeration allLdg = htSSLDGCTable.keys();
        while ( allLdg.hasMoreElements()) {
            // The key is rebuilt by parsing its own string form, which for an Integer key gives an
            // equal Integer, so the lookup finds the current entry.
            Integer iKey = new Integer( allLdg.nextElement().toString());
            SSLogicalDataGroup dg = (SSLogicalDataGroup)htSSLDGCTable.get( iKey);
            if ( dg != null) {
                dg.init();
            }
        }
    }

    // Clears all requests, then requests the groups belonging to the given category
    public void request( String sGroup) {
        // Clearing first makes the result exactly the groups of the matched category, so groups
        // requested by an earlier call do not stay requested; an empty string or one with no
        // keyword leaves every group unrequested, and a null string throws NullPointerException
        // only after this reset has run.
        resetrequest();

        // Keywords are tested in this order and the first match wins, so "SYSSTATIS" takes this
        // branch and "SYSTHREAD" takes the THREAD branch rather than SYS.
        if ( sGroup.indexOf("STATIS") != -1) {
          SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 20));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 13));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 18));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 29));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 17));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer(  1));
          if ( sslldg != null) sslldg.request( true);
        } else if ( sGroup.indexOf("THREAD") != -1) {
          SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 20));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer(  5));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 10));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer(  4));
          // Groups 4 and 33 are the only ones that also get partOfBlock(5), and group 5 itself is
          // requested in the same branch.
          if ( sslldg != null) { sslldg.request( true); sslldg.partOfBlock( 5); }
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 11));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 33));
          if ( sslldg != null) { sslldg.request( true); sslldg.partOfBlock( 5); }
        } else if ( sGroup.indexOf("LOCKI") != -1) {
          SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 20));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 32));
          if ( sslldg != null) sslldg.request( true);
        } else if ( sGroup.indexOf("SYS") != -1) {
          SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer(100));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer(101));
          if ( sslldg != null) sslldg.request( true);
        } else if ( sGroup.indexOf("DYNAM") != -1) {
          SSLogicalDataGroup sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 20));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 30));
          if ( sslldg != null) sslldg.request( true);
          sslldg = (SSLogicalDataGroup)htSSLDGCTable.get( new Integer( 19));
          if ( sslldg != null) sslldg.request( true);
        }
    }

    /**
     * Calls request(false) on every entry, including those no branch of request ever sets, such as
     * 9 and 16.
     */
    public void resetrequest() {
        Enumeration allLdg = htSSLDGCTable.keys();
        while ( allLdg.hasMoreElements()) {
            Integer iKey = new Integer( allLdg.nextElement().toString());
            SSLogicalDataGroup dg = (SSLogicalDataGroup)htSSLDGCTable.get( iKey);
            if ( dg != null) {
                dg.request( false);
            }
        }
    }
}
