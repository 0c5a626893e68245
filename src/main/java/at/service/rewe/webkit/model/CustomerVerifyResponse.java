package at.service.rewe.webkit.model;

import java.util.List;

/**
 * <p>CustomerVerifyResponse class.</p>
 *  Response object from backend, to check if login was successfully
 */
public class CustomerVerifyResponse {

    /**
     * Filled only by Gson through reflection; missing keys leave apiResult and errors null and
     * success false.
     */
    private ApiResult apiResult;
    private List<Error> errors;
    private boolean success;

    /**
     * <p>Getter for the field <code>errors</code>.</p>
     *
     * @return a {@link java.util.List} object.
     */
    public List<Error> getErrors() {
        return this.errors;
    }

    public ApiResult getApiResult() {return this.apiResult;}

    public boolean isSuccess() { return this.success;}

}
