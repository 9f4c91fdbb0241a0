/*
 * Tests BioshareUpgrade against a com.sun.net.httpserver server on a free local port, working in
 * the current directory. The first test serves a runnable jar in two halves with a pause between
 * them, then checks four things: BSAdmin.jar now holds that jar, a BSAdmin-<digits>.jar copy of
 * the old file exists, the listener got the size and the end, and the new jar's main ran. The
 * second test serves no content at that path and checks that the old BSAdmin.jar is back.
 */
package be.solrezo.bioshare;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;

class BioshareUpgradeTest {
	/** The new BSAdmin.jar's main: leaves a marker file in the working directory. */
	public static class Marker {
		public static void main(String[] args) throws Exception {
			Files.write(Paths.get("BSAdmin.started"), "started".getBytes());
		}
	}

	/**
	 * Paths.get on the resource URI needs Marker's class file to sit on disk, not inside a jar;
	 * the result holds only that entry plus a manifest naming Marker as Main-Class.
	 */
	static byte[] runnableJar() throws Exception {
		// Marker is nested, so its binary name contains '$' (BioshareUpgradeTest$Marker), which
		// serves both as the entry path and as the Main-Class value.
		String name = Marker.class.getName().replace('.', '/') + ".class";
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Marker.class.getName());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
			jar.putNextEntry(new JarEntry(name));
			jar.write(Files.readAllBytes(Paths.get(Marker.class.getResource("/" + name).toURI())));
		}
		return bytes.toByteArray();
	}

	@Test
	void downloadsAndStartsTheNewJarAfterKeepingTheOldOne() throws Exception {
		byte[] jar = runnableJar();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Content-Length announces the whole jar, but only half is sent and flushed at first and
		// the rest a second later, so the download must keep reading after a short first read.
		http.createContext("/BSAdmin.jar", exchange -> {
			exchange.sendResponseHeaders(200, jar.length);
			exchange.getResponseBody().write(jar, 0, jar.length / 2);
			exchange.getResponseBody().flush();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			exchange.getResponseBody().write(jar, jar.length / 2, jar.length - jar.length / 2);
			exchange.close();
		});
		http.start();
		Files.write(new File("BSAdmin.jar").toPath(), "old".getBytes());
		File marker = new File("BSAdmin.started");
		// Deleting the marker first keeps one from an earlier run from satisfying the final check.
		marker.delete();
		// One-element arrays let the anonymous listener record values that the test reads after
		// run returns.
		int[] notified = new int[1];
		boolean[] ended = new boolean[1];
		try {
			new BioshareUpgrade(new IUpgrader() {
				public void notifyDownloadSize(int size) {notified[0] = size;}
				public void notifyEnded() {ended[0] = true;}
			}, "http://127.0.0.1:" + http.getAddress().getPort() + "/BSAdmin.jar").run();
		} finally {
			http.stop(0);
		}
		assertArrayEquals(jar, Files.readAllBytes(new File("BSAdmin.jar").toPath()));
		assertEquals(jar.length, notified[0]);
		// Any file named BSAdmin- followed by digits and .jar counts as the kept copy.
		File[] kept = new File(".").listFiles((dir, name) -> name.matches("BSAdmin-\\d+\\.jar"));
		assertTrue(kept.length > 0);
		assertTrue(ended[0]);
		// The new jar's main may run after run has returned, so the marker is polled every 100 ms
		// for up to 10 seconds.
		for (int i = 0; i < 100 && !marker.exists(); i++) Thread.sleep(100);
		assertTrue(marker.exists());
	}

	@Test
	void aFailedDownloadPutsTheOldJarBack() throws Exception {
		// With no context created, the server answers the request with 404.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.start();
		Files.write(new File("BSAdmin.jar").toPath(), "old".getBytes());
		boolean[] ended = new boolean[1];
		try {
			new BioshareUpgrade(new IUpgrader() {
				public void notifyDownloadSize(int size) {}
				public void notifyEnded() {ended[0] = true;}
			}, "http://127.0.0.1:" + http.getAddress().getPort() + "/BSAdmin.jar").run();
		} finally {
			http.stop(0);
		}
		// Even after the failed download, notifyEnded must still be called.
		assertEquals("old", new String(Files.readAllBytes(new File("BSAdmin.jar").toPath())));
		assertTrue(ended[0]);
	}
}
