package at.service.rewe.webkit.model;

/**
 * <p>ApiResult class.</p>
 *  Response object from backend, to check if login was successfully
 */
public class ApiResult {

    /**
     * Throwing null raises NullPointerException, so every call throws.
     */
    public String getMessage(){
        throw null;
    }

}
