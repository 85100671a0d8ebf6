package network.http.param;

/**
 * Replacement for the HTTP request library (not served): builds a request with parameters.
 */
public abstract class HttpRequest {
    /** A form POST to AdSettings.reportBaseUrl + path. */
    public static HttpRequest post(String path) {
        return new FormRequest(path);
    }

    public abstract HttpRequest add(String key, Object value);
}
