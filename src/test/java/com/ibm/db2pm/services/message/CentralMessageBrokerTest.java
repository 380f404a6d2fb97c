/*
 * Registers two consumers for one message type on the static broker, and one of them unregisters
 * itself while the message is being delivered. The test checks that both are counted as receivers.
 * The type string is the test's own name, so other message types using the same broker are not
 * affected.
 */
package com.ibm.db2pm.services.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The client's message delivery to the consumers registered for a type. */
class CentralMessageBrokerTest {

    @Test
    void aConsumerThatUnregistersOnDeliveryLeavesTheOthersTheirMessage() {
        String type = "CentralMessageBrokerTest";
        // This is an anonymous class, not a lambda, because it must pass itself as this to
        // unregisterConsumer.
        MessageConsumer leaving = new MessageConsumer() {
            public boolean consumeMessage(Message message) {
                CentralMessageBroker.unregisterConsumer(type, this);
                return true;
            }
        };
        MessageConsumer staying = message -> true;
        CentralMessageBroker.registerConsumer(type, leaving);
        CentralMessageBroker.registerConsumer(type, staying);

        // The count is 2 only if removing a consumer during delivery does not skip the consumer
        // registered after it.
        assertEquals(2, CentralMessageBroker.deliverMessage(new Message(type, "x")).getSuccessfulReceiverCount());
    }
}
