/*
 * Holds the contact screen fields in a mutable bean, filled through setters and read through
 * getters. No field is checked or given a default, so each one stays null until it is set.
 */
package at.billa.service.model;

/**
 * Contact data shown on the contact screen; working time and address may hold HTML markup.
 */
public class Contact {
    private String headLine;
    private String workingTime;
    /**
     * Stored as free text exactly as given; no number format is enforced here.
     */
    private String phoneNumber;
    private String email;
    private String address;

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
