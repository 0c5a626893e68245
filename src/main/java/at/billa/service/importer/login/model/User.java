/*
 * Maps a user to one row of the ORMLite table "user" and lets it travel between Android components
 * as a Parcelable. email is the id column, and two eager foreign collections (newsletter topics
 * and pools) are loaded whenever the row is read. The Parcel constructor reads the scalar fields
 * in exactly the order writeToParcel writes them, with booleans carried as single bytes. The
 * collections are neither written nor read, so they are null on a user rebuilt from a Parcel. A
 * new field must be added at the same position in both methods, or every later field shifts.
 */
package at.billa.service.importer.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import at.billa.service.importer.newsletter.Topic;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "user")
public class User implements Parcelable {

    /**
     * Android uses CREATOR to rebuild users from a Parcel through the protected constructor, and
     * to size arrays of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    /**
     * As the id column, email is the key ORMLite uses for update and delete, so each stored user
     * needs a distinct email.
     */
    @DatabaseField(canBeNull = true, id = true, unique = true)
    private String email;
    @DatabaseField(canBeNull = true)
    private String firstName;
    @DatabaseField(canBeNull = true)
    private String lastName;
    @DatabaseField(canBeNull = true)
    private String birthday;
    @DatabaseField(canBeNull = true)
    private String street;
    @DatabaseField(canBeNull = true)
    private String city;
    @DatabaseField(canBeNull = true)
    private String country;
    @DatabaseField(canBeNull = true)
    private String plz;
    @DatabaseField(canBeNull = true)
    private String company;
    @DatabaseField(canBeNull = true)
    private String userId;
    @DatabaseField(canBeNull = true)
    private String deliveryStreet;
    @DatabaseField(canBeNull = true)
    private String deliveryCity;
    @DatabaseField(canBeNull = true)
    private String deliveryCountry;
    @DatabaseField(canBeNull = true)
    private String deliveryPlz;
    @DatabaseField(canBeNull = true)
    private String deliveryCompany;
    @DatabaseField(canBeNull = true)
    private String points;
    @DatabaseField(canBeNull = true)
    private String savings;

    @DatabaseField(canBeNull = true)
    private String userNumber;
    @DatabaseField(canBeNull = true)
    private String userNumberUnchecked;
    @DatabaseField(canBeNull = true)
    private String store;
    @DatabaseField(canBeNull = true)
    private String phoneNumber;
    @DatabaseField(canBeNull = true)
    private String sex;
    /**
     * Primitive booleans and the long below default to false and 0, so canBeNull never yields a
     * null value for them.
     */
    @DatabaseField(canBeNull = true)
    private boolean usePermanentRound;

    @DatabaseField(canBeNull = true)
    private boolean isActiveMember;
    @DatabaseField(canBeNull = true)
    private long rounderInfo;

    /**
     * A plain string column, stored apart from the pools collection; nothing here keeps the two in
     * step.
     */
    @DatabaseField(canBeNull = true)
    private String poolIds;
    @DatabaseField(canBeNull = true)
    private boolean isPromotionEligible;

    /**
     * Eager foreign collections are filled when the user is queried, which makes getUser return
     * topics and pools together with the user.
     */
    @ForeignCollectionField(eager = true)
    private Collection<Topic> newsletterTopics;

    @ForeignCollectionField(eager = true)
    private Collection<UserPool> pools;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public User() {
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel, since a Parcel
     * carries no field names.
     */
    protected User(Parcel in) {
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        birthday = in.readString();
        street = in.readString();
        city = in.readString();
        country = in.readString();
        plz = in.readString();
        company = in.readString();
        userId = in.readString();
        deliveryStreet = in.readString();
        deliveryCity = in.readString();
        deliveryCountry = in.readString();
        deliveryPlz = in.readString();
        deliveryCompany = in.readString();
        points = in.readString();
        savings = in.readString();
        userNumber = in.readString();
        userNumberUnchecked = in.readString();
        store = in.readString();
        phoneNumber = in.readString();
        sex = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        usePermanentRound = in.readByte() != 0;
        isActiveMember = in.readByte() != 0;
        rounderInfo = in.readLong();
        poolIds = in.readString();
        isPromotionEligible = in.readByte() != 0;
    }

    public Collection<UserPool> getPools() {
        return pools;
    }

    public void setPools(Collection<UserPool> pools) {
        this.pools = pools;
    }

    public Collection<Topic> getNewsletterTopics() {
        return newsletterTopics;
    }

    public void setNewsletterTopics(Collection<Topic> newsletterTopics) {
        this.newsletterTopics = newsletterTopics;
    }

    /**
     * A null part is concatenated as the text "null": firstName "X" with a null lastName gives "X
     * null".
     */
    public String getDisplayName() {
        return firstName + " " + lastName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isActiveMember() {
        return isActiveMember;
    }

    public void setActiveMember(boolean activeMember) {
        isActiveMember = activeMember;
    }


    public long getRounderInfo() {
        return rounderInfo;
    }

    public void setRounderInfo(long rounderInfo) {
        this.rounderInfo = rounderInfo;
    }

    public String getPlz() {
        return plz;
    }

    public void setPlz(String plz) {
        this.plz = plz;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public boolean isUsePermanentRound() {
        return usePermanentRound;
    }

    public void setUsePermanentRound(boolean usePermanentRound) {
        this.usePermanentRound = usePermanentRound;
    }

    /**
     * Leaves out the pools collection and isPromotionEligible, while the newsletter topics are
     * included.
     */
    @Override
    public String toString() {
        return "User{" +
               "email='" + email + '\'' +
               ", firstName='" + firstName + '\'' +
               ", lastName='" + lastName + '\'' +
               ", birthday='" + birthday + '\'' +
               ", street='" + street + '\'' +
               ", city='" + city + '\'' +
               ", country='" + country + '\'' +
               ", plz='" + plz + '\'' +
               ", company='" + company + '\'' +
               ", userId='" + userId + '\'' +
               ", deliveryStreet='" + deliveryStreet + '\'' +
               ", deliveryCity='" + deliveryCity + '\'' +
               ", deliveryCountry='" + deliveryCountry + '\'' +
               ", deliveryPlz='" + deliveryPlz + '\'' +
               ", deliveryCompany='" + deliveryCompany + '\'' +
               ", points='" + points + '\'' +
               ", savings='" + savings + '\'' +
               ", userNumber='" + userNumber + '\'' +
               ", userNumberUnchecked='" + userNumberUnchecked + '\'' +
               ", store='" + store + '\'' +
               ", phoneNumber='" + phoneNumber + '\'' +
               ", sex='" + sex + '\'' +
               ", usePermanentRound=" + usePermanentRound +
               ", isActiveMember=" + isActiveMember +
               ", rounderInfo=" + rounderInfo +
               ", poolIds='" + poolIds + '\'' +
               ", newsletterTopics=" + newsletterTopics +
               '}';
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isPromotionEligibleToLegacyVouchers() {
        return isPromotionEligible;
    }

    /**
     * The argument is unboxed into a primitive, so passing null throws NullPointerException.
     */
    public void setPromotionEligibleToLegacyVouchers(Boolean promotionEligibleToLegacyVouchers) {
        isPromotionEligible = promotionEligibleToLegacyVouchers;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(birthday);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(plz);
        dest.writeString(company);
        dest.writeString(userId);
        dest.writeString(deliveryStreet);
        dest.writeString(deliveryCity);
        dest.writeString(deliveryCountry);
        dest.writeString(deliveryPlz);
        dest.writeString(deliveryCompany);
        dest.writeString(points);
        dest.writeString(savings);
        dest.writeString(userNumber);
        dest.writeString(userNumberUnchecked);
        dest.writeString(store);
        dest.writeString(phoneNumber);
        dest.writeString(sex);
        dest.writeByte((byte) (usePermanentRound ? 1 : 0));
        dest.writeByte((byte) (isActiveMember ? 1 : 0));
        dest.writeLong(rounderInfo);
        dest.writeString(poolIds);
        dest.writeByte((byte) (isPromotionEligible ? 1 : 0));
    }
}
