package at.service.rewe.webkit.model;

/**
 * <p>ApiResult class.</p>
 *  Response object from backend, to check if login was successfully
 */
public class ApiResult {

    /** Filled only by Gson through reflection. */
    private String message;

    public String getMessage(){
        return this.message;
    }

}
