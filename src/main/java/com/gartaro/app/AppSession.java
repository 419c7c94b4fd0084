/*
 * Process-wide session that init builds once and getInstance hands out afterwards. Construction
 * runs in a fixed order: load the ephemeris files and planet and sign lists, open the database,
 * set up the font and the storage folders, then configure the image loader. The user profile is
 * read only after the instance exists, because loading its location goes through getDatabase.
 * setUserProfile saves a new profile and recomputes its chart, and the other getters return what
 * the init steps stored.
 */
package com.gartaro.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.gartaro.bean.Planet;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.UserProfile;
import com.gartaro.constant.ZodiacConstants;
import com.gartaro.db.AstroDao;
import com.gartaro.util.AssetCopyTask;
import com.gartaro.util.PrefStore;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import swisseph.SwissEph;

public class AppSession extends Observable {

    /**
     * Set once by init and never replaced.
     */
    private static AppSession instance;
    private List<SignInfo> signs = new ArrayList<SignInfo>();
    private List<Planet> planets = new ArrayList<Planet>();
    private UserProfile userProfile;
    private SwissEph ephemeris;
    private int currentIndex;
    private AstroDao database;
    private Typeface symbolTypeface;
    private Context context;
    private String cachedPath;
    private File storageDir;
    private File cacheDir;

    private AppSession(Context context) {
        this.context = context;
        initEphemeris();
        initDatabase();
        initStorage();
        initImageLoader(context);
        EventBus.getDefault();
    }

    /**
     * Synchronized so that concurrent first calls build only one session; later calls ignore their
     * context.
     */
    public synchronized static void init(Context context)
    {
        if(instance==null) {
            instance = new AppSession(context);
            // Runs only after the constructor has finished, since the profile needs the database
            // that the constructor opens.
            instance.initProfile(context);
        }
    }
    public static AppSession getInstance() {
        // Every caller must run init first; until then this throws.
        if(instance==null) throw new IllegalArgumentException("Session should be initialized");
        return instance;
    }

    /**
     * The profile is loaded from preferences, gets its location from the database, and then has
     * its chart computed; the chart step comes last.
     */
    private void initProfile(Context context)
    {
        userProfile= PrefStore.getUser(context);
        userProfile.loadLocation(getDatabase());
        userProfile.computeChart();
    }


    /**
     * Memory cache is a 2 MB LRU and the disk cache allows 50 MB across up to 100 files; tasks run
     * first-in first-out at a lowered thread priority.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .memoryCacheExtraOptions(480, 800)
            .diskCacheExtraOptions(480, 800, null)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .tasksProcessingOrder(QueueProcessingType.FIFO)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
            .memoryCacheSize(2 * 1024 * 1024)
            .memoryCacheSizePercentage(13)
        .diskCacheSize(50 * 1024 * 1024)
            .diskCacheFileCount(100)
            .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
        .imageDownloader(new BaseImageDownloader(context))
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .writeDebugLogs()
            .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Stores the symbol font from assets and makes an "xz" folder on external storage with a
     * "cache" subfolder; mkdir results are not checked.
     */
    private void initStorage() {
        this.symbolTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/symbol.ttf");
        storageDir = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+"xz");
        if(!storageDir.exists()) storageDir.mkdir();
        cacheDir = new File(storageDir,"cache");
        if(!cacheDir.exists()) cacheDir.mkdir();
    }


    public File getStorageDir() {
        return storageDir;
    }

    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    /**
     * Opens app.db in the app's files folder for reading and writing without creating it.
     */
    private void initDatabase() {
        SQLiteDatabase db = null;
        try {
            File dbFile = new File(context.getFilesDir(), "app.db");
            db = SQLiteDatabase.openDatabase(
                dbFile.toString(),
                null,
                SQLiteDatabase.OPEN_READWRITE
            );

        } catch (Exception e) {
            // A failed open is only logged; AstroDao is then built with a null database.
            e.printStackTrace();
        }
        this.database = new AstroDao(db);
    }

    private void initEphemeris() {
        AssetCopyTask task = new AssetCopyTask(context);
        // task.run() returns before SwissEph is built from the ephemeris path below.
        task.run();
        ephemeris = new SwissEph(getEphemerisPath());
        planets =  ZodiacConstants.getPlanets();
        signs = ZodiacConstants.getZodiacSigns();
    }



    /**
     * Steps run in order: store, persist to preferences, load location, compute the chart, then
     * refresh it.
     */
    public void setUserProfile(UserProfile p)
    {
        userProfile=p;
        PrefStore.setUser(context,p);
        userProfile.loadLocation(getDatabase());
        userProfile.computeChart();
        userProfile.refreshChart();
    }

    /**
     * Counts as complete only when a profile exists and its token is non-empty.
     */
    public boolean isProfileComplete()
    {
        return  userProfile!=null && !TextUtils.isEmpty(userProfile.getToken());
    }

    public AstroDao getDatabase() {
        return database;
    }

    public Typeface getSymbolTypeface() {
        return symbolTypeface;
    }

    public SwissEph getEphemeris() {
        return ephemeris;
    }

    public List<SignInfo> getHoroscopes()  {
        return signs;
    }

    public List<Planet> getPlanets() {
        return planets;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
    }
    /**
     * Points to an "ephe" folder under the app's files folder, the same path passed to SwissEph at
     * startup.
     */
    public  String getEphemerisPath()
    {
        return context.getFilesDir() + File.separator + "/ephe";
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

}
