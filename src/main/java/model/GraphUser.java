/*
 * Carries one Facebook user's profile as plain strings, filled field by field through the setters.
 */
package model;

/**
 * A Facebook user as the Graph callbacks fill it.
 */
public class GraphUser {
    /**
     * The fields are public and start null. Each setter only assigns its field, so any field a
     * callback never sets stays null.
     */
    public String id, name, first_name, last_name, gender, birthday, email, about, picture;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
