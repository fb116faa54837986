package callback;

/**
 * Begin/end notifications of a task; both do nothing unless overridden.
 */
public interface Callback {
    default void onBegin() {}

    default void onEnd() {}
}
