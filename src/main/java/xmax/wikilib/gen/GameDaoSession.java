package xmax.wikilib.gen;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import xmax.wikilib.model.GameModel;

public class GameDaoSession extends c_2 
{

    private final GameModelDao gameModelDao;

    private final org.greenrobot.greendao.b.a gameModelDaoConfig;

    /**
     * The config from the map is copied before the scope type is set, so the master's shared
     * config is left unchanged. The map must contain GameModelDao or this throws.
     */
    public GameDaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type,
            Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a>
                    daoConfigMap) 
    {
        super(db);

        gameModelDaoConfig = daoConfigMap.get(GameModelDao.class).ʻ();
        gameModelDaoConfig.ʻ(type);

        gameModelDao = new GameModelDao(gameModelDaoConfig, this);

        // Registers the DAO so session-level operations on GameModel objects route to it.
        ʻ(GameModel.class, gameModelDao);
    }
    
    public GameModelDao getGameModelDao() 
    {
        return gameModelDao;
    }

}
