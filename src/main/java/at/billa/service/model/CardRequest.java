/*
 * Plain bean holding four string values, each reached only through its own getter and setter.
 * Nothing is parsed or checked here: values are stored as given and stay null until set. A flag
 * such as isOrdered is a string, not a boolean, so callers compare text.
 */
package at.billa.service.model;

public class CardRequest {

    private String canRequest;

    private String cannotRequest;

    private String cannotChangeData;

	private String isOrdered;

	public String getIsOrdered() {
		return isOrdered;
	}

	public void setIsOrdered(String isOrdered) {
		this.isOrdered = isOrdered;
	}

	public String getCanRequest() {
        return canRequest;
    }

    public void setCanRequest(String canRequest) {
        this.canRequest = canRequest;
    }

    public String getCannotRequest() {
        return cannotRequest;
    }

    public void setCannotRequest(String cannotRequest) {
        this.cannotRequest = cannotRequest;
    }

    public String getCannotChangeData() {
        return cannotChangeData;
    }

    public void setCannotChangeData(String cannotChangeData) {
        this.cannotChangeData = cannotChangeData;
    }
}
