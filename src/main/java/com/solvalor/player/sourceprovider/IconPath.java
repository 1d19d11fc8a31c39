package com.solvalor.player.sourceprovider;

/**
 * An icon given by a drawable name in the provider's package (LOCAL) or by an http address (WEB).
 * An empty path means no icon.
 */
public class IconPath {
    public enum Kind {
        LOCAL, WEB
    }

    private final String path;
    private final Kind kind;

    public IconPath(String path) {
        this.path = path == null ? "" : path;
        this.kind = this.path.startsWith("http") ? Kind.WEB : Kind.LOCAL;
    }

    public String getPath() {
        return path;
    }

    public Kind getKind() {
        return kind;
    }
}
