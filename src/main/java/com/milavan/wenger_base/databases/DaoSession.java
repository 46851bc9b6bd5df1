/*
 * Holds one set of DAOs over a shared database. The constructor copies each DAO's config from the
 * master's map and gives each copy an identity scope of the requested type. It then builds the DAO
 * on that config and registers it by entity class so generic session calls can find it. The
 * getters return these same instances, and clear empties all four caches.
 */
package com.milavan.wenger_base.databases;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDataDaoConfig;
    private final DaoConfig networkDataDaoConfig;
    private final DaoConfig partDataDaoConfig;
    private final DaoConfig requestDataDaoConfig;

    private final EventDataDao eventDataDao;
    private final NetworkDataDao networkDataDao;
    private final PartDataDao partDataDao;
    private final RequestDataDao requestDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity cache instead of sharing one with other
        // sessions from the same DaoMaster; the get returns null, and clone then fails, if
        // DaoMaster did not register the class.
        eventDataDaoConfig = daoConfigMap.get(EventDataDao.class).clone();
        eventDataDaoConfig.initIdentityScope(type);

        networkDataDaoConfig = daoConfigMap.get(NetworkDataDao.class).clone();
        networkDataDaoConfig.initIdentityScope(type);

        partDataDaoConfig = daoConfigMap.get(PartDataDao.class).clone();
        partDataDaoConfig.initIdentityScope(type);

        requestDataDaoConfig = daoConfigMap.get(RequestDataDao.class).clone();
        requestDataDaoConfig.initIdentityScope(type);

        eventDataDao = new EventDataDao(eventDataDaoConfig, this);
        networkDataDao = new NetworkDataDao(networkDataDaoConfig, this);
        partDataDao = new PartDataDao(partDataDaoConfig, this);
        requestDataDao = new RequestDataDao(requestDataDaoConfig, this);

        registerDao(EventData.class, eventDataDao);
        registerDao(NetworkData.class, networkDataDao);
        registerDao(PartData.class, partDataDao);
        registerDao(RequestData.class, requestDataDao);
    }
    
    /**
     * Drops the cached entities of all four DAOs; after this, loads build new objects from the
     * rows instead of returning objects loaded before.
     */
    public void clear() {
        eventDataDaoConfig.clearIdentityScope();
        networkDataDaoConfig.clearIdentityScope();
        partDataDaoConfig.clearIdentityScope();
        requestDataDaoConfig.clearIdentityScope();
    }

    public EventDataDao getEventDataDao() {
        return eventDataDao;
    }

    public NetworkDataDao getNetworkDataDao() {
        return networkDataDao;
    }

    public PartDataDao getPartDataDao() {
        return partDataDao;
    }

    public RequestDataDao getRequestDataDao() {
        return requestDataDao;
    }

}
