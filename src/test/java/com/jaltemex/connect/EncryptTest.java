/*
 * Checks that ENCRYPT.DECRYPTE undoes ENCRYPT.ENCRYPTE with numeric, negative and alphabetic keys
 * on accented text containing control characters, that the ciphertext differs from the text, and
 * that a key one higher does not decrypt it.
 */
package com.jaltemex.connect;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EncryptTest {
	@Test
	void decryptsWhatItEncryptsWithTheSameKey() throws Exception {
		String text = "La vie antérieure\r\n\tCharles Baudelaire";
		for (String key : new String[] { "12756", "-3", "clef" }) {
			String encrypted = ENCRYPT.ENCRYPTE(text, key);
			assertNotEquals(text, encrypted);
			assertEquals(text, ENCRYPT.DECRYPTE(encrypted, key));
		}
		assertNotEquals(text, ENCRYPT.DECRYPTE(ENCRYPT.ENCRYPTE(text, "12756"), "12757"));
	}
}
