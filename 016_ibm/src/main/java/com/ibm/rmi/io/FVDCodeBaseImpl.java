/*
 * Answers remote code-base queries about value types named by repository id: the codebase string
 * for a type's class, a full value description built from the local class's stream description,
 * and the repository ids of its superclasses. Full value descriptions are cached in a static table
 * shared by every instance, so each id is translated at most once per successful put. The partner
 * version and extended fields hold the peer's settings, and meta passes this object into the
 * translation as that PartnerVersion. Lookup failures surface as CORBA system exceptions with
 * COMPLETED_MAYBE.
 */
package com.ibm.rmi.io;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.org.omg.CORBA.Repository;
import com.ibm.org.omg.CORBA.ValueDefPackage.FullValueDescription;
import com.ibm.org.omg.SendingContext.CodeBaseOperations;
import com.ibm.org.omg.SendingContext._CodeBaseImplBase;
import com.ibm.rmi.util.PartnerVersion;
import com.ibm.rmi.util.RepositoryId;

import java.util.Hashtable;
import java.util.Stack;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;

public class FVDCodeBaseImpl 
    extends _CodeBaseImplBase 
    implements CodeBaseOperations, PartnerVersion 
{
    /**
     * Keyed by repository id string; being static, it is filled by any instance and read by all.
     */
    private static Hashtable fvds = new Hashtable ();
    /**
     * Filled lazily with ORB.init() on the first cache miss in meta.
     */
    private ORB orb = null;

    /**
     * major version
     */
    private short partnerMajor;

    /**
     * minor version
     */
    private short partnerMinor;

    /**
     * extended partner info
     */
    private short partnerExtended;

    // cached java.lang.Object class
    static Class objectClass;

    public void setPartnerVersion(short major, short minor) 
    {
	partnerMajor = major;
	partnerMinor = minor;
    }

    public short getPartnerMajor() 
    {
	return partnerMajor;
    }

    public short getPartnerMinor() 
    {
	return partnerMinor;
    }

    public void setPartnerExtended(short extended) 
    {
	partnerExtended = extended;
    }

    public short getPartnerExtended() 
    {
	return partnerExtended;
    }
    
    public Repository get_ir() 
    {
	return null;
    }

    public String implementation(String repId)  
    {
	String theCodebase = null;
	try {
	    
	    // The class comes from the cached repository id; a ClassNotFoundException is only traced
	    // and leaves theCodebase null, which the check below turns into NO_IMPLEMENT.
	    theCodebase = Util.getCodebase(RepositoryId.cache.getId(repId).getClassFromType ());
	} catch (ClassNotFoundException e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this,
                                          "implementation", e);
            }
	}
	if (theCodebase != null) {
	    return theCodebase;
	} else {
	    throw new NO_IMPLEMENT(0x4F4D0001, CompletionStatus.COMPLETED_MAYBE);
	}
    }

    /**
     * Each id is resolved in turn; the first one without a codebase throws and no partial array is
     * returned.
     */
    public String[] implementations(String[] repIds) 
    {
	String[] theImpls = new String[repIds.length];
	for (int i = 0; i < repIds.length; i++) {
	    theImpls[i] = implementation(repIds[i]);
	}
	return theImpls;
    }
    
    public FullValueDescription meta(String repId)  
    {
	try {
	    FullValueDescription fvd = (FullValueDescription)fvds.get(repId);
	    if (fvd == null) {
		if (orb == null) {
		    orb = ORB.init ();
		}
		// Passes this as the PartnerVersion argument, so the version set through setPartnerVersion
		// travels with the translation.
		fvd = ValueUtility.translate(orb, ObjectStreamClass.lookup(RepositoryId.cache.getId(repId).getClassFromRepId()), this);
		if (fvd != null) {
		    fvds.put(repId, fvd);
		} else {
		    throw new NO_IMPLEMENT(0x4F4D0001, CompletionStatus.COMPLETED_MAYBE);
		}
	    }
	    return fvd;
	} catch (ThreadDeath td) { 
	    throw td;
	} catch (Throwable t) {
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception )
                    ORBRas.orbTrcLogger.exception(4104L, this,
                                                  "meta", (Exception) t);
                else
                    ORBRas.orbTrcLogger.trace(4104L, this,
                                                  "meta", t.toString(), t);
            }
	    throw new NO_IMPLEMENT(0x4F4D0002, CompletionStatus.COMPLETED_MAYBE);
	}
    }

    public FullValueDescription[] metas(String[] repIds) 
    {
	FullValueDescription[] theMetas = new FullValueDescription[repIds.length];
	for (int i = 0; i < repIds.length; i++) {
	    theMetas[i] = meta(repIds[i]);
	}
	return theMetas;
    }

    /**
     * Builds the superclass ids nearest first: for C extends B extends A, B then A are pushed, and
     * popping into the array from its end gives [B, A]; a class directly under Object yields an
     * empty array.
     */
    public String[] bases(String repId)  
    {
	try {
	    Stack tmp = new Stack ();
	    Class base = ObjectStreamClass.lookup(RepositoryId.cache.getId(repId).getClassFromType()).forClass().getSuperclass();
	    // The Object class is looked up once and kept in objectClass; a null superclass (Object
	    // itself or an interface) makes this call fail, which ends as MARSHAL below.
	    while (!base.equals(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")))) {
		tmp.push(RepositoryId.createForAnyType(base));
		base = base.getSuperclass();
	    }
	    String[] bases = new String[tmp.size()];
	    for (int i = bases.length-1; i >= 0; i--) {
		bases[i] = (String)tmp.pop();
	    }
	    return bases;
	} catch (ThreadDeath td) {
	    throw td;
	} catch (Throwable t) {
            if (ORBRas.isTrcLogging) {
                if (t instanceof Exception )
                    ORBRas.orbTrcLogger.exception(4104L, this,
                                                  "bases", (Exception) t);
                else
                    ORBRas.orbTrcLogger.trace(4104L, this,
                                                  "bases", t.toString(), t);
            }
            throw new MARSHAL (0x4F4D0001, CompletionStatus.COMPLETED_MAYBE);
	}
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked error so the lookup can sit
     * inside an expression.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
