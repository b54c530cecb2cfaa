package com.syrilin.browser.urlenter.model;

/**
 * A search engine: name, icons and a URL template with one %s. toString/valueOf keep it in a
 * preference; the URL is last so it may contain the separator.
 */
public class SearchEngineModel {
    private static final String SEPARATOR = "|";

    public int nameRes;
    public String name;
    public int icon;
    public String url;
    public int small_icon;

    public SearchEngineModel(int nameRes, String name, int icon, String url, int smallIcon) {
        this.nameRes = nameRes;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.small_icon = smallIcon;
    }

    @Override
    public String toString() {
        return nameRes + SEPARATOR + name + SEPARATOR + icon + SEPARATOR + small_icon + SEPARATOR + url;
    }

    /** null when the text was not made by toString. */
    public static SearchEngineModel valueOf(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split("\\|", 5);
        if (parts.length != 5) {
            return null;
        }
        try {
            return new SearchEngineModel(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]),
                    parts[4], Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
