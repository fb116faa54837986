/*
 * Copies a Kotlin sequence into a java.util.List by walking its iterator once and choosing the
 * kind of list from how many elements it yields.
 */
package app.sequences;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListHelper extends SequenceBase {
    // Empty and single-element sequences yield the shared empty list and a singleton list
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }
        // The first element is read before any allocation, so a one-element sequence needs no
        // ArrayList; with three elements, first is added and then the loop adds two more.
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(first);
        }
        ArrayList list = new ArrayList();
        list.add(first);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
