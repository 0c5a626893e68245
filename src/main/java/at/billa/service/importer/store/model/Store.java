/*
 * Holds one store in three forms: a row of the stores table, a Gson object whose JSON names come
 * from the SerializedName annotations, and a Parcelable for passing between Android components.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * and together they carry only part of the fields. compare sorts stores by the distance field,
 * which stays -1 until set, and falls back to zip code and street when neither store has a
 * distance.
 */
package at.billa.service.importer.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Store objects as persistent in database
 */
@SuppressWarnings("UnusedDeclaration")
@DatabaseTable(tableName = "stores")
public class Store implements Parcelable, Serializable, Comparator<Store> {
    /**
     * Rebuilds a Store through the Parcel constructor, so the read order there decides what each
     * value becomes.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {

        @Override
        public Store createFromParcel(final Parcel source) {
            return new Store(source);
        }


        @Override
        public Store[] newArray(final int size) {
            return new Store[size];
        }
    };

    /**
     * Integer rather than int so the column can hold null; getPowerStationFree reports null as 0.
     */
    @SerializedName("AnzElTankGratis")
    @DatabaseField(canBeNull = true)
    private Integer powerStationFree;

    @SerializedName("AnzElTankKost")
    @DatabaseField(canBeNull = true)
    private Integer powerStationPaid;

    @SerializedName("FrischFisch")
    @DatabaseField(canBeNull = true)
    private boolean hasFreshFish;

    @SerializedName("FrischFleisch")
    @DatabaseField(canBeNull = true)
    private boolean hasFreshMeat;

    @SerializedName("HasRestaurent")
    @DatabaseField(canBeNull = true)
    private boolean hasRestaurant;

    @SerializedName("Parkgarage")
    @DatabaseField(canBeNull = true)
    private boolean hasParkingGarage;

    @SerializedName("MenueService")
    @DatabaseField(canBeNull = true)
    private String menuService;

    @SerializedName("Vorbestellfiliale")
    @DatabaseField(canBeNull = true)
    private String pickup;

    @SerializedName("Filialbild")
    @DatabaseField(canBeNull = true)
    private String image;

    /**
     * -1 means no distance is known, and compare treats any negative value the same way.
     */
    @DatabaseField(canBeNull = true)
    private float distance = -1;

    /**
     * The JSON y coordinate is the latitude and the x coordinate is the longitude.
     */
    @SerializedName("YCoord")
    @DatabaseField(canBeNull = true)
    private double latitude;

    @SerializedName("XCoord")
    @DatabaseField(canBeNull = true)
    private double longitude;

    /**
     * The store code is the primary key, so getStore finds rows by it and inserting a second row
     * with the same code fails.
     */
    @DatabaseField(canBeNull = true, id = true, unique = true)
    @SerializedName("FilialId")
    private String subsidiary;

    /**
     * Not a database column and not written to the parcel; it only caches the text built by
     * getLatLang.
     */
    private String latlang;

    @SerializedName("AnzahlJobsFrei")
    @DatabaseField(canBeNull = true)
    private int freeJobs;

    @SerializedName("TelNr")
    @DatabaseField(canBeNull = true)
    private String phoneNr;

    @SerializedName("Oeffnungszeiten")
    @DatabaseField(canBeNull = true)
    private String businessHours;

    @SerializedName("TelVorwahl")
    @DatabaseField(canBeNull = true)
    private String phoneAreaCode;

    @SerializedName("Strasse")
    @DatabaseField(canBeNull = true)
    private String street;

    @SerializedName("Ort")
    @DatabaseField(canBeNull = true)
    private String city;

    @SerializedName("AnzParkplatz")
    @DatabaseField(canBeNull = true)
    private Integer parkingSpots;

    @SerializedName("Bland")
    @DatabaseField(canBeNull = true)
    private String state;

    @SerializedName("BlandId")
    @DatabaseField(canBeNull = true)
    private String stateId;

    @SerializedName("Firma")
    @DatabaseField(canBeNull = true)
    private String company;

    @SerializedName("Plz")
    @DatabaseField(canBeNull = true)
    private String zipCode;

    @DatabaseField(canBeNull = true)
    private String shopLeafletURL;

    @SerializedName("ShopCode")
    @DatabaseField(canBeNull = true)
    private String shopCode;


    /**
     * ORMLite needs a no-argument constructor to build rows.
     */
    public Store() {
    }

    @SuppressWarnings("SpellCheckingInspection")
    public Store(final Parcel pIn) {

        menuService = pIn.readString();
        distance = pIn.readFloat();
        latitude = pIn.readDouble();
        longitude = pIn.readDouble();
        freeJobs = pIn.readInt();
        phoneNr = pIn.readString();
        subsidiary = pIn.readString();
        businessHours = pIn.readString();
        phoneAreaCode = pIn.readString();
        street = pIn.readString();
        city = pIn.readString();
        // A null parking count was written as 0, so it comes back as 0 rather than null.
        parkingSpots = pIn.readInt();
        state = pIn.readString();
        stateId = pIn.readString();
        company = pIn.readString();
        zipCode = pIn.readString();
        shopCode = pIn.readString();
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: latitude is printed as xcoord and longitude as
        // ycoord.
        return super.toString() + " menuService='" + menuService + '\'' + " distance='" + distance + '\'' + " xcoord='" + latitude + '\'' + " ycoord='" + longitude
                + '\'' + " anzahlJobsFrei='" + freeJobs + '\'' + " telNr='" + phoneNr + '\'' + " filiale='" + subsidiary + '\'' + " eroeffnungsdatum='"
                + businessHours + '\'' + " telVorwahl='" + phoneAreaCode + '\'' + " strasse='" + street + '\'' + " ort='" + city + '\'' + " anzParkplatz='"
                + parkingSpots + '\'' + " bundesland='" + state + '\'' + " bundeslandID=' " + stateId + '\'' + " firma='" + company + '\'' + " plz='" + zipCode
                + '\'' + " shopCode='" + shopCode + '\'';
    }

    /**
     * @return the powerStationFree
     */
    public Integer getPowerStationFree() {

        // A null count is reported as 0, so callers never unbox null.
        return powerStationFree == null ? 0 : powerStationFree;
    }

    /**
     * @param pPowerStationFree the powerStationFree to set
     */
    public void setPowerStationFree(final Integer pPowerStationFree) {
        powerStationFree = pPowerStationFree;
    }

    /**
     * @return the powerStationPaid
     */
    public Integer getPowerStationPaid() {
        return powerStationPaid == null ? 0 : powerStationPaid;
    }

    /**
     * @param pPowerStationPaid the powerStationPaid to set
     */
    public void setPowerStationPaid(final Integer pPowerStationPaid) {
        powerStationPaid = pPowerStationPaid;
    }

    /**
     * @param pMenuService the menuService to set
     */
    public void setMenuService(final String pMenuService) {
        menuService = pMenuService;
    }

    /**
     * @return distance to gps position
     */
    public float getDistance() {
        return distance;
    }

    /**
     * @param pDistance distance to gps position
     */
    public void setDistance(final float pDistance) {
        distance = pDistance;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param pLatitude the latitude to set
     */
    public void setLatitude(final float pLatitude) {
        // The float argument is widened into the double field, so only float precision is kept.
        latitude = pLatitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param pLongitude the longitude to set
     */
    public void setLongitude(final float pLongitude) {
        longitude = pLongitude;
    }

    /**
     * @return the phoneNr
     */
    public String getPhoneNr() {
        return phoneNr;
    }

    /**
     * @param pPhoneNr the phoneNr to set
     */
    public void setPhoneNr(final String pPhoneNr) {
        phoneNr = pPhoneNr;
    }

    /**
     * @return the filiale
     */
    public String getSubsidiary() {
        return subsidiary;
    }

    /**
     * @param pFiliale the filiale to set
     */
    public void setSubsidiary(final String pFiliale) {
        subsidiary = pFiliale;
    }

    /**
     * @return the business hours
     */
    public String getBusinessHours() {
        return businessHours;
    }

    /**
     * @param pBusinessHours the openingTimes to set
     */
    public void setBusinessHours(final String pBusinessHours) {
        businessHours = pBusinessHours;
    }

    /**
     * @return the telVorwahl
     */
    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    /**
     * @param pPhoneAreaCode the telephoneAreaCode to set
     */
    public void setPhoneAreaCode(final String pPhoneAreaCode) {
        phoneAreaCode = pPhoneAreaCode;
    }

    /**
     * @return the street
     */
    public String getStreet() {
        return street;
    }

    /**
     * @param pStreet the street to set
     */
    public void setStreet(final String pStreet) {
        street = pStreet;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param pCity the city to set
     */
    public void setCity(final String pCity) {
        city = pCity;
    }

    /**
     * @return the parkingPlaceCount
     */
    public Integer getParkingSpots() {
        // Like the charging counts, a null parking count is reported as 0.
        return parkingSpots == null ? 0 : parkingSpots;
    }

    /**
     * @param pParkingSpots parking spot count
     */
    public void setParkingSpots(final Integer pParkingSpots) {
        parkingSpots = pParkingSpots;
    }

    /**
     * @return the zip
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * @param pZipCode the zip to set
     */
    public void setZipCode(final String pZipCode) {
        zipCode = pZipCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(menuService);
        dest.writeFloat(distance);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(freeJobs);
        dest.writeString(phoneNr);
        dest.writeString(subsidiary);
        dest.writeString(businessHours);
        dest.writeString(phoneAreaCode);
        dest.writeString(street);
        dest.writeString(city);
        // writeInt takes a primitive, so a null count is written as 0 instead of being unboxed.
        dest.writeInt(parkingSpots == null ? 0 : parkingSpots);
        dest.writeString(state);
        dest.writeString(stateId);
        dest.writeString(company);
        dest.writeString(zipCode);
        dest.writeString(shopCode);
    }

    /**
     * Sorts ascending by distance when both stores have one. If both are negative, they are
     * ordered by zip code and then street instead; a store with a distance precedes one without.
     */
    @Override
    public int compare(final Store lhs, final Store rhs) {
        if (lhs.getDistance() < 0 && rhs.getDistance() < 0) {
            return zipStreetComparator(lhs, rhs);
        }
        if (lhs.getDistance() < 0) {
            return 1;
        }
        if (rhs.getDistance() < 0) {
            return -1;
        }
        // Example: distances 2.5 and 0.8 give a positive result, so the store at 0.8 comes first.
        // With 2.5 and -1, the store at -1 goes last.
        return Float.compare(lhs.getDistance(), rhs.getDistance());
    }

    /**
     * Compares zip codes as integers after removing whitespace, so 900 sorts before 1010; ties are
     * broken by street, ignoring case. A zip that is not a plain integer makes parseInt throw
     * NumberFormatException, and a null zip or street throws NullPointerException.
     */
    private int zipStreetComparator(final Store lhs, final Store rhs) {
        int first = Integer.parseInt(lhs.getZipCode().replaceAll("\\s+", ""));
        int second = Integer.parseInt(rhs.getZipCode().replaceAll("\\s+", ""));
        int compareResult = (first < second) ? -1 : ((first == second) ? 0 : 1);
        if (compareResult != 0) {
            return compareResult;
        }
        return lhs.getStreet().compareToIgnoreCase(rhs.getStreet());
    }

    /**
     * Builds the sum of latitude and longitude as text once and caches it, so later coordinate
     * changes do not update it. Example: 48.0 and 16.0 give "64.0", and any pair with the same sum
     * gives the same text.
     */
    public String getLatLang() {
        if (latlang == null) {
            latlang = String.valueOf((latitude + longitude));
        }
        return latlang;
    }

    /**
     * Replaces the cached text, which getLatLang then returns without recomputing.
     */
    public void setLagLang(final String pLatLang) {
        latlang = pLatLang;
    }

    public String getShopLeafletURL() {
        return shopLeafletURL;
    }
}
