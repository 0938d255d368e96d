// Stand-in for Google+ Person: a local account's id and name; it has no photo or profile page.
package com.google.android.gms.plus.model.people;

public class Person {
    public static class Image {
        public String getUrl() {
            return null;
        }
    }

    private final String id, displayName;

    public Person(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return new Image();
    }

    public String getUrl() {
        return null;
    }
}
