package unnamed;

/**
 * @param <T> object type define.
 */
public interface ValueMatcher<T> {

    /**
     * @return object instance.
     */
    T current();

    /**
     * @param incoming target object.
     * @return true if match, otherwise false.
     */
    boolean matches(T incoming);
}
