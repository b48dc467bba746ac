/*
 * Holds several unrelated roles behind five untyped fields whose meaning depends on the method
 * that reads them. These roles are a lazily created instance that opens the user-words and emoji
 * SQLite databases, a dependency container that checks keys against declared sets before
 * forwarding to a delegate, and an EventScheduler factory. It also sends events, fetches a token
 * and stores values that it pushes to state holders. A method only works when the fields hold the
 * types it casts them to, so each role depends on its own constructor or caller filling the fields
 * first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileStorage implements ValueProvider, DependencyContainer {
    /**
     * Shared instance made by getInstance with the no-argument constructor, so its fields start
     * null and are filled by the open methods.
     */
    public static FileStorage instance;
    public Object providerDeps;
    public Object delegate;
    public Object instanceDeps;
    public Object setProviderDeps;
    public Object setDeps;


    /**
     * Fills the fields for the key-value role: instanceDeps gets a copy of the map, the other
     * three get empty LinkedHashMaps, and delegate gets a StateSaveCallback bound to this object.
     * map.getClass() throws NullPointerException for a null map before any field is set.
     */
    public FileStorage(Map map) {
        map.getClass();
        instanceDeps = new LinkedHashMap<>(map);
        providerDeps = new LinkedHashMap<>();
        setDeps = new LinkedHashMap<>();
        setProviderDeps = new LinkedHashMap<>();
        delegate = new StateSaveCallback(this, (byte) 3);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FileStorage getInstance() {
        if (instance == null) {
            instance = new FileStorage();
        }
        return instance;
    }


    /**
     * A configured path that is null, empty or only whitespace falls back to the app's internal
     * files directory; otherwise the trimmed path is used, e.g. "  dir  " gives File("dir").
     */
    public static File getStorageDirectory() {
        String phrasesFilesDir = ImeSettings.instance.phrasesFilesDir;
        if (phrasesFilesDir == null || phrasesFilesDir.trim().length() == 0) {
            return ((Context) DictionaryHelper.instance.context).getFilesDir();
        } else {
            return new File(phrasesFilesDir.trim());
        }
    }

    /**
     * Returns the task's own exception, or an ExecutionException wrapping a RuntimeException when
     * the task reports none, so callers always get a non-null exception.
     */
    public static Exception getTaskException(Adapted task) {
        return task.getException() != null ? task.getException() : new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    // Moves emoji usage rows from the v15 table to the v18 table, mapping each old id to its new id.
    public static void copyEmojiUsage(SQLiteDatabase database) {
        // Lookup from old id to new id; rows whose id is absent from it are logged and not copied.
        Map<Integer, Integer> movedCodes = EmojiCodeMap.emojiMovedCodeList();
        try {
            // Rows are read in ascending id order, and try-with-resources closes the cursor even
            // if a later step throws.
            try (Cursor cursor = database.query("user_emoji_v15", new String[]{"id", "time_grid", "usage_cnt"}, null, null, null, null, "id")) {
                if (cursor == null) {
                    Log.i("DictionaryInfo", "Cannot query data from: user_emoji_v15");
                }

                // A null or empty cursor skips the copy loop, but the old table is still cleared
                // below.
                if (cursor != null && cursor.moveToFirst()) {
                    Log.i("DictionaryInfo", "Query cursor.moveToFirst() is true");

                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        Integer newId = movedCodes.get(id);
                        if (newId != null) {
                            int timeGrid = cursor.getInt(1);
                            int usageCnt = cursor.getInt(2);
                            ContentValues values = new ContentValues();
                            values.put("id", newId);
                            values.put("time_grid", timeGrid);
                            values.put("usage_cnt", usageCnt);
                            // insert reports failure through its return value, which is ignored,
                            // so one failed row does not stop the loop.
                            database.insert("user_emoji_v18", (String)null, values);
                            Log.i("DictionaryInfo", "  Copy emoji: " + id + " as " + newId);
                        } else {
                            Log.i("DictionaryInfo", "  Cannot find corresponding " + id + " for new ID");
                        }

                        cursor.moveToNext();
                    }
                }

                // Deletes every row of the old table, including rows whose ids had no mapping, so
                // that usage data is dropped.
                int deletedRows = database.delete("user_emoji_v15", (String)null, (String[])null);
                if (deletedRows > 0) {
                    Log.i("DictionaryInfo", "  Removed all data from: user_emoji_v15");
                }
                return;
            }
        } catch (Exception e) {
            Log.i("DictionaryInfo", "Did not copy emoji from user_emoji_v15 to user_emoji_v18");
        }
    }

    /**
     * Each lookup method checks the key against its declared set; an undeclared key is reported
     * and null is returned instead of asking the delegate.
     */
    @Override
    public Set getSet(DependencyKey key) {
        if (!((Set)setDeps).contains(key)) {
            StringBuilderUtils.reportUndeclared("Attempting to request an undeclared dependency Set<", key, ">.");
            return null;
        } else {
            return ((DependencyContainer) delegate).getSet(key);
        }
    }

    @Override
    public DependencyProvider getProviderForClass(Class cls) {
        // Wraps the class in a key and goes through getProvider, so the same declared-provider
        // check applies.
        return getProvider(DependencyKey.of(cls));
    }

    @Override
    public DependencyProvider getSetProvider(DependencyKey key) {
        if (!((Set)setProviderDeps).contains(key)) {
            StringBuilderUtils.reportUndeclared("Attempting to request an undeclared dependency Provider<Set<", key, ">>.");
            return null;
        } else {
            return ((DependencyContainer) delegate).getSetProvider(key);
        }
    }

    @Override
    public DependencyProvider getProvider(DependencyKey key) {
        if (!((Set)providerDeps).contains(key)) {
            StringBuilderUtils.reportUndeclared("Attempting to request an undeclared dependency Provider<", key, ">.");
            return null;
        } else {
            return ((DependencyContainer) delegate).getProvider(key);
        }
    }


    @Override
    public Object getComponentInstance(DependencyKey key) {
        if (!((Set)instanceDeps).contains(key)) {
            StringBuilderUtils.reportUndeclared("Attempting to request an undeclared dependency ", key, ".");
            return null;
        } else {
            return ((DependencyContainer) delegate).getComponentInstance(key);
        }
    }

    @Override
    public Object get() {
        // In the factory role every field is a provider whose get() runs on each call, so each
        // call builds a new EventScheduler from fresh lookups.
        Executor executor = (Executor) ((ValueProvider) instanceDeps).get();
        BackendLookup backendLookup = (BackendLookup) ((ValueProvider) providerDeps).get();
        ContextBuilder workScheduler = (ContextBuilder) ((LazyProvider) delegate).get();
        StoreComponent eventStore = (StoreComponent) ((ValueProvider) setDeps).get();
        StoreComponent guard = (StoreComponent) ((ValueProvider) setProviderDeps).get();
        return new EventScheduler(executor, backendLookup, workScheduler, eventStore, guard);
    }


    @Override
    public Object get(Class cls) {
        // Checks the same instance set that getComponentInstance uses.
        if (!((Set)instanceDeps).contains(DependencyKey.of(cls))) {
            StringBuilderUtils.reportUndeclared("Attempting to request an undeclared dependency ", cls, ".");
            return null;
        } else {
            Object obj = ((DependencyContainer) delegate).get(cls);
            // Requests for EventPublisher return the delegate's publisher wrapped in a new
            // GuardedPublisher.
            if (!cls.equals(EventPublisher.class)) {
                return obj;
            } else {
                EventPublisher publisher = (EventPublisher)obj;
                return new GuardedPublisher(publisher);
            }
        }
    }

    /**
     * Opens the user words database on the first call, while providerDeps is null, and returns the
     * cached holder on later calls.
     */
    public TaggedHolder getUserWordsDatabase() {
        try {
            if (false) {
                throw (IOException) null;
            }
            if (this.providerDeps == null) {
                this.openUserWordsDatabase();
            }

            return (TaggedHolder)this.providerDeps;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Reads a boolean manifest meta-data flag and returns false when the package manager is null,
     * the bundle or key is absent, or the package name is not found. The value 128 is
     * GET_META_DATA, which asks for the meta-data bundle.
     */
    public boolean isInstallationIdEnabled() {
        FirebaseAppInstance ownerInstance = (FirebaseAppInstance) providerDeps;
        ownerInstance.ensureNotDeleted();
        Context ownerContext = ownerInstance.context;
        try {
            PackageManager packageManager = ownerContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ainfo = packageManager.getApplicationInfo(ownerContext.getPackageName(), 128);
                BaseBundle metaData = ainfo.metaData;
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return ainfo.metaData.getBoolean("firebase_messaging_installation_id_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Treated as if the flag were not set.
        }
        return false;
    }


    /**
     * Builds a default-priority delivery context from the stored backend name and extras, stamps
     * the event with both clocks, encodes the payload and hands a ScheduleTask to the scheduler's
     * executor. The method returns before delivery happens.
     */
    public void sendMessage(OutgoingEvent event) {
        ScheduleCallback callback = new ScheduleCallback((byte) 22);
        TransportHub hub = (TransportHub) delegate;
        DeliveryContext container = (DeliveryContext) instanceDeps;
        String transportName = (String) providerDeps;
        PayloadTransformer transformer = (PayloadTransformer) setProviderDeps;
        PayloadEncoding encoding = (PayloadEncoding) setDeps;
        EventScheduler scheduler = hub.scheduler;
        ContextBuilder contextBuilder = DeliveryContext.builder();
        contextBuilder.setBackendName(container.backendName);
        contextBuilder.priority = DeliveryPriority.DEFAULT;

        contextBuilder.extras = container.extras;
        DeliveryContext deliveryContext = contextBuilder.build();
        RequestBuilder eventBuilder = new RequestBuilder();
        eventBuilder.extras = new HashMap<>();
        eventBuilder.eventTime = hub.eventClock.getTime();
        eventBuilder.uptime = hub.uptimeClock.getTime();
        eventBuilder.name = transportName;
        // The transformer's result is cast to byte[], so it must return a byte array.
        eventBuilder.channel = new EncodedData(encoding, (byte[])transformer.apply(event.payload));
        eventBuilder.source = null;
        EventRecord eventRecord = eventBuilder.build();
        scheduler.executor.execute(new ScheduleTask(scheduler, deliveryContext, callback, eventRecord));
    }


    /**
     * Takes one of two paths. With the installation-id flag on and a services version of at least
     * 261200000, the id is fetched and two continuations run on a single-thread executor;
     * otherwise an RPC request bundle is built and sent.
     */
    public Adapted getToken() {
        boolean installationIdEnabled = this.isInstallationIdEnabled();
        if (installationIdEnabled && ((MessagingMetadata) delegate).getGmsVersionCode() >= 261200000) {
            // This path creates a new executor on every call.
            ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadNameFactory("Firebase-Messaging-Network-Io"));
            return ((InstallationsService) (InstallationsApi) setDeps).getId()
                    .continueWithTask(executor, new TokenContinuation(this, executor, (byte) 1))
                    .continueWithTask(executor, new TokenContinuation(this, executor, (byte) 0));
        }

        // Fallback path: setProviderDeps holds the request builder, whose source is the app
        // instance and whose channel is the RPC client.
        RequestBuilder rpc = (RequestBuilder) setProviderDeps;
        String senderId = MessagingMetadata.getDefaultSenderId((FirebaseAppInstance) rpc.source);
        Bundle bundle = new Bundle();
        Adapted task;
        try {
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ExecutionException) null;
            }
            rpc.fillDefaultAttributes(senderId, bundle, installationIdEnabled);
            RpcClient client = (RpcClient) rpc.channel;
            InlineExecutor directExecutor = InlineExecutor.INSTANCE;
            ServiceMetadata metadata = client.metadata;
            // Below service version 12000000 the client sends directly when the implementation
            // type is nonzero, else the task fails with MISSING_INSTANCEID_SERVICE. Newer versions
            // go through the shared messenger.
            if (metadata.getServiceVersion() < 12000000) {
                task = metadata.getImplementationType() != 0
                        ? client.sendRequest(bundle).continueWithTask(directExecutor, new RpcContinuation(client, bundle, (byte) 21))
                        : TaskResults.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
            } else {
                MessengerClient messenger = MessengerClient.getInstance(client.context);
                int requestCode;
                // The request id is read and incremented under the messenger's lock, so concurrent
                // callers get distinct codes.
                synchronized (messenger) {
                    requestCode = messenger.nextRequestId++;
                }
                task = messenger.send(new PendingRequest(requestCode, 1, bundle, (byte) 1)).continueWith(directExecutor, MultiTypeHelper.HPOA_TYPE);
            }
        } catch (InterruptedException | ExecutionException e) {
            task = TaskResults.forException(e);
        }
        // Every path's task, failed ones included, gets the same error-reporting continuation.
        return task.continueWith(new CallbackExecutor((byte) 1), new ErrorReporter(rpc));
    }


    // Stores the value and pushes it to any state holders registered for the key.
    public void putValue(Object value, String key) {
        // A null value is stored as null in the map but pushed to holders as this default.
        KeyStatusType defaultValue = BaseModel.NULL_VALUE;
        // A null key throws NullPointerException here, before the map is changed.
        key.getClass();
        ((LinkedHashMap)instanceDeps).put(key, value);
        StateHolder holder = (StateHolder)((LinkedHashMap)setDeps).get(key);
        if (holder != null) {
            MutableStateHolder stateHolder = (MutableStateHolder)holder;
            stateHolder.updateState(null, value == null ? defaultValue : value);
        }

        // Holders in both maps are updated for the same key, so a key registered in both gets two
        // updates.
        StateHolder providerHolder = (StateHolder)((LinkedHashMap)setProviderDeps).get(key);
        if (providerHolder != null) {
            MutableStateHolder providerStateHolder = (MutableStateHolder)providerHolder;
            providerStateHolder.updateState(null, value == null ? defaultValue : value);
        }
    }

    /**
     * Creates the helper once and reuses it; each call prepares the database and replaces
     * providerDeps with a new holder around the writable database.
     */
    public void openUserWordsDatabase() {
        if (this.instanceDeps == null) {
            int version = DictionaryHelper.versions[3];
            this.instanceDeps = new DatabaseOpenHelper(this, (Context)DictionaryHelper.instance.context, "user_words_phrases.db", version);
        }

        ((DatabaseOpenHelper)this.instanceDeps).prepareDatabase();
        this.providerDeps = new TaggedHolder(((DatabaseOpenHelper)this.instanceDeps).getWritableDatabase(), (byte) 7);
    }

    /**
     * In the emoji role, setDeps holds the helper and setProviderDeps the holder around the
     * readable database.
     */
    public void openEmojiDatabase() {
        DatabaseOpenHelper helper = (DatabaseOpenHelper) setDeps;
        int[] versions = DictionaryHelper.versions;
        if (helper == null) {
            Log.i("DictionaryInfo", "Create DatabaseHelper for emoji_v18.db");
            helper = new DatabaseOpenHelper(this, (Context)DictionaryHelper.instance.context, "emoji_v18.db", versions[2]);
            setDeps = helper;
        }

        helper.prepareDatabase();

        try {
            Log.i("DictionaryInfo", "Create Database object for emoji_v18.db");
            SQLiteDatabase readableDatabase = ((DatabaseOpenHelper)this.setDeps).getReadableDatabase();
            this.setProviderDeps = new TaggedHolder(readableDatabase, (byte) 7);
            // After an upgrade, a fresh helper for the same file and version replaces the old one,
            // and the holder is pointed at the reopened database.
            if (((DatabaseOpenHelper)this.setDeps).justUpgraded) {
                Log.i("DictionaryInfo", "Recreate Database object for emoji_v18.db when just upgraded");
                SQLiteOpenHelper recreated = new DatabaseOpenHelper(this, (Context)DictionaryHelper.instance.context, "emoji_v18.db", versions[2]);
                this.setDeps = recreated;
                this.setProviderDeps = new TaggedHolder(recreated.getReadableDatabase(), (byte) 7);
            }

        } catch (Exception e) {
            // Any failure runs the same recreation; an exception from this second attempt escapes
            // to the caller.
            Log.i("DictionaryInfo", "Recreate Database object for emoji_v18.db when just upgraded");
            SQLiteOpenHelper recreated = new DatabaseOpenHelper(this, (Context)DictionaryHelper.instance.context, "emoji_v18.db", versions[2]);
            this.setDeps = recreated;
            this.setProviderDeps = new TaggedHolder(recreated.getReadableDatabase(), (byte) 7);
        }

    }

    /**
     * Used by getInstance; every field stays null until an open method or caller fills it.
     */
    public FileStorage() {
    }

}
