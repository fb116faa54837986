package search;

public final class BinarySearch {
    private BinarySearch() {}

    /**
     * Index of {@code value} among the first {@code size} entries of the ascending {@code array},
     * or the complement of its insertion point when absent.
     */
    public static int search(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
