package org.telvemex.library.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import org.telvemex.library.model.tap.TapWaterRecord;

/**
 * DAO for table "TAP_WATER_RECORD".
 */
public class TapWaterRecordDao extends AbstractDao<TapWaterRecord, Long> {

    public static final String TABLENAME = "TAP_WATER_RECORD";

    /**
     * Properties of entity TapWaterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Valid = new Property(1, int.class, "valid", false, "VALID");
        public final static Property FailDesc = new Property(2, String.class, "failDesc", false, "FAIL_DESC");
        public final static Property FailType = new Property(3, int.class, "failType", false, "FAIL_TYPE");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property BeforeFiltration = new Property(5, boolean.class, "beforeFiltration", false, "BEFORE_FILTRATION");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "UUID");
        public final static Property DeviceVersion = new Property(7, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(9, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property MessageList = new Property(10, String.class, "messageList", false, "MESSAGE_LIST");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property Poi = new Property(12, String.class, "poi", false, "POI");
        public final static Property Latitude = new Property(13, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(14, Double.class, "longitude", false, "LONGITUDE");
        public final static Property DataId = new Property(15, String.class, "dataId", false, "DATA_ID");
        public final static Property TocLight = new Property(16, int.class, "tocLight", false, "TOC_LIGHT");
        public final static Property TurbidityLight = new Property(17, int.class, "turbidityLight", false, "TURBIDITY_LIGHT");
        public final static Property Toc = new Property(18, double.class, "toc", false, "TOC");
        public final static Property Cod = new Property(19, double.class, "cod", false, "COD");
        public final static Property Turbidity = new Property(20, double.class, "turbidity", false, "TURBIDITY");
        public final static Property Score = new Property(21, double.class, "score", false, "SCORE");
        public final static Property Temperature = new Property(22, double.class, "temperature", false, "TEMPERATURE");
        public final static Property TocTemperature = new Property(23, double.class, "tocTemperature", false, "TOC_TEMPERATURE");
        public final static Property Tds = new Property(24, double.class, "tds", false, "TDS");
        public final static Property IsAutoData = new Property(25, boolean.class, "isAutoData", false, "IS_AUTO_DATA");
    }

    public TapWaterRecordDao(DaoConfig config) {
        super(config);
    }

    public TapWaterRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAP_WATER_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"VALID\" INTEGER NOT NULL," +
                "\"FAIL_DESC\" TEXT," +
                "\"FAIL_TYPE\" INTEGER NOT NULL," +
                "\"DATE\" INTEGER," +
                "\"BEFORE_FILTRATION\" INTEGER NOT NULL," +
                "\"UUID\" TEXT," +
                "\"DEVICE_VERSION\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"MESSAGE_LIST\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"POI\" TEXT," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"DATA_ID\" TEXT," +
                "\"TOC_LIGHT\" INTEGER NOT NULL," +
                "\"TURBIDITY_LIGHT\" INTEGER NOT NULL," +
                "\"TOC\" REAL NOT NULL," +
                "\"COD\" REAL NOT NULL," +
                "\"TURBIDITY\" REAL NOT NULL," +
                "\"SCORE\" REAL NOT NULL," +
                "\"TEMPERATURE\" REAL NOT NULL," +
                "\"TOC_TEMPERATURE\" REAL NOT NULL," +
                "\"TDS\" REAL NOT NULL," +
                "\"IS_AUTO_DATA\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAP_WATER_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TapWaterRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getValid());

        String failDesc = entity.getFailDesc();
        if (failDesc != null) {
            stmt.bindString(3, failDesc);
        }
        stmt.bindLong(4, entity.getFailType());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
        stmt.bindLong(6, entity.isBeforeFiltration() ? 1L : 0L);

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(10, deviceId);
        }

        String messageList = entity.getMessageList();
        if (messageList != null) {
            stmt.bindString(11, messageList);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(13, poi);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(14, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(15, longitude);
        }

        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(16, dataId);
        }
        stmt.bindLong(17, entity.getTocLight());
        stmt.bindLong(18, entity.getTurbidityLight());
        stmt.bindDouble(19, entity.getToc());
        stmt.bindDouble(20, entity.getCod());
        stmt.bindDouble(21, entity.getTurbidity());
        stmt.bindDouble(22, entity.getScore());
        stmt.bindDouble(23, entity.getTemperature());
        stmt.bindDouble(24, entity.getTocTemperature());
        stmt.bindDouble(25, entity.getTds());
        stmt.bindLong(26, entity.getIsAutoData() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TapWaterRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getValid());

        String failDesc = entity.getFailDesc();
        if (failDesc != null) {
            stmt.bindString(3, failDesc);
        }
        stmt.bindLong(4, entity.getFailType());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
        stmt.bindLong(6, entity.isBeforeFiltration() ? 1L : 0L);

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(10, deviceId);
        }

        String messageList = entity.getMessageList();
        if (messageList != null) {
            stmt.bindString(11, messageList);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(13, poi);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(14, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(15, longitude);
        }

        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(16, dataId);
        }
        stmt.bindLong(17, entity.getTocLight());
        stmt.bindLong(18, entity.getTurbidityLight());
        stmt.bindDouble(19, entity.getToc());
        stmt.bindDouble(20, entity.getCod());
        stmt.bindDouble(21, entity.getTurbidity());
        stmt.bindDouble(22, entity.getScore());
        stmt.bindDouble(23, entity.getTemperature());
        stmt.bindDouble(24, entity.getTocTemperature());
        stmt.bindDouble(25, entity.getTds());
        stmt.bindLong(26, entity.getIsAutoData() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TapWaterRecord readEntity(Cursor cursor, int offset) {
        TapWaterRecord entity = new TapWaterRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TapWaterRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValid(cursor.getInt(offset + 1));
        entity.setFailDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFailType(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setBeforeFiltration(cursor.getShort(offset + 5) != 0);
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessageList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPoi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setLongitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setDataId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTocLight(cursor.getInt(offset + 16));
        entity.setTurbidityLight(cursor.getInt(offset + 17));
        entity.setToc(cursor.getDouble(offset + 18));
        entity.setCod(cursor.getDouble(offset + 19));
        entity.setTurbidity(cursor.getDouble(offset + 20));
        entity.setScore(cursor.getDouble(offset + 21));
        entity.setTemperature(cursor.getDouble(offset + 22));
        entity.setTocTemperature(cursor.getDouble(offset + 23));
        entity.setTds(cursor.getDouble(offset + 24));
        entity.setIsAutoData(cursor.getShort(offset + 25) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TapWaterRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TapWaterRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TapWaterRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
