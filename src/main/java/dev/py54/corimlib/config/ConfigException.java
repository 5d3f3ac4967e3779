/*
 * Unchecked exception that ConfigManager.save throws when writing the config file fails, keeping
 * the IOException as its cause.
 */
package dev.py54.corimlib.config;

public class ConfigException extends RuntimeException {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
