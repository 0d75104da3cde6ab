/*
 * Switches the app between states and holds data the states pass to one another. goToState makes
 * one instance per state class and caches it. It records the previous state, attaches itself to
 * the new one, calls onExit on the previous state only when it differs, then calls onEnter. A
 * string-keyed state bag carries values between states. While persistence is on, each set or clear
 * rewrites the bag as JSON into shared preferences, and loadPersistedStateBag replaces the
 * in-memory bag with that stored copy. goBack and goBackState only swap the current reference,
 * without exit or enter calls.
 */
package com.pelberio.tagaware.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelberio.tagaware.R;
import com.pelberio.tagaware.VRGlobals;
import com.pelberio.tagaware.ui.activity.VRActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class StateManager {
    private final static String TAG = "StateManager";

    /**
     * Key names the states use to read and write entries in the state bag.
     */
    public static class StateBagKeys {

        public static final String AUTH_NEXT_STATE = "AuthenticatingNextState";

        public static final String AUTH_USER_NAME = "AuthenticationUsername";
        public static final String AUTH_USER_PASSWORD = "AuthenticationPassword";
        public static final String AUTH_USER_ENCODED_VALUE = "AuthenticationEncodedValue";
        public static final String AUTH_USER_RFID = "AuthenticationUserRFID";
        public static final String AUTH_TARGET_SYSTEM = "AuthenticationTargetSystem";

        public static final String AUTH_BACKEND_CONN_SUCCESS = "AuthBackendConnSuccess";
        public static final String UNLOCKED_NEXT_STATE = "UnlockedNextState";
        public static final String INVENTORY_NEXT_STATE = "InventoryNextState";
        public static final String DOOROPEN_NEXT_STATE = "DoorOpenNextState";

        public static final String INVENTORY_TAG_LIST = "Inventory_Tag_List";
        public static final String INVENTORY_TYPE = "InventoryType";
        public static final String INVENTORY_SUSPECT = "InventorySuspect";

        public static final String ADD_TO_CART_SCAN = "AddToCartScan";
        public static final String STORE_SCAN_ITEMS = "StoreScanItems";
        public static final String INVENTORY_TRANS_BODY = "InventoryTransBody";
        public static final String COMPLETED_CART_ITEMS = "CompletedCartItems";
        public static final String PAYMENT_DATA = "PaymentData";
        public static final String HOME_JUMP_TO = "HomeJumpTo";

        // Unsorted
        public static final String PACKAGER_MAX_RETRY_COUNT = "PackagerMaxRetry";
        public static final String PACKAGER_TRANS_ID = "TransactionID";
        public static final String PACKAGER_UNIQUE_TRANS_ID = "UniqueTransactionID";
        public static final String PACKAGER_HAS_PACKAGE = "false";
        public static final String PACKAGER_TRANSHEADER_ID = "TransactionHeaderID";
    }

	protected IState mCurrentState = null;
    protected IState mLastState = null;
    protected Class mCurrentClass = null;

	/**
	 * Off by default; setPersistStateBag(true) makes every set and clear rewrite the stored copy.
	 */
	protected boolean mPersistStateBag = false;

	protected HashMap<String,Object> mStateBag = new HashMap<String,Object>();
	/**
	 * Keyed by fully qualified class name, so each state class has one instance reused on every
	 * visit, and its fields keep values from earlier visits.
	 */
	protected HashMap<String,IState> mStateCache = new HashMap<String,IState>();

    private Gson mGson = null;
    private String mJsonString = null;

	public StateManager() { }

    public IState getCurrentState() { return mCurrentState; }

    public IState getLastState() { return mLastState; }

    public Class getCurrentClass() { return mCurrentClass; }

    public boolean stateBagContains(String key) {
        return mStateBag.containsKey(key);
    }

	public void stateBagClear() {
		Log.v(TAG, "stateBagClear");

        // we do not want this cleared for next transaction
        String uniqueTransId = VRGlobals.getStateManager().getStateBagString(StateManager.StateBagKeys.PACKAGER_UNIQUE_TRANS_ID);

        mStateBag.clear();

        // When persistence is on, this put writes the bag once, and the check below writes it
        // again.
        if (uniqueTransId != null)
            setStateBagItem(StateBagKeys.PACKAGER_UNIQUE_TRANS_ID, uniqueTransId);

		if (mPersistStateBag) {
			writeStateBag();
		}
	}

    public void removeStateBagObject(String key) {
        Log.v(TAG, "removeStateBagObject : " + key);
        // A removal is not written to preferences. The stored copy changes only at the next set or
        // clear made while persistence is on.
        if (mStateBag.containsKey(key))
            mStateBag.remove(key);
    }

    public Object getStateBagObject(String key) {
        Log.v(TAG, "getStateBagObject : " + key);
        if (mStateBag.containsKey(key))
            return mStateBag.get(key);
        else
            return null;
    }

    /**
     * Returns null both for a missing key and for a stored null. After a load from JSON, numbers
     * come back as Gson's default Double, so a stored 3 reads as "3.0".
     */
    public String getStateBagString(String key) {
        Log.v(TAG, "getStateBagString : " + key);
        if (mStateBag.containsKey(key)) {
            if (mStateBag.get(key) == null)
                return null;
            return mStateBag.get(key).toString();
        } else
            return null;
    }

    public void setStateBagItem(String key, Object object) {
        Log.v(TAG, "getStateBagString : " + key + "=" + object);
        mStateBag.put(key, object);

        if (mPersistStateBag) {
            writeStateBag();
        }
    }

    public boolean getPersistStateBag() {
        Log.v(TAG, "getPersistStateBag");

        return mPersistStateBag;
    }

    public void setPersistStateBag(boolean value) {
        Log.v(TAG, "setPersistStateBag");

        mPersistStateBag = value;
    }

    /**
     * Overwrites the whole in-memory bag with the stored copy. If nothing was ever stored, the
     * current bag is kept.
     */
    public void loadPersistedStateBag() {
        Log.v(TAG, "loadPersistedStateBag");

        readStateBag();
    }

	@SuppressWarnings("unchecked")
	public synchronized<T> void goToState(Context context, VRActivity activity, Class<T> classToSwitchTo)
			throws DoesNotImplementIStateException, InstantiationException, IllegalAccessException {

        if (!IState.class.isAssignableFrom(classToSwitchTo))
            throw new DoesNotImplementIStateException();

        if (!mStateCache.containsKey(classToSwitchTo.getName()))
            mStateCache.put(classToSwitchTo.getName(), (IState)classToSwitchTo.newInstance());

        mCurrentClass = classToSwitchTo;

        IState changeStateTo = mStateCache.get(classToSwitchTo.getName());

        // Runs even when the same state is requested again. Switching from A to A sets the last
        // state to A, skips onExit, and runs A's onEnter once more.
        mLastState = mCurrentState;
        mCurrentState = changeStateTo;

        // add the state manager to the state
        mCurrentState.setManager(this);

        // Logs the class, method, line and file taken from frame 3 of the current thread's stack,
        // to show where the switch was requested.
        Log.i(getClass().getName(), String.format("State change called from \"%s=>%s\".  Line %d in \"%s\"", Thread.currentThread().getStackTrace()[3].getClassName(), Thread.currentThread().getStackTrace()[3].getMethodName(), Thread.currentThread().getStackTrace()[3].getLineNumber(), Thread.currentThread().getStackTrace()[3].getFileName()));

        if (mLastState != null) {
            if (mCurrentState != mLastState) {
                Log.i(getClass().getName(), String.format("Changing from state \"%s\" to state \"%s\"", mLastState.getName(), mCurrentState.getName()));

                mLastState.onExit(context, activity);
            }
        } else
        {
            Log.i(getClass().getName(), String.format("Changing to state \"%s\"", mCurrentState.getName()));
        }

        // Runs while the manager's lock is held, so a long onEnter delays any other goToState,
        // goBack or goBackState call.
        mCurrentState.onEnter(context, activity);
	}

    /**
     * Swaps only the references. No onExit or onEnter is called, and mLastState and mCurrentClass
     * stay as they were.
     */
    public synchronized void goBack() {
        mCurrentState = mLastState;
    }

    /**
     * Makes the given state current directly. It does not call enter or exit and does not update
     * mLastState or mCurrentClass.
     */
    public synchronized void goBackState(Context context, VRActivity activity, IState toState) {
        mCurrentState = toState;
    }

    private void readStateBag() {
        Log.v(TAG, "readStateBag");

        SharedPreferences sharedPrefs;

        sharedPrefs = VRGlobals.getAppContext().getSharedPreferences(VRGlobals.getAppContext().getResources().getString(R.string.statebag_prefs_name), Context.MODE_PRIVATE);

        // The Gson instance is created lazily and shared by the read and write paths.
        if (mGson == null)
            mGson = new GsonBuilder().create();

        mJsonString = sharedPrefs.getString("StateBag", null);

        if ((mJsonString != null) && !mJsonString.isEmpty()) {
            Log.v(TAG + " : readStateBag", mJsonString);
        }

        if (mJsonString != null) {
            Type type = new TypeToken<HashMap<String,Object>>(){}.getType();

            // Values come back as Gson's generic types, such as Double, String, lists and maps,
            // not the classes that were originally stored.
            mStateBag = mGson.fromJson(mJsonString , type);
        }
    }

    private void writeStateBag() {
        Log.v(TAG, "writeStateBag");

        SharedPreferences sharedPrefs;
        SharedPreferences.Editor sharedPrefsEditor;

        sharedPrefs = VRGlobals.getAppContext().getSharedPreferences(VRGlobals.getAppContext().getResources().getString(R.string.statebag_prefs_name), Context.MODE_PRIVATE);

        if (mGson == null)
            mGson = new GsonBuilder().create();

        Type type = new TypeToken<HashMap<String,Object>>(){}.getType();

        mJsonString = mGson.toJson(mStateBag, type);

        sharedPrefsEditor = sharedPrefs.edit();

        // Clearing the editor first leaves "StateBag" as the only key in this preferences file.
        // commit writes synchronously on the calling thread.
        sharedPrefsEditor.clear();
        sharedPrefsEditor.putString("StateBag", mJsonString);

        sharedPrefsEditor.commit();
    }

    /**
     * A non-static inner class, so an instance needs an enclosing StateManager. goToState throws
     * it when the target class does not implement IState.
     */
    public class DoesNotImplementIStateException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
