package app.util;

/**
 * Creates a {@link HttpRequest} for a {@link RequestUrl}.
 */
public interface RequestFactory {
    /**
     * Builds one request for the given URL.
     */
    HttpRequest create(RequestUrl url);
}
