/*
 * Checks that Version.compareTo compares dot-separated parts as numbers (10 beats 9), places
 * Version.VERSION against nearby versions and throws IllegalArgumentException when the part counts
 * differ.
 */
package be.solrezo.bioshare;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VersionTest {
	@Test
	void comparesPartsAsNumbers() {
		assertEquals(1, Version.compareTo("1.10.0", "1.9.5"));
		assertEquals(-1, Version.compareTo(Version.VERSION, "1.1.3"));
		assertEquals(0, Version.compareTo("1.1.2.7", Version.VERSION));
		assertThrows(IllegalArgumentException.class, () -> Version.compareTo("1.1", "1.1.2"));
	}
}
