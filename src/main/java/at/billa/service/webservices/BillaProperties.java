package at.billa.service.webservices;

/**
 * Web pages and voucher settings of the app, under the server address of KeyUtils.
 */
public final class BillaProperties {

    private static final BillaProperties INSTANCE = new BillaProperties();

    private BillaProperties() {
    }

    public static BillaProperties getInstance() {
        return INSTANCE;
    }

    public String getUrlWebserivceForgotPassword() {
        return KeyUtils.getServerUrl() + "forgot-password";
    }

    /** Pool of the customer's round-up total. */
    public String getRounderPoolId() {
        return "20";
    }

    /** Pool whose value 1 says permanent round-up is on. */
    public String getPermanentRoundPoolId() {
        return "21";
    }

    /** Voucher section keys whose dates are not shown: none configured. */
    public String[] getVoucherIds() {
        return new String[0];
    }
}
