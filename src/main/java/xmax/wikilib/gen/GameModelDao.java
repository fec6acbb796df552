package xmax.wikilib.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

import xmax.wikilib.model.GameModel;

/**
 * DAO for the GAME_MODEL table. The column order here must match Properties ordinals, bind indexes
 * (ordinal + 1) and cursor offsets in readEntity.
 */
public class GameModelDao extends a_2 
{
    public static final String TABLENAME = "GAME_MODEL";

    public static class Properties 
    {
        /**
         * Ordinals 0..9 give each column's position. Inserting a column means renumbering every
         * later property, bind index and cursor offset together.
         */
        public final static f id = new f(0, Long.class, "id", true, "_id");
        public final static f PostId = new f(1, Integer.TYPE, "postId", false, "POST_ID");
        public final static f RomTitle = new f(2, String.class, "romTitle", false, "ROM_TITLE");
        public final static f Content = new f(3, String.class, "content", false, "CONTENT");
        public final static f PostLink = new f(4, String.class, "postLink", false, "POST_LINK");
        public final static f RomImage = new f(5, String.class, "romImage", false, "ROM_IMAGE");
        public final static f RomLink = new f(6, String.class, "romLink", false, "ROM_LINK");
        public final static f RomSize = new f(7, String.class, "romSize", false, "ROM_SIZE");
        public final static f Views = new f(8, String.class, "views", false, "VIEWS");
        public final static f Page = new f(9, Integer.TYPE, "page", false, "PAGE");
    }

    // Library entry points, forwarded to the typed implementations below
    @Override
    public Object ʻ(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected Object ʻ(Object entity, long rowId) {
        return updateKeyAfterInsert((GameModel) entity, rowId);
    }

    @Override
    protected void ʻ(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (GameModel) entity);
    }

    @Override
    protected void ʻ(c stmt, Object entity) {
        bindValues(stmt, (GameModel) entity);
    }

    @Override
    public Object ʼ(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object ʿ(Object entity) {
        return getKey((GameModel) entity);
    }

    @Override
    public boolean ˆ(Object entity) {
        return hasKey((GameModel) entity);
    }


    public GameModelDao(org.greenrobot.greendao.b.a config, GameDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * POST_ID and PAGE are NOT NULL because they come from primitive ints, which always bind a
     * value. The text columns accept null because bindValues skips unset strings.
     */
    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.ʻ("CREATE TABLE " + constraint + "\"GAME_MODEL\" (" +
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


    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_MODEL\"";
        db.ʻ(sql);
    }


    /**
     * Bind indexes are 1-based, so property ordinal n binds at n + 1. clearBindings comes first
     * because a reused statement would otherwise keep a previous entity's value in any slot
     * skipped for null.
     */
    protected final void bindValues(SQLiteStatement stmt, GameModel entity) {
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY and
        // assigns a new rowid.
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

    /**
     * Mirror of the SQLiteStatement overload for the wrapped statement type. Both overloads must
     * keep the same indexes and null handling.
     */
    protected final void bindValues(c stmt, GameModel entity) {
        stmt.ʽ();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.ʻ(1, id);
        }
        stmt.ʻ(2, entity.getPostId());
 
        String romTitle = entity.getRomTitle();
        if (romTitle != null) {
            stmt.ʻ(3, romTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.ʻ(4, content);
        }
 
        String postLink = entity.getPostLink();
        if (postLink != null) {
            stmt.ʻ(5, postLink);
        }
 
        String romImage = entity.getRomImage();
        if (romImage != null) {
            stmt.ʻ(6, romImage);
        }
 
        String romLink = entity.getRomLink();
        if (romLink != null) {
            stmt.ʻ(7, romLink);
        }
 
        String romSize = entity.getRomSize();
        if (romSize != null) {
            stmt.ʻ(8, romSize);
        }
 
        String views = entity.getViews();
        if (views != null) {
            stmt.ʻ(9, views);
        }
        stmt.ʻ(10, entity.getPage());
    }

    /**
     * The key is at the row's first column relative to offset, so a cursor whose entity columns
     * start at offset 3 reads the key from column 3.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Arguments follow the GameModel constructor order, not the cursor order. Both happen to match
     * ordinals 0..9. postId and page read as 0 if the column is somehow NULL, since getInt is not
     * guarded.
     */
    public GameModel readEntity(Cursor cursor, int offset) {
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
    
    /**
     * Writes the rowid SQLite assigned back into the entity so hasKey becomes true after insert.
     */
    protected final Long updateKeyAfterInsert(GameModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    public Long getKey(GameModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /**
     * Unlike getKey, this dereferences the entity and so needs a non-null argument.
     */
    public boolean hasKey(GameModel entity) {
        return entity.getId() != null;
    }
}
