// Stand-in for the server API's FileConfiguration: a configuration read from and written to a
// YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public Options options() {
        return new Options();
    }

    public void load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            values.clear();
            Object root = new Yaml().load(reader);
            // A root that is not a map leaves the configuration empty here, where Bukkit throws
            // InvalidConfigurationException.
            if (root instanceof Map) {
                values.putAll(toStringKeys((Map<?, ?>) root));
            }
        }
    }

    public void save(File file) throws IOException {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(values, writer);
        }
    }

    private static Map<String, Object> toStringKeys(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? toStringKeys((Map<?, ?>) value) : value);
        }
        return result;
    }

    public class Options {
        /** When true, every default that has no value of its own is copied in, so a save writes it. */
        public Options copyDefaults(boolean value) {
            // Copies only the defaults present at this call; Bukkit stores a flag that is applied
            // whenever values are read or saved.
            if (value) {
                for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                    if (getSet(entry.getKey()) == null) {
                        set(entry.getKey(), entry.getValue());
                    }
                }
            }
            return this;
        }
    }
}
