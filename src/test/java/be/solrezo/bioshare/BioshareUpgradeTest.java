package be.solrezo.bioshare;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class BioshareUpgradeTest {
	@Test
	void downloadsTheNewJarAfterKeepingTheOldOne() throws Exception {
		byte[] jar = new byte[3000];
		for (int i = 0; i < jar.length; i++) jar[i] = (byte) i;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/BSAdmin.jar", exchange -> {
			exchange.sendResponseHeaders(200, jar.length);
			exchange.getResponseBody().write(jar);
			exchange.close();
		});
		http.start();
		Files.write(new File("BSAdmin.jar").toPath(), "old".getBytes());
		int[] notified = new int[1];
		try {
			new BioshareUpgrade(new IUpgrader() {
				public void notifyDownloadSize(int size) {notified[0] = size;}
				public void notifyEnded() {}
			}, "http://127.0.0.1:" + http.getAddress().getPort() + "/BSAdmin.jar").run();
		} finally {
			http.stop(0);
		}
		assertArrayEquals(jar, Files.readAllBytes(new File("BSAdmin.jar").toPath()));
		assertEquals(jar.length, notified[0]);
		File[] kept = new File(".").listFiles((dir, name) -> name.matches("BSAdmin-\\d+\\.jar"));
		assertTrue(kept.length > 0);
	}
}
