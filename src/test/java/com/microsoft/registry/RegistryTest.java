/*
 * Tests WindowsRegistry and OpenDocument against registry.txt, written in the working directory
 * with one "HIVE\key@name=data" line per value, where "@=" sets a key's default value. The .xls
 * extension maps to the Test.Sheet class, whose open command is /bin/echo, so the started process
 * prints the argument it received.
 */
package com.microsoft.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegistryTest {
	@BeforeAll
	static void registry() throws IOException {
		Files.write(Paths.get("registry.txt"), Arrays.asList(
				"HKEY_CLASSES_ROOT\\.xls@=Test.Sheet",
				"HKEY_CLASSES_ROOT\\Test.Sheet\\shell\\Open\\command@=/bin/echo %1",
				"HKEY_CURRENT_USER\\Software\\BioShare@Version=1.1.2",
				"HKEY_CURRENT_USER\\Software\\BioShare@Dossier=/jly"));
	}

	@Test
	void readsKeysAndValues() throws IOException {
		assertEquals("1.1.2", WindowsRegistry.getKeyValue(WindowsRegistry.HKEY_CURRENT_USER, "Software\\BioShare", "Version"));
		assertNull(WindowsRegistry.getKeyValue(WindowsRegistry.HKEY_CURRENT_USER, "Software\\BioShare", "Absent"));
		// Software has the single subkey BioShare, and its value names come back as Dossier then
		// Version.
		assertEquals(Arrays.asList("BioShare"), WindowsRegistry.readStringSubKeys(WindowsRegistry.HKEY_CURRENT_USER, "Software"));
		assertEquals(Arrays.asList("Dossier", "Version"), WindowsRegistry.readStringValues(WindowsRegistry.HKEY_CURRENT_USER, "Software\\BioShare"));
		// HKEY_LOCAL_MACHINE has no entries, so the error message ends with the missing key.
		IOException missing = assertThrows(IOException.class, () -> WindowsRegistry.readStringValues(WindowsRegistry.HKEY_LOCAL_MACHINE, "Software"));
		assertTrue(missing.getMessage().endsWith("Not Found: Software"));
	}

	@Test
	void opensTheDocumentWithItsRegisteredCommand() throws Exception {
		File document = new File("classeur.xls");
		Process process = new OpenDocument(document).openDefault();
		// %1 is replaced by the document's canonical path in double quotes, which echo prints; the
		// file itself need not exist.
		assertEquals("\"" + document.getCanonicalPath() + "\"", new String(process.getInputStream().readAllBytes()).trim());
		assertEquals(0, process.waitFor());

		// No class is registered for .zzz, and a name with no extension is already refused by the
		// constructor.
		IOException missing = assertThrows(IOException.class, () -> new OpenDocument(new File("note.zzz")).openDefault());
		assertTrue(missing.getMessage().contains("Not Found: .zzz"));
		assertThrows(IOException.class, () -> new OpenDocument(new File("sans_extension")));
	}
}
