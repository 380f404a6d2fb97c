/*
 * Holds the figures of one unit of work as a package-private mutable bean built on
 * EVM_ElementHeader: long counters, three timestamps, appl_id, agent_id and sequence_no. Each
 * field has a getter and a setter that store and return it as given. One getter breaks that
 * pairing: getEvent_time has no field of its own and reports uow_stop_time, so the element's event
 * time is whatever setUow_stop_time last stored. Unset longs and the short read as 0, and unset
 * strings and timestamps read as null.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Element including the additional informations of a singlet 
 * or group of events
 * 
 */
class EVM_TransactionEvent extends EVM_ElementHeader
{
   private long   rows_read;
   private long   rows_written;
   /**
    * Separate from log_space_used; setting either one leaves the other unchanged.
    */
   private long   uow_log_space_used;
   /**
    * Separate from status; the two values are stored and returned independently.
    */
   private long   uow_status;
   private long   lock_wait_time;
   private long   locks_held_top;
   private long   lock_escals;
   private long   user_cpu_time;
   private long   system_cpu_time;
   private Timestamp  prev_uow_stop_time;
   private Timestamp  uow_start_time;
   /**
    * Backs both getUow_stop_time and getEvent_time, which therefore always return the same
    * reference.
    */
   private Timestamp  uow_stop_time;
   private String appl_id;
   private long   agent_id;
   /**
    * Kept as a String; this class never parses or orders it.
    */
   private String sequence_no;
   private long   log_space_used;
   private long   status;
   /**
    * Independent of lock_escals; nothing here keeps one no larger than the other.
    */
   private long   x_lock_escals;  
   private short partial_record;


   public long getAgent_id() {
      return agent_id;
   }
   
  
   public String getAppl_id() {
      return appl_id;
   }
   
  
   /**
    * @return   stop timestamp of the uow
    */
   public Timestamp getEvent_time() {
      // There is no event_time field; this returns null until setUow_stop_time is called.
      return uow_stop_time;
   }
   
  
   public long getLock_escals() {
      return lock_escals;
   }
   
  
   public long getLock_wait_time() {
      return lock_wait_time;
   }
   
  
   public long getLocks_held_top() {
      return locks_held_top;
   }
   
  
   public long getLog_space_used() {
      return log_space_used;
   }
   
  
   /**
    * @return  flag about whether this structure contains information
    *          to assemble a complete trace record
    */
   public short getPartial_record() {
      return partial_record;
   }
   
  
   public Timestamp getPrev_uow_stop_time() {
      return prev_uow_stop_time;
   }
   
  
   public long getRows_read() {
      return rows_read;
   }
   
  
   public long getRows_written() {
      return rows_written;
   }
   
  
   public String getSequence_no() {
      return sequence_no;
   }
   
  
   /**
    * Not tied to getUow_status; each returns only its own field.
    */
   public long getStatus() {
      return status;
   }
   
  
   public long getSystem_cpu_time() {
      return system_cpu_time;
   }
   
  
   public long getUow_log_space_used() {
      return uow_log_space_used;
   }
   
  
   public Timestamp getUow_start_time() {
      return uow_start_time;
   }
   
  
   public long getUow_status() {
      return uow_status;
   }
   
  
   /**
    * Returns the same object that getEvent_time returns.
    */
   public Timestamp getUow_stop_time() {
      return uow_stop_time;
   }
   
  
   public long getUser_cpu_time() {
      return user_cpu_time;
   }
   
  
   public long getX_lock_escals() {
      return x_lock_escals;
   }
   
  
   public void setAgent_id(long newAgent_id) {
      agent_id = newAgent_id;
   }
   
  
   public void setAppl_id(String newAppl_id) {
      appl_id = newAppl_id;
   }
   
  
   public void setLock_escals(long newLock_escals) {
      lock_escals = newLock_escals;
   }
   
  
   public void setLock_wait_time(long newLock_wait_time) {
      lock_wait_time = newLock_wait_time;
   }
   
  
   public void setLocks_held_top(long newLocks_held_top) {
      locks_held_top = newLocks_held_top;
   }
   
  
   public void setLog_space_used(long newLog_space_used) {
      log_space_used = newLog_space_used;
   }
   
  
   /**
    * @param newPartial_record flag about whether this structure contains
    *                          information to assemble a complete trace record
    */
   public void setPartial_record(short newPartial_record) {
      partial_record = newPartial_record;
   }
   
  
   public void setPrev_uow_stop_time(Timestamp newPrev_uow_stop_time) {
      prev_uow_stop_time = newPrev_uow_stop_time;
   }
   
  
   public void setRows_read(long newRows_read) {
      rows_read = newRows_read;
   }
   
  
   public void setRows_written(long newRows_written) {
      rows_written = newRows_written;
   }
   
  
   public void setSequence_no(String newSequence_no) {
      sequence_no = newSequence_no;
   }
   
  
   public void setStatus(long newStatus) {
      status = newStatus;
   }
   
  
   public void setSystem_cpu_time(long newSystem_cpu_time) {
      system_cpu_time = newSystem_cpu_time;
   }
   
  
   public void setUow_log_space_used(long newUow_log_space_used) {
      uow_log_space_used = newUow_log_space_used;
   }
   
  
   public void setUow_start_time(Timestamp newUow_start_time) {
      uow_start_time = newUow_start_time;
   }
   
  
   public void setUow_status(long newUow_status) {
      uow_status = newUow_status;
   }
   
  
   /**
    * Also changes what getEvent_time reports, and stores the Timestamp by reference without
    * copying it.
    */
   public void setUow_stop_time(Timestamp newUow_stop_time) {
      uow_stop_time = newUow_stop_time;
   }
   
  
   public void setUser_cpu_time(long newUser_cpu_time) {
      user_cpu_time = newUser_cpu_time;
   }
   
  
   public void setX_lock_escals(long newX_lock_escals) {
      // Does not touch lock_escals.
      x_lock_escals = newX_lock_escals;
   }
}
