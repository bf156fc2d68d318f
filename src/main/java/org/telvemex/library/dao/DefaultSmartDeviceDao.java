package org.telvemex.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.telvemex.library.model.tap.DefaultSmartDevice;

/**
 * DAO for table "DEFAULT_SMART_DEVICE".
 */
public class DefaultSmartDeviceDao extends AbstractDao<DefaultSmartDevice, Long> {

    public static final String TABLENAME = "DEFAULT_SMART_DEVICE";

    /**
     * Properties of entity DefaultSmartDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceUUid = new Property(3, String.class, "deviceUUid", false, "DEVICE_UUID");
    }

    public DefaultSmartDeviceDao(DaoConfig config) {
        super(config);
    }

    public DefaultSmartDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEFAULT_SMART_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"DEVICE_UUID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEFAULT_SMART_DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * The default tester stored for this user, or null.
     */
    public DefaultSmartDevice getDefualtUUidByUser(String userId) {
        return queryBuilder().where(Properties.UserId.eq(userId)).limit(1).unique();
    }

    public void deleteByUserId(String userId) {
        queryBuilder().where(Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefaultSmartDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceUUid = entity.getDeviceUUid();
        if (deviceUUid != null) {
            stmt.bindString(4, deviceUUid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefaultSmartDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceUUid = entity.getDeviceUUid();
        if (deviceUUid != null) {
            stmt.bindString(4, deviceUUid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DefaultSmartDevice readEntity(Cursor cursor, int offset) {
        DefaultSmartDevice entity = new DefaultSmartDevice();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DefaultSmartDevice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceUUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DefaultSmartDevice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DefaultSmartDevice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DefaultSmartDevice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
