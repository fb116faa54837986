package app.sequences;

import M3.h_2;
import M3.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListHelper extends SequenceBase {
    // Empty and single-element sequences yield the shared empty list and a singleton list
    public static List toList(c_2 sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return p_2.b;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return h_2.a(first);
        }
        // Two or more elements go into a new ArrayList in iteration order; the sequence's iterator
        // is consumed once.
        ArrayList list = new ArrayList();
        list.add(first);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
