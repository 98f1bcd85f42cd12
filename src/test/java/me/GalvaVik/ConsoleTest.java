package me.GalvaVik;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test starts the stand-in server in a fresh folder, with the plug-in's built classes enabled through it. */
abstract class ConsoleTest {
	@TempDir
	Path folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void startServer() throws Exception {
		server = new StandInServer(folder.toFile(), new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.command(line);
		}
		return new String(out.toByteArray(), UTF_8);
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(folder.resolve("plugins/GalvaVik/config.yml")), UTF_8);
	}

	/** Replaces a piece of config.yml and reloads it with /mo reload. */
	void configure(String from, String to) throws IOException {
		Files.write(folder.resolve("plugins/GalvaVik/config.yml"), config().replace(from, to).getBytes(UTF_8));
		run("mo reload");
	}
}
