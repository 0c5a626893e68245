/*
 * Keeps the signed-in user in the local ORMLite tables and the account token in the account
 * manager, and answers login questions by checking both. getInstance lazily builds one shared
 * instance that holds the application context, an AccountManagerWrapper and an injected database
 * helper. loginSuccessful and logout both run through the synchronized setLoginState: on login it
 * replaces the user, topic and pool rows; on logout it also wipes card data, drives, savings,
 * preferences and the token, then posts a login-state event. isLogIn needs both a user row and an
 * existing account, and clears leftover rows when the account is gone. getUser reads the stored
 * user, and the member queries are built from it.
 */
package at.billa.service.importer.login;

import android.content.Context;

import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.login.model.UserPool;
import at.billa.service.importer.newsletter.Topic;
import at.billa.service.importer.vtc.UpdateTimes;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.general.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.bus.EventBus;
import org.droidparts.util.L;

import solid.functions.Action1;
import solid.stream.Stream;

import timber.log.Timber;

public class LoginHelper {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile LoginHelper INSTANCE;

    private final Context context;

    private final AccountManagerWrapper wrapper;
    @InjectDependency
    private OrmLiteDatabaseHelper helper;

    /**
     * Keeps the application context so the singleton does not hold on to a short-lived caller
     * context; helper is filled by Injector.inject and must be set before any DAO call.
     */
    private LoginHelper(Context context) {
        this.context = context.getApplicationContext();
        Injector.inject(context, this);

        wrapper = new AccountManagerWrapper(context);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two racing
     * threads from both constructing it. Later calls ignore their context argument.
     */
    public static LoginHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LoginHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    public final void loginSuccessful(User user) {
        setLoginState(true, user);
    }

    public void logout() {
        setLoginState(false, null);
    }

    /**
     * Synchronized, so a login and a logout cannot interleave their table deletes and inserts.
     */
    private synchronized void setLoginState(boolean state, final User user) {
        if (context == null) return;

        // A login without a user is ignored, while logout deliberately passes null.
        if (user == null && state) return;

        try {
            final Dao<User, Integer> userDao = helper.getUserDao();
            final Dao topicsDao = helper.getTopicsDao();
            final Dao<CardData, Integer> datasDao = helper.getCardDatasDao();
            final Dao<Drive, Integer> drivesDao = helper.getDrivesDao();
            final Dao<Savings, Integer> savingsDao = helper.getSavingsDao();
            final Dao userPoolsDao = helper.getUserPoolsDao();

            // no event when logging in while already logged in
            boolean changedLogin = !(state && isLogIn());

            // changedLogin is computed before any table changes, so on login isLogIn still sees
            // the previous user row; on logout the short-circuit skips isLogIn and the event
            // always fires.
            if (state) {

                // Old rows are deleted first so only the new user and its children remain, and
                // creating a user whose email (the id column) already exists cannot fail.
                topicsDao.deleteBuilder().delete();
                userPoolsDao.deleteBuilder().delete();
                userDao.deleteBuilder().delete();
                userDao.create(user);

                if (user.getNewsletterTopics() != null) {
                    Stream.stream(user.getNewsletterTopics()).forEach(new Action1<Topic>() {
                        @Override
                        public void call(Topic topic) {
                            // A failed topic insert is logged and skipped, so the remaining topics
                            // are still stored.
                            try {
                                topicsDao.create(topic);
                            } catch (SQLException e) {
                                L.e(e);
                            }
                        }
                    });
                }
                if (user.getPools() != null) {
                    Stream.stream(user.getPools())
                            .forEach((UserPool pool) -> {
                                try {
                                    userPoolsDao.create(pool);
                                } catch (SQLException e) {
                                    L.e(e);
                                }
                            });
                }

                // The last-login time is recorded only on login, not on logout.
                UpdateTimes.getInstance(context).updateLastLogin();

            } else {
                // Logs a freshly created exception so the log carries the stack trace of whoever
                // triggered the logout.
                Timber.e(new Exception("Logout happened at"));
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                wrapper.removeToken();
                userDao.deleteBuilder().delete();
                topicsDao.deleteBuilder().delete();
                userPoolsDao.deleteBuilder().delete();

                // Card data, drives and savings are cleared only here, so a login over an existing
                // session keeps them.
                datasDao.deleteBuilder().delete();
                drivesDao.deleteBuilder().delete();
                savingsDao.deleteBuilder().delete();
            }

            if (changedLogin) {
                EventBus.postEvent("MESSAGE_LOGIN_STATE_CHANGED");
            }


            // Attaches the current login flag to crash reports.
            Crashlytics.setBool("login", state);

        } catch (Exception e) {
            // Any failure ends the method without undoing deletions already made, and no event is
            // posted.
            Timber.e(new Exception("Exception in setLoginState", e));
            L.e(e);
        }
    }


    public boolean isActivatedMember() {
        User user = getUser();
        return user != null && user.isActiveMember();
    }

    /**
     * Returns the user number for active members and the user id otherwise; without a stored user
     * it returns an empty string.
     */
    public String getKudaNr() {

        User user = getUser();

        if (user == null) return "";

        if (user.isActiveMember()) {
            return user.getUserNumber();
        } else {
            return user.getUserId();
        }
    }

    public final boolean isLogIn() {
        boolean result = false;

        try {
            Dao<User, Integer> userDao = helper.getUserDao();

            // if we dont have credentials in our AccountManager we log out
            if (!wrapper.isExistAccount() && userDao.countOf() > 0) {
                // Removes the user and topic rows plus the token and customer id, and announces
                // the change, even when isLogIn is reached from setLoginState.
                clearUserData(userDao);
                EventBus.postEvent("MESSAGE_LOGIN_STATE_CHANGED");
            }

            // Recomputed after the possible clearing: with no account and one user row, the rows
            // are deleted and this yields false. A database error also leaves the result false.
            result = (userDao.countOf() > 0 && wrapper.isExistAccount());
        } catch (SQLException ignored) {
        }
        return result;
    }

    /**
     * Unlike logout, this leaves pools, card data, drives, savings and preferences in place.
     */
    private void clearUserData(Dao<User, Integer> userDao) throws SQLException {
        userDao.deleteBuilder().delete();
        Dao topicsDao = helper.getTopicsDao();
        topicsDao.deleteBuilder().delete();
        wrapper.removeToken();
        wrapper.removeCustomerID();
    }

    /**
     * Returns the first row of the user table, or null when the table is empty or the query fails;
     * after a login the table holds one row.
     */
    public User getUser() {
        try {
            Dao<User, Integer> userDao = helper.getUserDao();
            List<User> list = userDao.queryForAll();
            if (list != null && !list.isEmpty())
                return list.get(0);

        } catch (SQLException e) {
            L.e(e);
        }
        return null;
    }

    /**
     * Does nothing without a stored user; otherwise it updates the row found by its email id.
     */
    public void updateUsePermanentRound(boolean usePermanentRound) {
        try {
            User user = getUser();
            if (user == null) return;
            user.setUsePermanentRound(usePermanentRound);
            Dao<User, Integer> userDao = helper.getUserDao();
            userDao.update(user);
        } catch (SQLException e) {
            L.e(e);
        }
    }
}
