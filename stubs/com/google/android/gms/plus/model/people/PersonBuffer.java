// Stand-in for Google+ PersonBuffer: a list of people.
package com.google.android.gms.plus.model.people;

import java.util.List;

public class PersonBuffer {
    private List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = people;
    }

    /**
     * After release this throws here, while the Play services buffer returns 0.
     */
    public int getCount() {
        return people.size();
    }

    public Person get(int i) {
        return people.get(i);
    }

    public void release() {
        people = null;
    }
}
