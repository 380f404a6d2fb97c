package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.trans.IClientContextTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ProtocolVersion;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationTools;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Transforms the client context into a transfer object.
 * 
 */
public class ClientContextTransformerImpl implements IClientContextTransformer {
    
    /**
     * Name for the parent field. This is used for logging purposes.
     */
    private static final String BASE_FIELD_NAME = "<postconn>"; //$NON-NLS-1$
    
    /**
     * A <postconn> with zero entries means no client context was sent in this notification.
     */
    private static final int EMPTY = 0;                     // Empty <postconn>
    /**
     * Position of <postconn> within the incoming data array. It is read via getPostConnIndex so
     * subclasses can move it.
     */
    private final static int POSTCONN_INDEX = 5;            // <postconn> index within @BASE element
    /**
     * A non-empty <postconn> must have exactly this many entries, otherwise transform throws.
     */
    private final static int ATTRIBUTES_COUNT = 19;         // Number of attributes within <postconn> list
    
    /**
     * Positions inside the <postconn> array. readClientContext reads these fixed indices directly,
     * so they must match the layout the attribute count describes.
     */
    private final static int WALL_CLOCK_START_TIME_INDEX = 0;    // Timestamp for connection start
    private final static int MONITORED_DATASOURCE_NAME_INDEX = 1;   // Monitored datasource name
    private final static int DB_HOST_INDEX = 2;             // DB host
    private final static int DB_PORT_INDEX = 3;             // DB port
    private final static int DB_NAME_INDEX = 4;             // DB name
    private final static int DB_PRODUCT_NAME_INDEX = 5;     // Database product name
    private final static int DB_PRODUCT_VERSION_INDEX = 6;  // Database product version
    private final static int DRIVER_NAME_INDEX = 7;         // Driver name
    private final static int DRIVER_VERSION_INDEX = 8;      // Driver version
    private final static int PQ_NAME_INDEX = 9;             // CLI Package set name
    private final static int PQ_VERSION_INDEX = 10;         // CLI Package Set consistency token
    private final static int WAS_VERSION_INDEX = 11;        // Websphere Version Information
    private final static int WAS_CELL_INDEX = 12;           // Websphere Cell name
    private final static int WAS_PROCESS_INDEX = 13;        // Websphere process name
    private final static int WAS_MAX_POOL_SIZE_INDEX = 14;  // Websphere max pool size 
    private final static int WAS_JNDI_INDEX = 15;           // Websphere JNDI name 
    private final static int MAX_CLIENT_CMX_PROTOCOL_INDEX = 16;
    private final static int CONNECTION_PROPERTIES_INDEX = 17;
    private final static int RUNTIME_PROPERTIES_INDEX = 18;
    
    
    /**
     * The tracer for logging.
     */
    private final ITracer tracer;

    /**
     * Constructor.
     * 
     * @param tracer Tracer for logging
     */
    public ClientContextTransformerImpl(ITracer tracer) {
        this.tracer = tracer;
    }

    /**
     * @see com.ibm.db2pm.server.cmx.monitor.mod.trans.IClientContextTransformer#transform(
     * java.lang.Object[], 
     * com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransformerV1Impl.ClientContextKey, 
     * java.lang.String, 
     * com.ibm.db2pm.server.cmx.monitor.mod.trans.ProtocolVersion)
     * 
     */
    public RawClientContextData transform(
        Object[] data,
        TransformerV1Impl.ClientContextKey clientContextKey,
        String clientHost,
        ProtocolVersion protocolVersion
    )
    	throws TransformationException {
        
        // Accessed before the try block, so a data array shorter than the <postconn> index throws
        // ArrayIndexOutOfBoundsException, not TransformationException.
        final Object rawData = data[this.getPostConnIndex()];
        // A missing <postconn> is not an error. The caller receives null and no exception.
        if(rawData == null) { // No client context data provided
            return null;
        }
        
        if(rawData instanceof Object[]) { 
            Object[] postconn = (Object[])rawData;

        	
            //Server might not send client context info within the very same connection 
            //packet in which connection has been established.
            //Simply ignore notifications carrying empty <postconn> element:
            if (postconn.length == EMPTY) {
            	// An empty <postconn> is ignored without logging and yields null, like a missing
            	// one.
            	return null;
            }
            
            // a non-empty element must contain exactly the expected number of attributes
            if(postconn.length != this.getAttributeCount()) {
                // Any other length means the positional layout cannot be trusted, so nothing is
                // read.
                throw new TransformationException(
                        "<postconn> expected to have " 
                        + this.getAttributeCount() + " elements but has " 
                        + postconn.length, 
                        postconn
                    );
            }
            
            // A null clientContextKey or null tracer surfaces inside readClientContext as
            // NullPointerException. It is reported as a format error together with the offending
            // <postconn>.
            try {
                
                final RawClientContextData result =
                    readClientContext(
                        protocolVersion,
                        clientContextKey, 
                        clientHost,
                        postconn
                    );
                
                return result;
                
            } catch(NumberFormatException e) {
                throw new TransformationException("Wrong <postconn> format.", e, postconn); //$NON-NLS-1$
            } catch(NullPointerException e) {
                throw new TransformationException("Wrong <postconn> format.", e, postconn); //$NON-NLS-1$
            }
            
        } else {
            // The message includes the whole data array, not just the offending element.
            throw new TransformationException(
                "<postconn> expected to be " + Object[].class  
                    + " but was: " + rawData.getClass(), data
            );
        }
        
    }

    /**
     * @return The attribute count for the transformation specific
     * implementation 
     */
    protected int getAttributeCount() {
        // readClientContext reads indices up to 18. An override returning fewer than 19 would make
        // it fail with ArrayIndexOutOfBoundsException.
        return ATTRIBUTES_COUNT;
    }
    
    /**
     * @return Index of the post conn attribute for the transformation specific
     * implementation 
     */
    protected int getPostConnIndex() {
        return POSTCONN_INDEX;
    }

    // private reading methods

    /**
     * Reads a client context from the passed <code>data</code>.
     * 
     * @param protocolVersion Version of the protocol
     * @param clientContextKey Datasource ID and CMX key of the client context
     * @param clientHost Client host
     * @param source Array where the info 
     * 			for the client context is located from
     * @return The client context transfer object 
     * 			with the passed <code>clientContextKey</code> and <code>clientHost</code> 
     * 			and all other fields from the passed <code>source</code>
     * @throws TransformationException 
     */
    private RawClientContextData readClientContext(
        ProtocolVersion protocolVersion,
        TransformerV1Impl.ClientContextKey clientContextKey,
        String clientHost,
        Object[] source
    ) throws TransformationException {
        
        // Each field reader logs and stores null for a missing or malformed entry, so one bad
        // field does not abort the whole context.
        RawClientContextData rawClientContext = new RawClientContextData();
        
        rawClientContext.setDatasourceId(clientContextKey.getDatasourceId());
        rawClientContext.setClientHostAddress(clientHost);
        
        // The driver level is stored as the decimal text of the protocol version number.
        rawClientContext.setCmxDriverLevel(
        		String.valueOf(
        				ProtocolVersion.getNumberForProtocolVersion(
            				protocolVersion
        				)
        			)
        		);
        
        // The start time must be a Number. Any other type is logged and stored as null.
        rawClientContext.setConnectionStartTime(
            TransformationTools.readLongValue(
                source,
                WALL_CLOCK_START_TIME_INDEX,
                "WALL_CLOCK_START_TIME", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(),
                this.tracer
            )
        );
 
        rawClientContext.setDatabaseHost(
            TransformationTools.readStringValue(
                source, 
                DB_HOST_INDEX,
                "DB_HOST", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        // The port must be a Number within int range, otherwise it is stored as null.
        rawClientContext.setDatabasePort(
            TransformationTools.readIntegerValue(
                source, 
                DB_PORT_INDEX,
                "DB_PORT", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setDatabaseName(
            TransformationTools.readStringValue(
                source, 
                DB_NAME_INDEX,
                "DB_NAME", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );

        rawClientContext.setDbProductName(
            TransformationTools.readStringValue(
                source, 
                DB_PRODUCT_NAME_INDEX,
                "DB_PRODUCT_NAME", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setDbProductVersion(
            TransformationTools.readStringValue(
                source, 
                DB_PRODUCT_VERSION_INDEX,
                "DB_PRODUCT_VERSION", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setDrdaDriverName(
            TransformationTools.readStringValue(
                source, 
                DRIVER_NAME_INDEX,
                "DRIVER_NAME", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setDrdaDriverVersion(
            TransformationTools.readStringValue(
                source, 
                DRIVER_VERSION_INDEX,
                "DRIVER_VERSION", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );

        rawClientContext.setPqName(
            TransformationTools.readStringValue(
                source, 
                PQ_NAME_INDEX,
                "PQ_NAME", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setPqVersion(
            TransformationTools.readStringValue(
                source, 
                PQ_VERSION_INDEX,
                "PQ_VERSION", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setWasVersion(
            TransformationTools.readStringValue(
                source, 
                WAS_VERSION_INDEX,
                "WAS_VERSION", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );

        rawClientContext.setWasCell(
            TransformationTools.readStringValue(
                source, 
                WAS_CELL_INDEX,
                "WAS_CELL", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );

        rawClientContext.setWasProcess(
            TransformationTools.readStringValue(
                source, 
                WAS_PROCESS_INDEX,
                "WAS_PROCESS", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setWasMaxPoolSize(
            TransformationTools.readLongValue(
                source, 
                WAS_MAX_POOL_SIZE_INDEX,
                "WAS_MAX_POOL_SIZE", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        rawClientContext.setWasJndi(
            TransformationTools.readStringValue(
                source, 
                WAS_JNDI_INDEX,
                "WAS_JNDI", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        rawClientContext.setConnectionProperties(
                TransformationTools.readStringValue(
                    source, 
                    CONNECTION_PROPERTIES_INDEX,
                    "CONNECTION_PROPERTIES", //$NON-NLS-1$
                    BASE_FIELD_NAME,
                    this.getClass(), 
                    this.tracer
                )
            );
        rawClientContext.setRuntimeProperties(
            TransformationTools.readStringValue(
                source, 
                RUNTIME_PROPERTIES_INDEX,
                "RUNTIME_PROPERTIES", //$NON-NLS-1$
                BASE_FIELD_NAME,
                this.getClass(), 
                this.tracer
            )
        );
        
        // Must run after the PQ name, PQ version and runtime properties are set, because it only
        // fills in PQ values that are still null.
        parsePQLevelForCLI(rawClientContext);
        
        return rawClientContext;
    }
    
    /**
     * Allows whitespace around '=' and captures up to the first closing quote. Example:
     * "csc.version = 'V1'" -> "V1". The unescaped '.' matches any character.
     */
    private static Pattern pdqVersionMatcher=Pattern.compile("csc.version\\s*=\\s*'(.*?)'");
    /**
     * No whitespace is allowed around '='. The capture runs to the first comma or the end of the
     * input, e.g. "csc.name=PKG1,x=y" -> "PKG1".
     */
    private static Pattern pdqNameMatcher=Pattern.compile("csc.name=(.*?)($|,)");
    /* CLI clients may report the package set name and consistency token within the
       runtime properties, e.g. csc.version='...' and csc.name=...
       If the package set name or version was not provided directly, they are taken
       from these properties. */
    private void parsePQLevelForCLI(RawClientContextData clientContext) {
    	String runtimePropString = clientContext.getRuntimeProperties();
    	// Without runtime properties there is nothing to fall back on, so the directly provided
    	// values stay as they are.
    	if (runtimePropString == null) return;
    	
    	final Matcher versionMatcher = pdqVersionMatcher.matcher(runtimePropString);
    	// Only the first match is used, and a directly provided version takes precedence over the
    	// one in the properties.
    	if( versionMatcher.find()
    			&& (clientContext.getPqVersion() == null) 
    	){
    		// An empty quoted value, e.g. csc.version='', sets an empty string rather than leaving
    		// null.
    		clientContext.setPqVersion( versionMatcher.group(1  ) );
    	}
    	
    	final Matcher nameMatcher = pdqNameMatcher.matcher(runtimePropString);
    	// Only the first match is used, and a directly provided name takes precedence.
    	if( nameMatcher.find()
    			&& (clientContext.getPqName() == null) 
    	){
    		clientContext.setPqName( nameMatcher.group(1  ) );
    	}
    	
    	
	}//end parsePQLevelForCLI
    
}
