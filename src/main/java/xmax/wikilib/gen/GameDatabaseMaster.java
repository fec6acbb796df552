/*
 * Creates, opens and upgrades the database holding the GAME_MODEL table at schema version 1, and
 * hands out GameDaoSession objects. The constructor registers GameModelDao, which puts its config
 * into the shared daoConfigMap that each new session copies. The helper classes hook table
 * creation and a drop-and-recreate upgrade into Android's database open lifecycle.
 */
package xmax.wikilib.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class GameDatabaseMaster extends AbstractDaoMaster 
{ 

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) 
    {
        GameModelDao.createTable(db, ifNotExists);
    }
    
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) 
    {
        GameModelDao.dropTable(db, ifExists);
    }
    
    public static abstract class CreatingOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper 
    {
        public CreatingOpenHelper(Context context, String name) 
        {
            // Version 1 is passed to the open helper, so a database stored at a lower version goes
            // through onUpgrade.
            super(context, name, 1);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) 
        {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // A plain CREATE TABLE is used because onCreate runs only when the database file is
            // first created.
            createTable(db, false);
        }
    }

    public static class UpgradingOpenHelper extends CreatingOpenHelper 
    {
        public UpgradingOpenHelper(Context context, String name) 
        {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) 
        {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a missing table; recreating afterwards
            // loses every stored row on each upgrade.
            dropTable(db, true);
            onCreate(db);
        }
    }

    public GameDatabaseMaster(org.greenrobot.greendao.database.Database db) 
    {
        super(db, 1);
        registerDaoClass(GameModelDao.class);
    }

    public GameDaoSession newSession() 
    {
        // The default session uses a session-scoped identity cache, so loading the same key twice
        // in one session can return the same object.
        return new GameDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public GameDaoSession newSession(IdentityScopeType type) 
    {
        return new GameDaoSession(db, type, daoConfigMap);
    }

}
