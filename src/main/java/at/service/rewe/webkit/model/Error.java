package at.service.rewe.webkit.model;

import com.google.gson.annotations.Expose;

/**
 * Basic error Object to format error from service
 */
public class Error {

    @Expose
    private String message;

    /**
     * return error message
     * @return error message
     */
    public String getMessage() { return message; }


}
