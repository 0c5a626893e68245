package app.sync;

/** Holds a shared lock object. */
public abstract class SyncLocks {

    /** Shared lock object. */
    public static final Object LOCK = new Object();
}
