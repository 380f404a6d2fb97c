/*
 * Gives a CORBA stub its identity by caching the raw parts of its object reference: the type id
 * bytes and, for each profile, its tag and octets. init fills this cache lazily by writing the
 * stub into an output stream of its own ORB and reading the encoding back. hashCode, equals and
 * writeObject all call init first, while readObject fills the same fields straight from a Java
 * serialization stream. connect uses the cached data to rebuild the reference inside another ORB,
 * so a deserialized stub with no delegate can be attached to a live ORB.
 */
package com.ibm.rmi.javax.rmi.CORBA;

import com.ibm.CORBA.ras.ORBRas;
import com.ibm.jvm.ExtendedSystem;
import com.ibm.rmi.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.StubDelegate;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

/**
 *
 * Class to help implement functionality needed by
 * javax.rmi.CORBA.Stub.
 *
 */
public class StubDelegateImpl implements StubDelegate {

    /**
     * The hash is folded over every type byte, then each profile tag and its bytes, with
     * multiplier 37. Bytes are signed, so values can be negative. For example, type bytes {1, 2}
     * and no profiles give 0*37+1 = 1, then 1*37+2 = 39.
     */
    @Override
    public int hashCode(Stub self) {
        init(self);

        // Zero means "not yet computed", so a hash that truly comes out to 0 is recomputed on
        // every call.
        if (hashCode == 0) {
            for (int i = 0; i < typeLength; i++) {
                hashCode = (hashCode * 37) + typeData[i];
            }
            for (int i = 0; i < numProfiles; i++) {
                hashCode = (hashCode * 37) + profileTags[i];
                for (int j = 0; j < profileData[i].length; j++) {
                    hashCode = (hashCode * 37) + profileData[i][j];
                }
            }
        }

        return hashCode;
    }

    /**
     * Equality holds only when the type bytes, profile count, and every tag and profile byte all
     * match; init fills only this side's cache.
     */
    @Override
    public boolean equals(Stub self, Object other) {
        if (other == null) {
            return false;
        }

        init(self);

        if (other instanceof StubDelegateImpl) {
            StubDelegateImpl otherStub = (StubDelegateImpl) other;

            // Two different nonzero cached hashes prove inequality; if either hash is 0 it has not
            // been computed and decides nothing.
            if (otherStub.hashCode != 0 && hashCode != 0 && otherStub.hashCode != hashCode) {
                return false;
            }

            if (otherStub.typeLength != typeLength) {
                return false;
            }

            for (int i = 0; i < typeLength; i++) {
                if (typeData[i] != otherStub.typeData[i]) {
                    return false;
                }
            }

            if (otherStub.numProfiles != numProfiles) {
                return false;
            }

            for (int i = 0; i < numProfiles; i++) {
                if (otherStub.profileTags[i] != profileTags[i]) {
                    return false;
                }

                if (otherStub.profileData[i].length != profileData[i].length) {
                    return false;
                }

                for (int j = 0; j < profileData[i].length; j++) {
                    if (otherStub.profileData[i][j] != profileData[i][j]) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            // Anything that is not a StubDelegateImpl is asked to decide, with the arguments
            // reversed.
            return other.equals(this);
        }
    }

    @Override
    public String toString(Stub self) {
        String retVal;

        try {
            // A stub without a delegate makes _orb throw BAD_OPERATION, which yields null here.
            retVal = self._orb().object_to_string(self);
        } catch (BAD_OPERATION e) {
            if (ORBRas.isTrcLogging) {
                ORBRas.orbTrcLogger.exception(4104L, this, "toString(Stub)", e);
            }
            retVal = null;
        }

        return retVal;
    }

    /**
     * There are three outcomes: the existing delegate's ORB must be the given ORB; a registered
     * tie is bound to the ORB; or the cached reference data is re-read through the new ORB.
     */
    @Override
    public void connect(Stub self, ORB orb) throws RemoteException {
        boolean error = false;

        try {
            // [ if the stub has a delegate, check its orb and
            //   return/error as necessary ]
            error = self._get_delegate().orb(self) != orb;
        } catch (BAD_OPERATION e) {
            // the stub has no delegate yet
            if (numProfiles == 0) {
                // ( if I don't have the data I need, then remove
                //   my tie,
                //   check for connectedness,
                //   reset my delegate to be the tie delegate,
                //   and connect the tie ]
                Tie tie = Utility.getAndForgetTie(self);

                // With no cached data and no tie, there is nothing to connect.
                if (tie == null) {
                    error = true;
                } else {
                    try {
                        // If the tie has no ORB, this throws BAD_OPERATION and the handler below
                        // binds it to the requested ORB.
                        if (tie.orb() == orb) {
                            return; // Already connected
                        } else {
                            error = true;
                        }
                    } catch (BAD_OPERATION e2) {
                        // Not connected
                        tie.orb(orb);

                        // Replace delegate
                        self._set_delegate(((ObjectImpl) tie)._get_delegate());
                    }
                }
            } else {
                // ( if I have the data, write myself into a
                //   stream of the new orb and read the reference back ]
                try {
                    // This writes the same layout init reads: type length and bytes, profile
                    // count, then each tag, length and bytes. Reading it back therefore yields a
                    // reference owned by the new ORB.
                    OutputStream oos = orb.create_output_stream();
                    oos.write_long(typeLength);
                    oos.write_octet_array(typeData, 0, typeLength);
                    oos.write_long(numProfiles);
                    for (int i = 0; i < numProfiles; i++) {
                        oos.write_long(profileTags[i]);
                        oos.write_long(profileData[i].length);
                        oos.write_octet_array(profileData[i], 0, profileData[i].length);
                    }

                    InputStream ois = oos.create_input_stream();
                    Object ref = ois.read_Object();

                    // Replace delegate
                    self._set_delegate(((ObjectImpl) ref)._get_delegate());
                } catch (Exception e2) {
                    if (ORBRas.isTrcLogging) {
                        ORBRas.orbTrcLogger.exception(4104L, this, "connect(Stub,ORB)", e2);
                    }
                    error = true;
                }
            }
        }

        // Every failure path ends here as a RemoteException.
        if (error) {
            throw new RemoteException("CORBA BAD_OPERATION " + 0);
        }
    }

    /**
     * This reads the layout writeObject produces, and runs without calling init.
     */
    @Override
    public void readObject(Stub self, ObjectInputStream s) throws IOException, ClassNotFoundException {
        // readBytes rejects a negative length before any array is allocated.
        int length = s.readInt();
        byte[] data = readBytes(s, length);
        typeLength = length;
        typeData = (byte[]) ExtendedSystem.newArray(byte.class, length, this);
        System.arraycopy(data, 0, typeData, 0, length);
        int count = s.readInt();
        if (count < 0) {
            throw new StreamCorruptedException("invalid profile count: " + count);
        }
        // All profiles are read into lists before the profile fields are assigned, so a stream
        // that fails midway leaves them unchanged. typeLength and typeData are already replaced by
        // then.
        List<Integer> tags = new ArrayList<Integer>();
        List<byte[]> datas = new ArrayList<byte[]>();
        for (int i = 0; i < count; i++) {
            tags.add(Integer.valueOf(s.readInt()));
            datas.add(readBytes(s, s.readInt()));
        }
        numProfiles = count;
        profileTags = (int[]) ExtendedSystem.newArray(int.class, count, this);
        // byteArrayClass is resolved from "[B" once, then reused from the static cache.
        profileData = (byte[][]) ExtendedSystem.newArray(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")),
                                                         count, this);
        for (int i = 0; i < count; i++) {
            profileTags[i] = tags.get(i).intValue();
            profileData[i] = datas.get(i);
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, so memory grows only with the bytes
     * actually present, not with the declared length. For example, a length of 20000 with full
     * reads takes 8192, 8192, then 3616 bytes.
     */
    private static byte[] readBytes(ObjectInputStream s, int length) throws IOException {
        if (length < 0) {
            throw new StreamCorruptedException("invalid length: " + length);
        }
        byte[] buf = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = length;
        while (remaining > 0) {
            int n = s.read(buf, 0, Math.min(remaining, buf.length));
            // A stream that ends before length bytes arrive raises EOFException instead of
            // returning a short array.
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The output is an int type length, the type bytes, an int profile count, then for each
     * profile an int tag, an int length and its bytes.
     */
    @Override
    public void writeObject(Stub self, ObjectOutputStream s) throws IOException {
        init(self);

        s.writeInt(typeLength);
        s.write(typeData);
        s.writeInt(numProfiles);
        for (int i = 0; i < numProfiles; i++) {
            s.writeInt(profileTags[i]);
            s.writeInt(profileData[i].length);
            s.write(profileData[i]);
        }
    }

    //--------------------------------------------------------------------

    /**
     * Hash code (based on data read from stub for speed)
     */
    private transient int hashCode = 0;

    /**
     * type data for identity
     */
    private transient int typeLength;

    /**
     * typeData holds exactly typeLength bytes.
     */
    private transient byte[] typeData;

    /**
     * profile data for identity - hashcode, equals, and type information
     */
    private transient int numProfiles = 0;
    /**
     * Tags are parallel to profileData: index i in both arrays describes the same profile.
     */
    private transient int[] profileTags;
    /**
     * Each inner array is sized to its own profile's length.
     */
    private transient byte[][] profileData;

    /**
     * Writing the stub as an object through its own ORB and reading that stream back exposes the
     * reference's encoding: type id length and bytes, profile count, then each profile's tag and
     * octets. Because the guard tests numProfiles, a reference with zero profiles, or one whose
     * read failed before the count was set, is re-read on every call.
     */
    private void init(Stub self) {
        // This method is not synchronized and may be called more than once;
        // the data it reads depends only on the stub's IOR.

        // [ write my object state to stream ]
        if (numProfiles == 0) {
            try {
                OutputStream oos = self._orb().create_output_stream();
                oos.write_Object(self);
                InputStream ois = oos.create_input_stream();
                typeLength = ois.read_long();
                typeData = (byte[]) ExtendedSystem.newArray(byte.class, typeLength, this);
                ois.read_octet_array(typeData, 0, typeLength);
                numProfiles = ois.read_long();
                profileTags = (int[]) ExtendedSystem.newArray(int.class, numProfiles, this);
                profileData = (byte[][]) ExtendedSystem.newArray(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")),
                                                                 numProfiles, this);
                for (int i = 0; i < numProfiles; i++) {
                    profileTags[i] = ois.read_long();
                    profileData[i] = new byte[ois.read_long()];
                    ois.read_octet_array(profileData[i], 0, profileData[i].length);
                }
            } catch (BAD_OPERATION e) {
                if (ORBRas.isTrcLogging) {

                    ORBRas.orbTrcLogger.exception(4104L, this, "init(Stub)", e);
                }

                // just leave empty contents
            }
        }
    }

    /**
     * A missing class is turned into an unchecked NoClassDefFoundError, so callers need no checked
     * handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This is a lazily filled cache of the byte[] class, shared by every instance.
     */
    static Class byteArrayClass;
}
