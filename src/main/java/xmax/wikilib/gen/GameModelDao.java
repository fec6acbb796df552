/*
 * Maps GameModel objects to rows of the GAME_MODEL SQLite table and back. createTable and
 * dropTable manage the table for GameDatabaseMaster. bindValues fills insert and update statements
 * from an entity, readEntity and readKey rebuild entities from cursor rows, and
 * updateKeyAfterInsert stores the new row id in the entity. Column positions must agree across
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package xmax.wikilib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import xmax.wikilib.model.GameModel;

public class GameModelDao extends AbstractDao<GameModel, Long> 
{
    public static final String TABLENAME = "GAME_MODEL";

    public static class Properties 
    {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's place in CREATE TABLE, so the cursor read at offset + ordinal
         * and the bind at ordinal + 1 hit the same column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PostId = new Property(1, Integer.TYPE, "postId", false, "POST_ID");
        public final static Property RomTitle = new Property(2, String.class, "romTitle", false, "ROM_TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property PostLink = new Property(4, String.class, "postLink", false, "POST_LINK");
        public final static Property RomImage = new Property(5, String.class, "romImage", false, "ROM_IMAGE");
        public final static Property RomLink = new Property(6, String.class, "romLink", false, "ROM_LINK");
        public final static Property RomSize = new Property(7, String.class, "romSize", false, "ROM_SIZE");
        public final static Property Views = new Property(8, String.class, "views", false, "VIEWS");
        public final static Property Page = new Property(9, Integer.TYPE, "page", false, "PAGE");
    }

    public GameModelDao(org.greenrobot.greendao.internal.DaoConfig config, GameDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // creating the table twice is an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, _id as INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets
        // one assigned; POST_ID and PAGE are NOT NULL, matching their int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POST_ID\" INTEGER NOT NULL ," + // 1: postId
                "\"ROM_TITLE\" TEXT," + // 2: romTitle
                "\"CONTENT\" TEXT," + // 3: content
                "\"POST_LINK\" TEXT," + // 4: postLink
                "\"ROM_IMAGE\" TEXT," + // 5: romImage
                "\"ROM_LINK\" TEXT," + // 6: romLink
                "\"ROM_SIZE\" TEXT," + // 7: romSize
                "\"VIEWS\" TEXT," + // 8: views
                "\"PAGE\" INTEGER NOT NULL );"); // 9: page
    }


    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_MODEL\"";
        db.execSQL(sql);
    }


    protected final void bindValues(SQLiteStatement stmt, GameModel entity) {
        // The statement is reused, and null fields are skipped below, so clearing stops a previous
        // entity's value from lingering; an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite picks the row id. Bind index is ordinal plus
        // one: romTitle, ordinal 2, binds at 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // postId and page are primitives, so they are always bound.
        stmt.bindLong(2, entity.getPostId());
 
        String romTitle = entity.getRomTitle();
        if (romTitle != null) {
            stmt.bindString(3, romTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String postLink = entity.getPostLink();
        if (postLink != null) {
            stmt.bindString(5, postLink);
        }
 
        String romImage = entity.getRomImage();
        if (romImage != null) {
            stmt.bindString(6, romImage);
        }
 
        String romLink = entity.getRomLink();
        if (romLink != null) {
            stmt.bindString(7, romLink);
        }
 
        String romSize = entity.getRomSize();
        if (romSize != null) {
            stmt.bindString(8, romSize);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(9, views);
        }
        stmt.bindLong(10, entity.getPage());
    }

    /**
     * This is the same binding through greenDAO's DatabaseStatement wrapper; a column change must
     * be made in both overloads.
     */
    protected final void bindValues(DatabaseStatement stmt, GameModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPostId());
 
        String romTitle = entity.getRomTitle();
        if (romTitle != null) {
            stmt.bindString(3, romTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String postLink = entity.getPostLink();
        if (postLink != null) {
            stmt.bindString(5, postLink);
        }
 
        String romImage = entity.getRomImage();
        if (romImage != null) {
            stmt.bindString(6, romImage);
        }
 
        String romLink = entity.getRomLink();
        if (romLink != null) {
            stmt.bindString(7, romLink);
        }
 
        String romSize = entity.getRomSize();
        if (romSize != null) {
            stmt.bindString(8, romSize);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(9, views);
        }
        stmt.bindLong(10, entity.getPage());
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query; the key is
        // its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    public GameModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so NULL stays null. postId and page use getInt
        // directly because their columns are NOT NULL. With offset 0, romTitle comes from column 2
        // and page from column 9.
        GameModel entity = new GameModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // postId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // romTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // postLink
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // romImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // romLink
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // romSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // views
            cursor.getInt(offset + 9) // page
        );
        return entity;
    }

    public void readEntity(Cursor cursor, GameModel entity, int offset) {
        // This reuses the fresh-object reader and copies each field into the given instance,
        // refreshing it in place.
        GameModel read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setPostId(read.getPostId());
        entity.setRomTitle(read.getRomTitle());
        entity.setContent(read.getContent());
        entity.setPostLink(read.getPostLink());
        entity.setRomImage(read.getRomImage());
        entity.setRomLink(read.getRomLink());
        entity.setRomSize(read.getRomSize());
        entity.setViews(read.getViews());
        entity.setPage(read.getPage());
    }
    
    protected final Long updateKeyAfterInsert(GameModel entity, long rowId) {
        // Storing the assigned row id lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(GameModel entity) {
        // A null entity yields null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    public boolean hasKey(GameModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }
}
