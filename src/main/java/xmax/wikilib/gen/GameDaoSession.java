/*
 * Per-session access point for the game database: the constructor copies GameModelDao's config
 * from the master's map, gives the copy its own identity scope of the requested type, builds the
 * DAO on it and registers the DAO for GameModel, so session-level entity calls reach it.
 */
package xmax.wikilib.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import xmax.wikilib.model.GameModel;

public class GameDaoSession extends AbstractDaoSession 
{

    private final GameModelDao gameModelDao;

    private final org.greenrobot.greendao.internal.DaoConfig gameModelDaoConfig;

    public GameDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
                    daoConfigMap) 
    {
        super(db);

        // Cloning leaves the master's shared config untouched, so each session keeps its own
        // identity cache.
        gameModelDaoConfig = daoConfigMap.get(GameModelDao.class).clone();
        gameModelDaoConfig.initIdentityScope(type);

        gameModelDao = new GameModelDao(gameModelDaoConfig, this);

        registerDao(GameModel.class, gameModelDao);
    }
    
    public GameModelDao getGameModelDao() 
    {
        return gameModelDao;
    }

}
