// Stand-in for an AquaCore rank: name, prefix, suffix and colour.
package me.activated.core.api.rank;

public class RankData {
    private final String name;
    private final String prefix;
    private final String suffix;
    private final String color;

    public RankData(String name, String prefix, String suffix, String color) {
        this.name = name;
        this.prefix = prefix;
        this.suffix = suffix;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getColor() {
        return color;
    }
}
