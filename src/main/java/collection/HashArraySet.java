package collection;

/**
 * An array set's storage: {@code size} entries, their hash codes sorted ascending in
 * {@code hashes} and the elements at the same indexes in {@code array}.
 */
public class HashArraySet {
    public int size;
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
}
