package com.ibm.rmi.iiop;

import com.ibm.CORBA.iiop.Plugin;
import com.ibm.CORBA.iiop.ServerSubcontract;
import com.ibm.CORBA.iiop.SubcontractInit;
import com.ibm.CORBA.iiop.SubcontractRegistry;
import com.ibm.CORBA.ras.ORBRas;

import javax.rmi.CORBA.Util;

public class SubcontractInitImpl
    implements Plugin,
               SubcontractInit
{

    public void init( com.ibm.CORBA.iiop.ORB orb )
    {
        // The ORB must be stored before installSubcontracts, which reads it for the registry and
        // every subcontract.
        this.orb = orb;
    
        installSubcontracts();
    }

    // Register the client and server delegates listed in scTable.
    protected void installSubcontracts()
    {
        SubcontractRegistry registry =
            orb.getSubcontractRegistry();

        for ( int i = 0; i < scTable.length; ++i )
        {
            // Each table row is installed on its own. An exception in one row is traced, and the
            // next row still runs. The server side is registered before the client, so a failure
            // after registerServer leaves a server without a client class.
            try {
                Class cd_class =
                    Util.loadClass(scTable[i][0], null, null);

                Class sd_class =
                    Util.loadClass(scTable[i][1], null, null);

                int scId = Integer.decode(scTable[i][2]).intValue();

                // Create an instance of the server subcontract class.
                ServerSubcontract ss = (ServerSubcontract)sd_class.newInstance();
                
                ss.setOrb(orb);
                ss.setId(scId);
                
                // Register an instance of the server subcontract.
                registry.registerServer(ss, scId);

                // This is an identity test on the class, so only the exact ServerDelegate row
                // creates the bootstrap server.
                if (sd_class == (serverDelegateClass == null ?
                    (serverDelegateClass = classForName("com.ibm.CORBA.iiop.ServerDelegate")) :
                        serverDelegateClass))
                {
                    // The generic server delegate also sets up the bootstrap server.
                    orb.createBootstrapServer(null);
                }

                // Register the class to be used by this subcontract
                // for creating client delegates.
                registry.registerClient(cd_class, scId);
                
           } catch (Exception e) {           
                if (ORBRas.isTrcLogging)
                {
                    ORBRas.orbTrcLogger.exception(4104L,
                                       this,
                                       "installSubcontracts()",
                                       e); 
                }
            }
            
        }
    }

    // Subcontract id of the generic server delegate
    public int genericSCID()
    {
        // Must match the id given to ServerDelegate in scTable.
        return 16;
    }

    // Subcontract id of the extended server delegate
    public int extendedSCID()
    {
        // Must match the id given to ExtendedServerDelegate in scTable.
        return 18;
    }

    static Class classForName( String argClassName )
    {       
        try {
            return Class.forName( argClassName );
        } catch ( ClassNotFoundException ex ) {
            // This is rethrown as an Error, which the catch of Exception in installSubcontracts
            // does not handle. It would abort the whole installation rather than one row.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }    

    protected com.ibm.CORBA.iiop.ORB orb;

    // Client delegate class, server delegate class, subcontract id
    private static String scTable[][] =
        {
            { "com.ibm.CORBA.iiop.ClientDelegate",
              "com.ibm.CORBA.iiop.ServerDelegate",
              Integer.toString(16) },
            { "com.ibm.CORBA.iiop.ClientDelegate",
              "com.ibm.CORBA.iiop.ExtendedServerDelegate",
              Integer.toString(18) }
        };
    
    static Class serverDelegateClass = null;
}
