package org.valmevel.dw.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Default settings, read from ./resources/DefParams.properties relative to the working
 * directory. A JVM system property of the same name, when set, wins.
 */
public final class DefParams {

	public static final String DEF_PARAMS_FILE = "./resources/DefParams.properties";

	private static Properties defProps;

	private DefParams() {
	}

	public static String getDefaultProp(String key) {
		// Read on every call, so a system property set later still wins.
		String value = System.getProperty(key);
		if (value != null) {
			return value;
		}
		if (defProps == null) {
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(DEF_PARAMS_FILE)) {
				props.load(in);
			} catch (IOException e) {
				// A missing file fails the first lookup that no system property answers.
				throw new IllegalStateException("Cannot read " + DEF_PARAMS_FILE, e);
			}
			defProps = props;
		}
		// A key in neither place gives null.
		return defProps.getProperty(key);
	}
}
