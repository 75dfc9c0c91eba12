/*
 * Groups one zone record with lists of packs, themes and resources; the constructor keeps each
 * list reference as given, without copying.
 */
package app.model;

import java.util.List;

/**
 * 目录
 */
public class ThemeCatalog {

    public final ZoneInfo zone;

    public final List<PackInfo> packs;

    public final List<ThemeInfo> themes;

    public final List<ResourceInfo> resources;

    public ThemeCatalog(ZoneInfo zone, List<PackInfo> pack, List<ThemeInfo> theme, List<ResourceInfo> list) {
        this.zone = zone;
        this.packs = pack;
        this.themes = theme;
        this.resources = list;
    }
}
