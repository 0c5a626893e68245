/*
 * Holds seven consent flags for personal and non-personal email, mail and SMS contact plus
 * profiling. Gson maps these flags to PascalCase JSON keys such as PersonalEmailAllowed.
 */
package at.service.rewe.consent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Property container for the communication consent flags
 */
public class CommunicationSettings implements Serializable {

    /**
     * Boxed Boolean lets a flag stay null, meaning not stated; Gson omits null fields from its
     * JSON unless serializeNulls is enabled.
     */
    @SerializedName("PersonalEmailAllowed") public Boolean personalEmailAllowed = null;
    @SerializedName("PersonalMailAllowed") public Boolean personalMailAllowed = null;
    @SerializedName("PersonalSmsAllowed") public Boolean personalSmsAllowed = null;
    @SerializedName("NonPersonalEmailAllowed") public Boolean nonPersonalEmailAllowed = null;
    @SerializedName("NonPersonalMailAllowed") public Boolean nonPersonalMailAllowed = null;
    @SerializedName("NonPersonalSmsAllowed") public Boolean nonPersonalSmsAllowed = null;
    @SerializedName("ProfilingAllowed") public Boolean profilingAllowed = null;

    /**
     * All seven parameters share the type Boolean, so arguments passed in the wrong order still
     * compile; keep calls in the order personal email, mail, SMS, then non-personal email, mail,
     * SMS, then profiling.
     */
    public CommunicationSettings(Boolean personalEmailAllowed, Boolean personalMailAllowed, Boolean personalSmsAllowed,Boolean nonPersonalEmailAllowed, Boolean nonPersonalMailAllowed, Boolean nonPersonalSmsAllowed,Boolean profilingAllowed) {
         this.personalEmailAllowed = personalEmailAllowed;
         this.personalMailAllowed = personalMailAllowed;
         this.personalSmsAllowed = personalSmsAllowed;
         this.nonPersonalEmailAllowed = nonPersonalEmailAllowed;
         this.nonPersonalMailAllowed = nonPersonalMailAllowed;
         this.nonPersonalSmsAllowed = nonPersonalSmsAllowed;
         this.profilingAllowed = profilingAllowed;
    }
}
