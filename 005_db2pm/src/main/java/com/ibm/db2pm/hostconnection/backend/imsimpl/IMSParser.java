package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class contains some parsing routines for the data from IMS monitor
 */
class IMSParser
{
    /**
     * Receives a header from an input stream
     *
     * @param ct Conversion table for the incoming byte sequence
     * @param iStream InputStream from that the resource is read
     * @return Returned is the new header
     * @exception IOException if an I/O exception occurs
     */
    
    public static IMSParser.Header receiveHeader(ConversionTable ct, InputStream iStream) throws IOException
    {
        HostInputStream stream = new HostInputStream(ct, iStream);
        String header = stream.readString(12).trim().toUpperCase();
        String type = stream.readString(10).trim().toUpperCase();
        String version = stream.readString(6).trim().toUpperCase();
        byte[] ltodc = new byte[8];
        String dig = null;
        int offset = 0;
        int pdigits = 0;
        int mdigits = 0;
        int bflags = 0;
        int conv = 0;
        int artificial = 0;
        Header returnValue = null;
        
        // get the timestamp
        stream.read(ltodc);
        TODCounter l_timestamp = new TODCounter("TIMESTAMP", 0, (short)64, ltodc, 7);
        returnValue = new Header(header, type, version, l_timestamp,
            stream.readInt(), // the identifier
            stream.readInt(), // package number
            stream.readInt(), // reference
            stream.readInt(), // length of this stream
            stream.readInt(), // length of the record 
            stream.readInt()); // size of the complete structure
        return returnValue;
    }

    /**
     * Receives a header from an input stream without a timestamp
     *
     * @param ct Conversion table for the incoming byte sequence
     * @param iStream InputStream from that the resource is read
     * @return Returned is the new header
     * @exception IOException if an I/O exception occurs
     */
    
    public static IMSParser.Header receiveHeader2(ConversionTable ct, InputStream iStream) throws IOException
    {
        HostInputStream stream = new HostInputStream(ct, iStream);
        String header = stream.readString(12).trim().toUpperCase();
        String type = stream.readString(10).trim().toUpperCase();
        String version = null;
        int l_byteCtr = 0;
        int l_totalBytes = 0;
        int offset = 0;
        int pdigits = 0;
        int mdigits = 0;
        TODCounter l_timestamp = null;
        Header returnValue = null;
        stream.skip(2);
        returnValue = new Header(
                header,
                type,
                version,
                l_timestamp,
                stream.readInt(), // the identifier
                stream.readInt(), // package number
                stream.readInt(), // reference
                0,                // length of this stream - no field here
                stream.readInt(), // length of the record 
                stream.readInt()); // size of the complete structure
        return returnValue;
    }

    /**
     * Receives an error from an input stream
     *
     * @param ct Conversion table for the incoming byte sequence
     * @param iStream InputStream from that the resource is read
     * @return Returned is the new error
     * @exception IOException if an I/O exception occurs
     */
    
    public static Error receiveError(ConversionTable ct, InputStream iStream) throws IOException
    {
        HostInputStream stream = new HostInputStream(ct, iStream);
        int returnCode = stream.readInt();
        int reasonCode = stream.readInt();
        int descLength = stream.readInt();
        if (descLength < 0)
            throw new IOException("Invalid length of error description: " + descLength);
        return new Error(returnCode, reasonCode, stream.readString(descLength).trim());
    }

    /**
     * Receives a snapshot. After the snapshot was received successfully the input stream will point
     * behind the data.
     *
     * @param session The Session for the snapshot
     * @param counterTableList the list for counter data
     * @param repeatingBlockList the list for the repeating block data
     * @return returned is the result as a CounterTable. After calling this method you will be
     * able to access all collected data via this class.
     * @exception IOException if an I/O exception occurs
     * @exception HostConnectionException if any problem concerning the connection to the host process occurs
     */
    
    public static CounterTable receiveSnapshot(IMSSession session, byte[] counterTableList, byte[] repeatingBlockList) throws IOException, HostConnectionException
    {
        ConversionTable ct = session.m_sourcePool.getConversionTable();
        InputStream iStream = session.getInput();
        HostInputStream stream = new HostInputStream(ct, iStream);
        HashMap dataDefinitionMap = new HashMap();
        HashMap repeatingBlockMap = new HashMap();
        IMSParser.Header header = receiveHeader(ct, iStream);
        CounterTable returnValue = new CounterTable(counterTableList, repeatingBlockList);
        RepeatingBlock rBlock = null;
        CounterTable cTable = null;
        DataDefinitionEntry entry = null;
        CounterTable referencedCTable = null;
        int flags = 0;
        Counter counter = null;
        byte[] buffer = null;
        int length = 0;
        int rflags = 64; 
        
        // scan for definitions
        while (header.getRecordType().equals("DEFINITION"))
        {
            ArrayList l_dataDefinition = new ArrayList();

            dataDefinitionMap.put(
                new Integer(header.getIdentifier()),
                l_dataDefinition);
            if (header.getReferencedPackage() != 0 &&
                !dataDefinitionMap.containsKey(new Integer(header.getReferencedPackage())))
                throw new HostConnectionException(null, 253, 7);
            for (int i = 0; i < header.getRecordLength(); i++)
            {
                int id = stream.readInt();
                String symbname = stream.readString(19).trim().toUpperCase();
                String stype = stream.readString(1);
                int length2 = stream.readInt();
                if (length2 < 0)
                    throw new HostConnectionException(null, 253, 2);
                int type = 0;
                if (stype.length() == 1)
                    switch (stype.toUpperCase().charAt(0))
                    {
                        case 'B' : type = FieldTable.BINARY; break;
                        case 'I' : type = FieldTable.INTEGER; break;
                        case 'S' : type = FieldTable.SHORT; break;
                        case 'C' : type = FieldTable.CHAR ; break;
                        case 'V' : type = FieldTable.VARCHAR; break;
                        case 'D' : type = FieldTable.TIMESTAMP; break;
                        case 'E' : type = FieldTable.TIME; break;
                        default  : throw new HostConnectionException(null, 253, 2);
                    }
                l_dataDefinition.add(new DataDefinitionEntry(id, symbname, type, length2));
            }
            // stop if no further header is available
            if (stream.available() < 44) {
                break;
            }
            header = receiveHeader2(ct, iStream);
        }

        // read the data records
        while (header.getRecordType().equals("DATA"))
        {
            ArrayList dataDefinition = (ArrayList)dataDefinitionMap.get(new Integer(header.getIdentifier()));

            if (dataDefinition == null)
            {
                throw new HostConnectionException(null, 253, 8);
            }
            
            cTable = new CounterTable(counterTableList, repeatingBlockList);
            repeatingBlockMap.put(new Integer(header.getPackageNumber()), cTable);
            if (dataDefinition.isEmpty())
                throw new HostConnectionException(null, 253, 9);
            if ((header.getRecordLength() % dataDefinition.size()) != 0)
                throw new HostConnectionException(null, 253, 9);
            for (int i = 0; i < header.getRecordLength() / dataDefinition.size(); i++)
            {
                // search the referenced table or use the returned one
                if (header.getReferencedPackage() != 0)
                {
                    referencedCTable = (CounterTable)repeatingBlockMap.get(new Integer(header.getReferencedPackage()));
                    if (referencedCTable == null)
                        throw new HostConnectionException(null, 253, 7);
                    rBlock = (RepeatingBlock)referencedCTable.getCounterWithName(header.getRecordName());
                    if (rBlock == null)
                    {
                        rBlock = new RepeatingBlock(header.getRecordName(), 0, (short)rflags);
                        referencedCTable.setCounter(rBlock);
                    }
                    rBlock.addCounterTable(cTable);
                } else 
                {
                    rBlock = (RepeatingBlock)returnValue.getCounterWithName(header.getRecordName());
                    if (rBlock == null)
                    {
                        rBlock = new RepeatingBlock(header.getRecordName(), 0, (short)rflags);
                        returnValue.setCounter(rBlock);
                    }
                    rBlock.addCounterTable(cTable);
                }

                for (int j = 0; j < dataDefinition.size(); j++)
                {
                    entry = (DataDefinitionEntry)dataDefinition.get(j);
                    String l_state = stream.readString(1);
                    counter = null;
                    buffer = null;
                    length = entry.getLength();
                    
                    switch (l_state.toUpperCase().charAt(0))
                    {
                        case ' ' : flags = 64; break;
                        case 'A' : flags = 193; break;
                        case 'P' : flags = 215; break;
                        default  : flags = 195; break;
                    }

                    // find the type
                    switch (entry.getType())
                    {
                        case FieldTable.BINARY       : {
                                buffer = new byte[entry.getLength()];
                                stream.read(buffer);
                                counter = new BinaryCounter(entry.getName(), entry.getID(), (short)flags, buffer);
                            }
                            break;
                        case FieldTable.INTEGER      :
                            counter = new IntCounter(entry.getName(), entry.getID(), (short)flags, stream.readInt(), 5); 
                            break;
                        case FieldTable.SHORT        :
                            counter = new IntCounter(entry.getName(), entry.getID(), (short)flags, stream.readShort(), 4); 
                            break;
                        case FieldTable.CHAR         :
                            counter = new StringCounter(entry.getName(), entry.getID(), (short)flags, stream.readString(length), 2);
                            break;
                        case FieldTable.VARCHAR      : {
                                int vlength = stream.readInt();
                                if (vlength < 0)
                                    throw new HostConnectionException(null, 253, 9);
                                counter = new StringCounter(entry.getName(), entry.getID(), (short)flags, stream.readString(vlength), 3);
                            }
                            break;
                        case FieldTable.TIME         :
                        case FieldTable.TIMESTAMP    :
                            buffer = new byte[8];
                            stream.read(buffer);
                            counter = new TODCounter(entry.getName(), entry.getID(), (short)flags, buffer, entry.getType() == FieldTable.TIME ? 6 : 7);
                            break;
                    }
                    // add the counter to the table
                    cTable.setCounter(counter);
                }
                cTable = new CounterTable(counterTableList, repeatingBlockList);
            }
            // stop if no further header is available
            if (stream.available() < 44) {
                break;
            }
            header = receiveHeader2(ct, iStream);
        }
        if (header.getRecordType().equals("ERROR"))
        {
            IMSParser.Error error = receiveError(ct, iStream);
            throw new HostConnectionException(null, error.getReturnCode(), error.getReasonCode(), error.getDescription());
        }
        return returnValue;
    }

    // ========================= internal classes =============================

    /**
     * This class represents a definition entry
     */
    
    private static class DataDefinitionEntry
    {
        private int m_id = 0;
        private String m_name = null;
        private int m_type = 0;
        private int m_length = 0;

        protected DataDefinitionEntry(int id, String name, int type, int length
            )
        {
            m_id = id;
            m_name = name;
            m_type = type;
            m_length = length;
        }
        
        public int getID()
        {
            return m_id;
        }
        
        public String getName()
        {
            return m_name;
        }

        public int getType()
        {
            return m_type;
        }

        public int getLength()
        {
            return m_length;
        }
    }

    /**
     * This class represents an error returned by the server
     */
    
    static class Error
    {
        private int m_retCode = 0;
        private int m_resCode = 0;
        private String m_description = null;
        
        protected Error(int returnCode, int reasonCode, String description)
        {
            m_retCode = returnCode;
            m_resCode = reasonCode;
            m_description = description;
        }

        /**
         * Returns the return code
         */
    
        public int getReturnCode()
        {
            return m_retCode;
        }
        
        /**
         * Returns the reason code
         */
    
        public int getReasonCode()
        {
            return m_resCode;
        }
        
        /**
         * Returns the description of this error
         */
    
        public String getDescription()
        {
            return m_description;
        }
    }

    /**
     * This class represents the SIHEADER field
     */
    
    static class Header
    {
    
        private String m_recordType = null;
        private String m_recordName = null;
        private String m_version = null;
        private TODCounter m_timestamp = null;
        private int m_identifier = 0;
        private int m_packageNo = 0;
        private int m_reference = 0;
        private int m_streamLength = 0;
        private int m_recLength = 0;
        private int m_size = 0;

        protected Header(
            String recordType, 
            String recordName, 
            String version, 
            TODCounter timestamp, 
            int identifier, 
            int packageNo, 
            int reference, 
            int streamLength, 
            int recLength, 
            int size)
        {
            m_recordType = recordType;
            m_recordName = recordName;
            m_version = version;
            m_timestamp = timestamp;
            m_identifier = identifier;
            m_packageNo = packageNo;
            m_reference = reference;
            m_streamLength = streamLength;
            m_recLength = recLength;
            m_size = size;
        }

        /**
         * Returns the RecordType field of header structure
         */
    
        public String getRecordType()
        {
            return m_recordType;
        }
        
        /**
         * Returns the RecordName field of header structure
         */
    
        public String getRecordName()
        {
            return m_recordName;
        }
        
        /**
         * Returns the version field of header structure
         */
    
        public String getVersion()
        {
            return m_version;
        }
        
        /**
         * Gets the timestamp of the header, null if the header has none
         */
    
        public TODCounter getTimestamp()
        {
            return m_timestamp;
        }
    
        /**
         * Gets the identifier for the following data
         */
    
        public int getIdentifier()
        {
            return m_identifier;
        }
    
        /**
         * Returns the package number for the stream
         */
    
        public int getPackageNumber()
        {
            return m_packageNo;
        }
        
        /**
         * Gets the package number for referenced records
         */
    
        public int getReferencedPackage()
        {
            return m_reference;
        }
        
        /**
         * Returns the length of the following data
         */
    
        public int getStreamLength()
        {
            return m_streamLength;
        }
        
        /**
         * Gets the number of records in this data stream
         */
    
        public int getRecordLength()
        {
            return m_recLength;
        }
        
        /**
         * Gets the size of this structure
         */
    
        public int getSize()
        {
            return m_size;
        }
    }
}
