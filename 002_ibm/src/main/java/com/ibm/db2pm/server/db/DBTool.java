package com.ibm.db2pm.server.db;

/**************************************************************************
 * Helper methods for reading result set columns and setting statement
 * parameters.
 **************************************************************************/
public final class DBTool
{

   private static final String COPYRIGHT = 
         "Licensed Materials - Property of IBM " +
         "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
         "(C) Copyright IBM Corp. 1985, 2004.\n";

   // Platform-dependent newline character
   private static final String NEWLINE = System.getProperty("line.separator");
   
   //************************************************************************
   // Members
   //************************************************************************

   protected static java.util.Hashtable preparedCall =
                                                                 new java.util.Hashtable( 20 );

   //************************************************************************
   // Result set value retrieval methods
   //************************************************************************

   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final Character getCharacter( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      String value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      // Built before the try so the catch block can use it; it names the column so a failed read
      // can be traced.
      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // NULL and blank values both come back as null, so callers cannot tell them apart. Only the
      // blank test trims; the character returned is the first of the raw value, e.g. "Y  " gives
      // 'Y'.
      try
      {   

         // Retrieve value

         value = resultSet.getString( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            // wasNull() reports on the last column read, so it must directly follow the getString
            // call. Checking it before trim() also keeps a null value from being dereferenced.
            return null;

         }

         // If blank, return null object

         if ( value.trim().length() <= 0 )
         {

            return null;

         }

         // Return first character in string

         return new Character( value.charAt( 0 ) );

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            // Any failure, such as an unknown column name, surfaces as a DBE_Exception carrying
            // the message built above.
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final Long getLong( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      long value = 0;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // getLong returns 0 for an SQL NULL, so only wasNull() tells a stored 0 from NULL: NULL maps
      // to a null Long, 0 to a Long of 0.
      try
      {   

         // Retrieve value

         value = resultSet.getLong( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value

         return new Long( value );

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final Integer getInteger( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      int value = 0;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // As with getLong, an SQL NULL gives null and a stored 0 gives an Integer of 0.
      try
      {   

         // Retrieve value

         value = resultSet.getInt( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value

         return new Integer( value );

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final Short getShort( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      short value = 0;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // As with getLong, an SQL NULL gives null and a stored 0 gives a Short of 0.
      try
      {   

         // Retrieve value

         value = resultSet.getShort( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value

         return new Short( value );

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final String getString( java.sql.ResultSet resultSet,
                                       int columnIndex )
   throws DBE_Exception
   {

      // Declarations
   
      String value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnIndex );
      message.append( "from result set" );

      // Column numbers start at 1, as in JDBC. The value is trimmed on both sides, so "  ab  "
      // comes back as "ab" and an all-blank value as an empty string, not null.
      try
      {   

         // Retrieve value

         value = resultSet.getString( columnIndex );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return trimmed value
         
   
         return value.trim();

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final String getString( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      String value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // Same as the index variant but by column name. The value is trimmed, and a blank value
      // becomes an empty string, not null.
      try
      {   

         // Retrieve value

         value = resultSet.getString( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return trimmed value
         
   
         return value.trim();

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final String getStringUntrimmed( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      String value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // Keeps leading and trailing spaces, such as the padding of a fixed-length CHAR value, for
      // callers that need the exact stored text.
      try
      {   

         // Retrieve value

         value = resultSet.getString( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value
         
         return value;

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
     
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final java.sql.Timestamp getTimestamp( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      java.sql.Timestamp value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      // getTimestamp already returns null for an SQL NULL; the wasNull() check keeps the same
      // pattern as the primitive getters.
      try
      {   

         // Retrieve value

         value = resultSet.getTimestamp( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value
         
         return value;

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }
   /***********************************************************************
    * Obtains the value of a column in the current row of a result set.
    */
   public static final byte[] getBytes( java.sql.ResultSet resultSet,
                                       String columnName )
   throws DBE_Exception
   {

      // Declarations
   
      byte[] value = null;
   
      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to retrieve column " );
      message.append( columnName );
      message.append( "from result set" );

      try
      {   

         // Retrieve value

         value = resultSet.getBytes( columnName );

         // If NULL, return null object

         if ( resultSet.wasNull() )
         {

            return null;

         }

         // Return value
         
         return value;

      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }


   /*************************************************************************
    * Registers an out parameter of a callable statement with the given SQL
    * type. The string returned describes the parameter for logging purposes.
    *************************************************************************/
   public static final String outParameter(java.sql.CallableStatement statement, 
                                            int parameterNumber, 
                                            int dataType)
   throws DBE_Exception
   {

      // Build exception message
      StringBuffer message = new StringBuffer();
      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( dataType );
      
      // The returned text is for logging only. For example, parameter 3 registered as
      // java.sql.Types.INTEGER gives NEWLINE + "parameter[3]: 4", because the type is logged as
      // its int code.
      try
      {   

         // Register the out parameter
         statement.registerOutParameter(parameterNumber, dataType);
         
         // Build protocol string
         StringBuffer sb = new StringBuffer();
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( dataType );

         return sb.toString();
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }

   }

   
   /***********************************************************************
    * Prepares the callable statement for unique id.
    **************************************************************************/
   protected static void prepareCall( java.sql.Connection connection )
   throws DBE_Exception
   {   

      // One callable statement is kept per connection in preparedCall. Preparing again for the
      // same connection replaces the stored entry. A null connection fails here and is wrapped
      // like any other error.
      String sql = "CALL UNQIUEID(?,?)";
      
      try
      {   
                  
         preparedCall.put( connection, connection.prepareCall( sql ) ); 

      }
      catch ( Exception e )
      {   
         
         throw new DBE_Exception( e,
                                  "unable to prepare callable statement: " + sql );
         
      }
      
   }

   //************************************************************************
   // Statement parameter methods
   //************************************************************************

   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
                                            int parameterNumber, 
                                            Character value )
   throws DBE_Exception
   {

      // A null value is bound with setNull and the SQL type matching this overload (CHAR), because
      // a NULL parameter needs a type. A non-null value is bound as a one-character string.
      // Parameter 1 with 'Y' returns NEWLINE + "parameter[1]: 'Y'"; callers append these strings
      // to log all parameters of a statement.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      // Built up front so the catch block can report which parameter and value failed to bind.
      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.CHAR );
            
         }
         else
         {   
            
            statement.setString( parameterNumber, value.toString() );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
     
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
                                            int parameterNumber, 
                                            Long value )
   throws DBE_Exception
   {

      // A null value binds as a BIGINT NULL. For example, 42 at position 1 returns NEWLINE +
      // "parameter[1]: 42".
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.BIGINT );
            
         }
         else
         {   
            
            statement.setLong( parameterNumber, value.longValue() );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
     
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
                                            int parameterNumber, 
                                            Integer value )
   throws DBE_Exception
   {

      // A null value binds as an INTEGER NULL; a non-null value binds through setInt.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.INTEGER );
            
         }
         else
         {   
            
            statement.setInt( parameterNumber, value.intValue() );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
     
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
                                            int parameterNumber, 
                                            Short value )
   throws DBE_Exception
   {

      // A null value binds as a SMALLINT NULL.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.SMALLINT );
            
         }
         else
         {   
            
            statement.setLong( parameterNumber, value.shortValue() );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
     
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
                                            int parameterNumber, 
                                            String value )
   throws DBE_Exception
   {

      // The value is trimmed before binding, so "  ab " is stored as "ab" and "   " as an empty
      // string. The log line from sqlValue shows that blank case as NULL, although an empty string
      // is bound.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.VARCHAR );
            
         }
         else
         {   
            
            statement.setString( parameterNumber, value.trim() );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
     
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
            int parameterNumber, 
            java.sql.Timestamp value )
   throws DBE_Exception
   {

      // A non-null timestamp is bound unchanged; a null value binds as a TIMESTAMP NULL.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null )
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.TIMESTAMP );
            
         }
         else
         {   
            
            statement.setTimestamp( parameterNumber, value );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
   
   /*************************************************************************
    * Supports parameterized statements. Supplies sequence number and value of
    * a single statements parameter. The string returned represents all 
    * parameters for logging purposes.
    *************************************************************************/
   public static final String sqlParameter( java.sql.PreparedStatement statement, 
            int parameterNumber, 
            byte[] value )
   throws DBE_Exception
   {

      // An empty array is bound as NULL just like a null one, so an empty value is never stored.
      // The NULL is typed VARCHAR.
      StringBuffer sb = new StringBuffer();

      // Build exception message

      StringBuffer message = new StringBuffer();

      message.append( NEWLINE + "unable to set parameter[" );
      message.append( parameterNumber );
      message.append( "] to  " );
      message.append( value );
      
      try
      {   

         // Set the parameter

         if ( value == null || value.length==0)
         {   
            
            statement.setNull( parameterNumber, java.sql.Types.VARCHAR);
            
         }
         else
         {   
            
            statement.setBytes( parameterNumber, value );
            
         }
         
         // Build protocol string
         
         sb.append( NEWLINE + "parameter[" );
         sb.append( parameterNumber );
         sb.append( "]: " );
         sb.append( sqlValue( value ) );
         
      }
      catch ( Exception e )
      {

         if ( e instanceof DBE_Exception )
         {
            
            throw (DBE_Exception) e;

         }
         else
         {
        
            throw new DBE_Exception( e, message.toString() );
         
         }
         
      }


      return sb.toString();

   }
   
   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( Character data )
   {

      // The output mimics SQL literals for log lines only. Embedded quotes are not doubled, so it
      // must not be used to build statements. A null value always logs as the bare word NULL.
      if ( data == null )
      {

         return "NULL";

      }

      // return value as a string

      return "'" + data.toString() + "'";

   }

   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( Long data )
   {

      // Numbers are logged without quotes; 42 logs as "42".
      if ( data == null )
      {

         return "NULL";

      }

      // return value as a string

      return data.toString();

   }
   
   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( Integer data )
   {

      if ( data == null )
      {

         return "NULL";

      }

      // return value as a string

      return data.toString();

   }

   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( Short data )
   {

      if ( data == null )
      {

         return "NULL";

      }

      // return value as a string

      return data.toString();

   }

   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( String data )
   {

      // Trimmed like the value bound by sqlParameter. "  ab " logs as 'ab', and an empty or
      // all-blank string logs as NULL.
      if ( data == null )
      {

         return "NULL";

      }
      else
      {   
         
         data = data.trim();

         if ( data.length() == 0 )
         {
            
            return "NULL";
            
         }
         
      }
      
      // return value as a string

      return "'" + data + "'";

   }

   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( java.sql.Timestamp data )
   {

      // Logged unquoted through the timestamp's own toString().
      if ( data == null )
      {

         return "NULL";

      }

      // return value as a string

      return data.toString();

   }

   /*************************************************************************
    * Formats a value as an SQL literal for logging purposes.
    *************************************************************************/
   public static final String sqlValue( byte[] data )
   {

      // An empty array logs as NULL, matching sqlParameter, which binds it as NULL.
      if ( data == null || data.length==0 )
      {
         return "NULL";

      }
      // return value as a string

      return data.toString();

   }
}
