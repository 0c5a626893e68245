/*
 * Holds seven consent flags covering personal and non-personal mail, email and SMS, plus
 * profiling. Each is a primitive boolean set to false by its initialiser, and Gson builds the
 * object through the implicit no-argument constructor, so a key missing from the JSON leaves that
 * permission off.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * CommunicationSettingsModel
 */
public class CommunicationSettingsModel {

    @SerializedName("personalMailAllowed")
    public boolean personalMailAllowed = false;

    @SerializedName("personalEmailAllowed")
    public boolean personalEmailAllowed = false;

    @SerializedName("personalSmsAllowed")
    public boolean personalSmsAllowed = false;

    @SerializedName("nonPersonalMailAllowed")
    public boolean nonPersonalMailAllowed = false;

    @SerializedName("nonPersonalEmailAllowed")
    public boolean nonPersonalEmailAllowed = false;

    @SerializedName("nonPersonalSmsAllowed")
    public boolean nonPersonalSmsAllowed = false;

    @SerializedName("profilingAllowed")
    public boolean profilingAllowed = false;
}
