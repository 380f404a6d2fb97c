package com.ibm.db2pm.services.message;

/**
 * Interface for all component interested in certain messages sent via CentralMessageBroker
 */

public interface MessageConsumer {
/**
 * Method to be called for deliver of a message
 * @param message the message receieved
 * @return true, if the message was handled, false otherwise
 */
boolean consumeMessage(Message message);
}
