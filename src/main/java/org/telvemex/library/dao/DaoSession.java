package org.telvemex.library.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.telvemex.library.model.tap.DefaultSmartDevice;
import org.telvemex.library.model.tap.TapWaterRecord;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tapWaterRecordDaoConfig;
    private final DaoConfig defaultSmartDeviceDaoConfig;

    private final TapWaterRecordDao tapWaterRecordDao;
    private final DefaultSmartDeviceDao defaultSmartDeviceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        tapWaterRecordDaoConfig = daoConfigMap.get(TapWaterRecordDao.class).clone();
        tapWaterRecordDaoConfig.initIdentityScope(type);

        defaultSmartDeviceDaoConfig = daoConfigMap.get(DefaultSmartDeviceDao.class).clone();
        defaultSmartDeviceDaoConfig.initIdentityScope(type);

        tapWaterRecordDao = new TapWaterRecordDao(tapWaterRecordDaoConfig, this);
        defaultSmartDeviceDao = new DefaultSmartDeviceDao(defaultSmartDeviceDaoConfig, this);

        registerDao(TapWaterRecord.class, tapWaterRecordDao);
        registerDao(DefaultSmartDevice.class, defaultSmartDeviceDao);
    }

    public void clear() {
        tapWaterRecordDaoConfig.clearIdentityScope();
        defaultSmartDeviceDaoConfig.clearIdentityScope();
    }

    public TapWaterRecordDao getTapWaterRecordDao() {
        return tapWaterRecordDao;
    }

    public DefaultSmartDeviceDao getDefaultSmartDeviceDao() {
        return defaultSmartDeviceDao;
    }
}
