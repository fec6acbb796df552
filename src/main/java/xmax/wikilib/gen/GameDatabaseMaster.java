package xmax.wikilib.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema version 1 master. Registers each DAO class so sessions can build configs from it.
 */
public class GameDatabaseMaster extends b_2 
{ 

    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) 
    {
        GameModelDao.createTable(db, ifNotExists);
    }
    
    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) 
    {
        GameModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Opening a fresh database creates tables without IF NOT EXISTS, so an existing GAME_MODEL
     * table would make creation fail.
     */
    public static abstract class CreatingOpenHelper extends org.greenrobot.greendao.a.b 
    {
        public CreatingOpenHelper(Context context, String name) 
        {
            super(context, name, 1);
        }

        @Override
        public void ʻ(org.greenrobot.greendao.a.a db) 
        {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createTable(db, false);
        }
    }

    public static class UpgradingOpenHelper extends CreatingOpenHelper 
    {
        public UpgradingOpenHelper(Context context, String name) 
        {
            super(context, name);
        }

        /**
         * Any version change drops GAME_MODEL and recreates it, losing all stored rows. The drop
         * uses IF EXISTS so upgrading a database missing the table still succeeds.
         */
        @Override
        public void ʻ(org.greenrobot.greendao.a.a db, int oldVersion, int newVersion) 
        {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropTable(db, true);
            ʻ(db);
        }
    }

    public GameDatabaseMaster(org.greenrobot.greendao.a.a db) 
    {
        super(db, 1);
        ʻ(GameModelDao.class);
    }

    public GameDaoSession newSession() 
    {
        // Each session gets its own identity scope, so the same row loaded in two sessions gives
        // two objects.
        return new GameDaoSession(ʻ, IdentityScopeType.Session, ʽ);
    }

}
