/*
 * Stores named config snapshots as pretty-printed JSON files in one directory and moves them
 * between those files and the live config through ConfigManager. Each name-based operation maps
 * the name to a file with fileFor and then uses readJson or writeJson. Reads fail softly with
 * null, which callers report as false, while writes throw ConfigException.
 */
package dev.py54.corimlib.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import dev.py54.corimlib.config.ConfigException;
import dev.py54.corimlib.config.ConfigManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Lets the user save, rename, duplicate, delete, import, export, and apply named profiles
 * that capture the full config snapshot. Profiles live as individual JSON files
 * named {@code <name>.json} in the given directory.
 */
public final class ProfileManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Matches any character other than letters, digits, space, underscore and hyphen, and fileFor
	 * turns each match into an underscore.
	 */
	private static final Pattern SAFE_NAME = Pattern.compile("[^a-zA-Z0-9 _-]");

	private final Path directory;

	public ProfileManager(Path directory) {
		this.directory = directory;
	}

	public List<String> listProfiles() {
		// A missing directory gives an empty list instead of an error, and an IOException during
		// listing does the same.
		if (!Files.isDirectory(directory)) return new ArrayList<>();
		try (Stream<Path> stream = Files.list(directory)) {
			return stream
				.filter(p -> p.toString().endsWith(".json"))
				.map(p -> p.getFileName().toString().replace(".json", ""))
				.sorted(Comparator.naturalOrder())
				.toList();
		} catch (IOException e) {
			return new ArrayList<>();
		}
	}

	public void saveCurrentAs(String name) {
		writeJson(fileFor(name), ConfigManager.toJson());
	}

	public boolean apply(String name) {
		JsonObject profile = readJson(fileFor(name));
		if (profile == null) return false;
		ConfigManager.applyJson(profile);
		return true;
	}

	public void delete(String name) {
		try {
			Files.deleteIfExists(fileFor(name));
		} catch (IOException ignored) {
		}
	}

	public boolean rename(String oldName, String newName) {
		Path source = fileFor(oldName);
		// Files.move without options fails when the target already exists, and that failure is
		// returned as false, the same as for a missing source.
		if (!Files.exists(source)) return false;
		try {
			Files.move(source, fileFor(newName));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean duplicate(String sourceName, String newName) {
		// Duplicating parses the source and writes it again rather than copying the file, so the
		// copy is reformatted and an unreadable source returns false.
		JsonObject source = readJson(fileFor(sourceName));
		if (source == null) return false;
		writeJson(fileFor(newName), source);
		return true;
	}

	public boolean exportTo(String name, Path destination) {
		JsonObject source = readJson(fileFor(name));
		if (source == null) return false;
		writeJson(destination, source);
		return true;
	}

	public boolean importFrom(Path source, String asName) {
		JsonObject json = readJson(source);
		if (json == null) return false;
		writeJson(fileFor(asName), json);
		return true;
	}

	private Path fileFor(String name) {
		// Example: "My/Profile!" becomes "My_Profile_" and resolves to "My_Profile_.json". The
		// trim runs after replacement, so only leading and trailing spaces are removed.
		String safe = SAFE_NAME.matcher(name).replaceAll("_").trim();
		return directory.resolve(safe + ".json");
	}

	private void writeJson(Path file, JsonObject object) {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(object), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ConfigException("Failed to write profile " + file, e);
		}
	}

	private JsonObject readJson(Path file) {
		if (!Files.exists(file)) return null;
		try {
			String raw = Files.readString(file, StandardCharsets.UTF_8);
			// Gson returns null for empty content, and callers treat that the same as a missing
			// file.
			return GSON.fromJson(raw, JsonObject.class);
		} catch (IOException | JsonSyntaxException e) {
			return null;
		}
	}
}
