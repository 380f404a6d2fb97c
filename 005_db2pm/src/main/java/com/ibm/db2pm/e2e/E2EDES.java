package com.ibm.db2pm.e2e;

import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES block cipher on one 64-bit block, keyed by a 64-bit key. E2EProperties.crypt and decrypt
 * run it in 8-bit cipher feedback over the password bytes.
 */
class E2EDES {

	private final Cipher cipher;

	E2EDES(long key) throws Exception {
		cipher = Cipher.getInstance("DES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ByteBuffer.allocate(8).putLong(key).array(), "DES"));
	}

	long encrypt(long block) throws Exception {
		return ByteBuffer.wrap(cipher.doFinal(ByteBuffer.allocate(8).putLong(block).array())).getLong();
	}
}
