/*
 * Models an IIOP profile, made of a version, host, port, object key and a list of tagged
 * components, which it reads from and writes to CDR streams as a length-prefixed encapsulation.
 * Whenever components are parsed or put, setCodeSetInfo and setPartnerInfo rescan them and cache
 * the values read from components tagged 1 and 1229081866. getEncapsulation keeps its bytes in
 * data after the first build. getHostIPAddress caches the resolved address until setHost or read
 * clears it. The factory ORB supplies the streams used for encoding.
 */
package com.ibm.rmi;

import com.ibm.CORBA.iiop.CDRInputStream;
import com.ibm.CORBA.iiop.CDROutputStream;
import com.ibm.CORBA.iiop.ObjectKey;
import com.ibm.CORBA.ras.ORBRas;
import com.ibm.jvm.ExtendedSystem;
import com.ibm.rmi.ras.Utility;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;

public class Profile implements com.ibm.CORBA.iiop.Profile {
    /**
     * A single tagged component, an integer tag with raw bytes, marshalled as the tag, a byte
     * count and then the bytes.
     */
    public static class TaggedComponent implements com.ibm.CORBA.iiop.Profile.TaggedComponent {
        public int tag;

        public byte[] component_data;

        public TaggedComponent() {
            // The no-argument form leaves tag -1 and null data until read fills them.
            this.tag = -1;
            this.component_data = null;
        }

        public TaggedComponent(int tag, byte[] component_data) {
            this.tag = tag;
            this.component_data = component_data;
        }

        public void read(CDRInputStream s) {
            this.tag = s.read_ulong();

            int length = s.read_long();
            try {
                // The length comes from the stream, so a very large value can exhaust memory; that
                // OutOfMemoryError is turned into MARSHAL with COMPLETED_NO, so the caller sees a
                // marshalling failure.
                component_data = (byte[]) ExtendedSystem.newArray(byte.class, length, this);
            } catch (OutOfMemoryError e) {
                throw new MARSHAL("Encountered malformed request while reading Profile", 1229126035, CompletionStatus.COMPLETED_NO);
            }
            s.read_octet_array(component_data, 0, length);
        }

        /**
         * Writes the layout read expects: a ulong tag, a long byte count, then the bytes.
         * component_data must not be null.
         */
        public void write(CDROutputStream s) {
            s.write_ulong(this.tag);
            s.write_long(this.component_data.length);
            s.write_octet_array(this.component_data, 0, this.component_data.length);
        }

        /**
         * Opens the component bytes as a stream from the given ORB and consumes the leading
         * byte-order flag. The data must therefore start as an encapsulation, and callers read the
         * remaining fields in that byte order.
         */
        public CDRInputStream getComponentData(com.ibm.CORBA.iiop.ORB orb) {
            CDRInputStream istream = orb.newInputStream(component_data, component_data.length);
            istream.consumeEndian();
            return istream;
        }

        public int tag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        /**
         * Returns a copy, so callers cannot change the stored bytes. getTaggedComponent on the
         * profile, by contrast, hands out the stored array itself.
         */
        public byte[] componentData() {
            int len = component_data.length;
            byte[] data = new byte[len];
            System.arraycopy(component_data, 0, data, 0, len);
            return data;
        }

        /**
         * Stores a copy, so later changes to the caller's array do not reach this component. data
         * must not be null.
         */
        public void setComponentData(byte[] data) {
            int len = data.length;
            this.component_data = new byte[len];
            System.arraycopy(data, 0, this.component_data, 0, len);
        }
    }

    protected String host;
    protected int port;
    protected byte major;
    protected byte minor;
    protected byte[] objectKey;
    /**
     * Encapsulation built by getEncapsulation and returned unchanged by later calls.
     */
    private byte[] data;
    protected TaggedComponent[] components;
    private ORB factory;
    /**
     * Address cached by getHostIPAddress; setHost and read reset it to null so the next call
     * resolves the host again.
     */
    private String dottedDecimalHostAddress = null;
    /**
     * Parsed from a component tagged 1; stays null until one is seen.
     */
    private CodeSetComponentInfo cs = null;
    // Information about partner ORB
    private int partnerVersion = 0;
    /**
     * Both values stay 0 until setPartnerInfo parses a component tagged 1229081866.
     */
    private short partnerExtended = 0;

    /**
     * Empty profile at version 1.2 with no components; host, port and key stay unset until read
     * fills them.
     */
    public Profile(ORB factory) {
        this.factory = factory;
        this.major = 1;
        this.minor = 2;
        this.dottedDecimalHostAddress = null;
        this.components = new TaggedComponent[0];
    }

    public Profile(ORB factory, String host, int port, byte[] objectKey, com.ibm.CORBA.iiop.Profile.TaggedComponent[] components) {
        this.factory = factory;
        this.host = host;
        this.port = port;
        this.objectKey = objectKey;
        this.major = 1;
        this.minor = 2;
        this.dottedDecimalHostAddress = null;
        if (components == null) {
            this.components = new TaggedComponent[0];
        } else {
            // The cast needs the array's runtime type to be Profile.TaggedComponent[], or it
            // throws ClassCastException. The array itself is kept, not copied.
            this.components = (TaggedComponent[]) components;
        }
        // Parse the components now so the code set and partner getters reflect them right after
        // construction.
        setCodeSetInfo();
        setPartnerInfo();
    }

    /**
     * Scans every component without stopping, so with several tag 1 components the last one wins.
     * With none, cs keeps whatever it held before.
     */
    public void setCodeSetInfo() {
        for (int i = 0; i < components.length; i++)
            if (components[i].tag == 1) {
                CDRInputStream istream = components[i].getComponentData((com.ibm.CORBA.iiop.ORB) factory);
                cs = new CodeSetComponentInfo();
                cs.read(istream);
            }
    }

    public void setPartnerInfo() {
        for (int i = 0; i < components.length; i++)
            if (components[i].tag == 1229081866) {
                CDRInputStream istream = components[i].getComponentData((com.ibm.CORBA.iiop.ORB) factory);
                // The component holds a ushort followed by a ulong, read in that order and in the
                // component's own byte order.
                partnerExtended = istream.read_ushort();
                partnerVersion = istream.read_ulong();
            }
    }

    /**
     * Builds, in order, the byte-order flag, major, minor, host, the port as a short, the key
     * length and bytes, and then the component list. The result is cached in data, so later calls
     * return the first bytes even if the fields have changed since.
     */
    public byte[] getEncapsulation() throws SystemException {
        if (data != null)
            return data;

        CDROutputStream ostream = factory.newOutputStream();
        ostream.putEndian();
        ostream.write_octet(major);
        ostream.write_octet(minor);
        ostream.write_string(host);
        ostream.write_short((short) port);
        ostream.write_long(objectKey.length);
        ostream.write_octet_array(objectKey, 0, objectKey.length);
        // Version 1.0 profiles carry no component list, matching read, which reads one only when
        // minor is above 0.
        if (minor > 0) {
            ostream.write_long(components.length);
            for (int i = 0; i < components.length; i++) {
                components[i].write(ostream);
            }
        }
        data = ostream.toByteArray();

        return data;
    }

    public com.ibm.CORBA.iiop.Profile.TaggedComponent[] getTaggedComponents() {
        return components;
    }

    /**
     * Counts the matches first to size the result exactly, then copies them in their original
     * order. Returns an empty array when no tag matches.
     */
    public com.ibm.CORBA.iiop.Profile.TaggedComponent[] getTaggedComponents(int id) {
        int num = 0;
        for (int i = 0; i < components.length; i++)
            if (components[i].tag == id)
                num++;

        TaggedComponent[] result = new TaggedComponent[num];
        int j = 0;
        for (int i = 0; i < components.length; i++)
            if (components[i].tag == id) {
                result[j++] = components[i];
            }

        return result;
    }

    /**
     * Returns the stored array of the first matching component, not a copy, or null when the tag
     * is absent.
     */
    public byte[] getTaggedComponent(int id) {
        for (int i = 0; i < components.length; i++)
            if (components[i].tag == id) {
                return components[i].component_data;
            }

        return null;
    }

    public void putTaggedComponent(int id, byte[] value) {
        putTaggedComponent(id, value, true);
    }

    /**
     * With override true, the last component carrying id gets the new value in place. With
     * override false, or when none matches, a new component is appended, so duplicate tags can
     * result. The value array is stored, not copied. Putting tag 1 or 1229081866 reparses the
     * cached code set or partner values.
     */
    public void putTaggedComponent(int id, byte[] value, boolean override) {
        TaggedComponent component = null;

        if (override)
            for (int i = 0; i < components.length; i++)
                if (components[i].tag == id) {
                    component = components[i];
                }

        if (component == null) {
            int index = components.length;
            components = (Profile.TaggedComponent[]) ExtendedSystem.resizeArray(index + 1, components, 0, index);
            components[index] = new TaggedComponent(id, value);
        } else {
            component.component_data = value;
        }

        // Special handling for code sets and partner version
        if (id == 1)
            setCodeSetInfo();
        else if (id == 1229081866)
            setPartnerInfo();
    }

    /**
     * Drops every component with tag id. The first pass counts the keepers, and the array is
     * rebuilt only if at least one component was dropped. Cached code set and partner values are
     * left as they were.
     */
    public void removeTaggedComponent(int id) {
        int n = 0;
        for (int i = 0; i < components.length; i++)
            if (components[i].tag != id)
                n++;
        if (n < components.length) {
            TaggedComponent[] newComps = new TaggedComponent[n];
            n = 0;
            for (int i = 0; i < components.length; i++)
                if (components[i].tag != id) {
                    newComps[n] = components[i];
                    n++;
                }
            components = newComps;
        }
    }

    /**
     * Appends to a new array one longer. Unlike putTaggedComponent, it never replaces a component
     * and never refreshes the cached code set or partner values.
     */
    public void addTaggedComponent(Profile.TaggedComponent comp) {
        TaggedComponent[] newComps = components;
        components = new TaggedComponent[newComps.length + 1];
        System.arraycopy(newComps, 0, components, 0, newComps.length);
        components[newComps.length] = comp;
    }

    /**
     * Adds an array of tagged components to the end of the components array.
     */
    public void addTaggedComponents(Profile.TaggedComponent[] comp) {
        // The old array is kept to copy from, and comp follows it in its own order. comp must not
        // be null.
        TaggedComponent[] newComps = components;
        components = new TaggedComponent[newComps.length + comp.length];
        System.arraycopy(newComps, 0, components, 0, newComps.length);
        System.arraycopy(comp, 0, components, newComps.length, comp.length);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String str) {
        host = str;
        dottedDecimalHostAddress = null;
    }

    /**
     * Resolves the host once and caches the dotted address. An unknown host is logged when trace
     * logging is on and rethrown as INTERNAL with COMPLETED_MAYBE. The cache stays empty in that
     * case, so a later call tries again.
     */
    public String getHostIPAddress() {
        try {
            if (dottedDecimalHostAddress == null) {
                InetAddress iadd = InetAddress.getByName(getHost());
                dottedDecimalHostAddress = iadd.getHostAddress();
            }
        } catch (UnknownHostException ex) {
            String rarr[] = new String[1];
            rarr[0] = getHost();
            if (ORBRas.isTrcLogging)
                ORBRas.orbTrcLogger.exception(
                        4104L,
                        this, "getHostIPAddress()", ex);
            throw new org.omg.CORBA.INTERNAL(Utility.getMessage("Profile.getHostIPAddress", rarr), 1229125046, CompletionStatus.COMPLETED_MAYBE);
        }
        return dottedDecimalHostAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int value) {
        port = value;
    }

    public byte[] getObjectKey() {
        return objectKey;
    }

    public ObjectKey getObjectKeyObject() {
        return new ObjectKey(objectKey);
    }

    public ORB getFactory() {
        return factory;
    }

    public byte getMajor() {
        return major;
    }

    public byte getMinor() {
        return minor;
    }

    public void setMinor(byte minor_version) {
        minor = minor_version;
    }

    public com.ibm.CORBA.iiop.CodeSetComponentInfo getCodeSetComponentInfo() {
        return cs;
    }

    public int getPartnerVersion() {
        return partnerVersion;
    }

    public short getPartnerExtended() {
        return partnerExtended;
    }

    /**
     * Two profiles match when their port, host and object key bytes agree; version and components
     * are ignored. Hosts compare as text ignoring case, so "HOST1" equals "host1", but a name and
     * its numeric address do not.
     */
    public boolean isEquivalent(com.ibm.CORBA.iiop.Profile obj) {
        if (getPort() != obj.getPort())
            return false;

        if (!(getHost().equalsIgnoreCase(obj.getHost())))
            return false;

        if (getObjectKey().length != obj.getObjectKey().length)
            return false;

        byte[] key2 = obj.getObjectKey();
        for (int i = 0; i < objectKey.length; i++)
            if (objectKey[i] != key2[i])
                return false;

        return true;
    }

    /**
     * Reads a length-prefixed octet sequence and parses it as its own encapsulation with a
     * byte-order flag, the form write produces. Each length taken from the stream is guarded,
     * turning OutOfMemoryError into MARSHAL with COMPLETED_NO.
     */
    public void read(CDRInputStream istr) {
        dottedDecimalHostAddress = null; // reset this property

        int mylen = istr.read_ulong();
        byte[] mybuf;
        try {
            mybuf = new byte[mylen];
        } catch (OutOfMemoryError e) {
            throw new MARSHAL("Encountered malformed request while reading Tagged Component (1)", 1229126036, CompletionStatus.COMPLETED_NO);
        }
        istr.read_octet_array(mybuf, 0, mylen);
        CDRInputStream ins = new com.ibm.rmi.iiop.CDRInputStream(factory, mybuf, mylen);
        ins.consumeEndian();

        major = ins.read_octet();
        minor = ins.read_octet();
        host = ins.read_string();
        // The port travels as a signed short, so masking to 16 bits restores it: port 50000 is
        // written as -15536, and -15536 & 0xFFFF gives 50000 again.
        port = ins.read_short() & 0x0000FFFF;
        int keylen = ins.read_long();
        try {
            objectKey = new byte[keylen];
        } catch (OutOfMemoryError e) {
            throw new MARSHAL("Encountered malformed request while reading Tagged Component (2)", 1229126037, CompletionStatus.COMPLETED_NO);
        }
        ins.read_octet_array(objectKey, 0, keylen);
        // Only versions above 1.0 carry components; for 1.0 the list becomes empty.
        if (minor > 0) {
            int numTags = ins.read_long();
            try {
                components = new TaggedComponent[numTags];
            } catch (OutOfMemoryError e) {
                throw new MARSHAL("Encountered malformed request while reading Tagged Component (3)", 1229126038, CompletionStatus.COMPLETED_NO);
            }
            for (int tagIndex = 0; tagIndex < numTags; tagIndex++) {
                components[tagIndex] = new TaggedComponent();
                components[tagIndex].read(ins);
            }
        } else {
            components = new TaggedComponent[0];
        }

        // Refresh the cached code set and partner values from the components just read.
        setCodeSetInfo();
        setPartnerInfo();
    }

    public void write(CDROutputStream ostr) {
        // The inner stream holds the encapsulation with its own byte-order flag.
        // writeOctetSequenceTo then emits it into ostr as one octet sequence, the form read
        // consumes.
        CDROutputStream out = new com.ibm.rmi.iiop.CDROutputStream((org.omg.CORBA.ORB) null);
        out.putEndian();

        out.write_octet(major);
        out.write_octet(minor);
        out.write_string(host);
        out.write_short((short) port);
        out.write_long(objectKey.length);
        out.write_octet_array(objectKey, 0, objectKey.length);

        if (minor > 0) {
            out.write_long(components.length);
            for (int tagIndex = 0; tagIndex < components.length; tagIndex++) {
                components[tagIndex].write(out);
            }
        }

        out.writeOctetSequenceTo(ostr);
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the components array, object key and
     * cached encapsulation with this profile until one side replaces them.
     */
    public Object clone() {
        try {
            // clone the "shell" of this object...
            Profile copy = (Profile) super.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            if (ORBRas.isTrcLogging)
                ORBRas.orbTrcLogger.exception(
                        4104L,
                        this, "clone", ex);
            throw new org.omg.CORBA.INTERNAL("failed to clone Profile", 1229125048, CompletionStatus.COMPLETED_MAYBE);
        }
    }
}
