/*
 * Adapts Pint objects to the `Pint` SQLite table for DBFlow: it supplies the table's create,
 * insert and update SQL, binds a Pint's fields into those statements, and fills a Pint back from a
 * cursor row. Saves go through the compiled INSERT OR REPLACE with 20 slots, while updates use the
 * same 20 values plus imgid again in slot 21 for the WHERE clause. getPrimaryConditionClause
 * builds the imgid match that exists uses to count rows. The static Property fields let query code
 * name columns, and several of them are reused under a second name.
 */
package com.meldetro.libconn.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Pint rows to and from the database. Bind slots 1 to 20 follow the order of
 * ALL_COLUMN_PROPERTIES, so adding or moving a column means changing that array, both bind methods
 * and loadFromCursor together.
 */
public final class Pint_Table extends ModelAdapter<Pint> {
    /**
     * imgid is the table's primary key and the only column that getPrimaryConditionClause and the
     * update WHERE clause match on.
     */
    public static final Property<Long> imgid = new Property<>("imgid");
    /**
     * These blank finals get their Property objects in the static block; each must be assigned
     * there exactly once, and before any alias below copies it, or the class will not compile.
     */
    public static final Property<Float> rt;
    public static final Property<Long> rd;
    public static final Property<Integer> my_vote;
    public static final Property<Boolean> cached;
    public static final Property<Boolean> visited;
    public static final Property<Boolean> sort_hot;
    public static final Property<Boolean> sort_new;
    /**
     * cat_id and media_type are built inline, so they are already set when the static block places
     * them in ALL_COLUMN_PROPERTIES.
     */
    public static final Property<Integer> cat_id = new Property<>("cat_id");
    public static final Property<Integer> media_type = new Property<>("media_type");
    // The names the newer code reads, the same properties as the columns they name.
    public static final Property<Long> id = imgid;
    /**
     * Each alias holds the very same Property object as its column, so a condition built from
     * rating_trend targets `rt`, has_viewed targets `visited`, and so on.
     */
    public static final Property<Float> rating_trend;
    public static final Property<Long> rating_date;
    public static final Property<Boolean> has_cached;
    public static final Property<Boolean> has_viewed;
    /**
     * Twenty entries, one per column in the CREATE TABLE order; columns without a public field
     * here exist only as entries of this array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // rv, url and rnd are kept in locals, so outside this block they are reachable only
        // through ALL_COLUMN_PROPERTIES.
        Property<Integer> rvProperty = new Property<>("rv");
        rt = new Property<>("rt");
        rd = new Property<>("rd");
        Property<String> urlProperty = new Property<>("url");
        my_vote = new Property<>("my_vote");
        Property<Integer> rndProperty = new Property<>("rnd");
        cached = new Property<>("cached");
        visited = new Property<>("visited");
        sort_hot = new Property<>("sort_hot");
        sort_new = new Property<>("sort_new");
        // The aliases must follow the assignments above, because reading a blank final such as rt
        // before it is set is a compile error.
        rating_trend = rt;
        rating_date = rd;
        has_cached = cached;
        has_viewed = visited;
        ALL_COLUMN_PROPERTIES = new IProperty[]{imgid, rvProperty, rt, rd, urlProperty, my_vote, rndProperty, cached, visited, sort_hot, sort_new, new Property<>("sort_top"), new Property<>("sort_rnd"),
                cat_id, media_type, new Property<>("title"), new Property<>("descr"), new Property<>("width"), new Property<>("height"), new Property<>("media_url")};
    }

    @Override
    public final String getCreationQuery() {
        // Only imgid is the key and no column is NOT NULL; the bind methods store every boolean
        // field as INTEGER 0 or 1.
        return "CREATE TABLE IF NOT EXISTS `Pint`(`imgid` INTEGER, `rv` INTEGER, `rt` REAL, `rd` INTEGER, `url` TEXT, `my_vote` INTEGER, `rnd` INTEGER, `cached` INTEGER, `visited` INTEGER, `sort_hot` INTEGER, `sort_new` INTEGER, `sort_top` INTEGER, `sort_rnd` INTEGER, `cat_id` INTEGER, `media_type` INTEGER, `title` TEXT, `descr` TEXT, `width` INTEGER, `height` INTEGER, `media_url` TEXT, PRIMARY KEY(`imgid`))";
    }

    @Override
    public final Class<Pint> getModelClass() {
        return Pint.class;
    }

    @Override
    public final Pint newInstance() {
        return new Pint();
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Slot 21 is the WHERE key; bindToUpdateStatement fills slots 1 and 21 with the same
        // imgid, so an update never moves a row to another key.
        return "UPDATE `Pint` SET `imgid`=?,`rv`=?,`rt`=?,`rd`=?,`url`=?,`my_vote`=?,`rnd`=?,`cached`=?,`visited`=?,`sort_hot`=?,`sort_new`=?,`sort_top`=?,`sort_rnd`=?,`cat_id`=?,`media_type`=?,`title`=?,`descr`=?,`width`=?,`height`=?,`media_url`=? WHERE `imgid`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // OR REPLACE means that saving a Pint whose imgid already exists overwrites that row
        // instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `Pint`(`imgid`,`rv`,`rt`,`rd`,`url`,`my_vote`,`rnd`,`cached`,`visited`,`sort_hot`,`sort_new`,`sort_top`,`sort_rnd`,`cat_id`,`media_type`,`title`,`descr`,`width`,`height`,`media_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        // The backquotes are part of the returned name.
        return "`Pint`";
    }

    public Pint_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Pint pint) {
        statement.bindLong(1, pint.imgid);
        statement.bindLong(2, pint.rv);
        statement.bindDouble(3, pint.rt);
        statement.bindLong(4, pint.rd);
        // A null url is written as an empty string, and loadFromCursor reads a missing or NULL url
        // back as the same empty string, so url never comes back as null.
        if (pint.url != null) {
            statement.bindString(5, pint.url);
        } else {
            statement.bindString(5, "");
        }
        statement.bindLong(6, pint.my_vote);
        statement.bindLong(7, pint.rnd);
        // Booleans go in as 1 or 0 to match the getBoolean reads in loadFromCursor; for example,
        // visited set to true is stored as 1.
        statement.bindLong(8, pint.cached ? 1L : 0L);
        statement.bindLong(9, pint.visited ? 1L : 0L);
        statement.bindLong(10, pint.sort_hot ? 1L : 0L);
        statement.bindLong(11, pint.sort_new ? 1L : 0L);
        statement.bindLong(12, pint.sort_top ? 1L : 0L);
        statement.bindLong(13, pint.sort_rnd ? 1L : 0L);
        statement.bindLong(14, pint.cat_id);
        statement.bindLong(15, pint.media_type);
        statement.bindString(16, pint.title);
        statement.bindString(17, pint.descr);
        statement.bindLong(18, pint.width);
        statement.bindLong(19, pint.height);
        statement.bindString(20, pint.media_url);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Pint pint) {
        statement.bindLong(1, pint.imgid);
        statement.bindLong(2, pint.rv);
        statement.bindDouble(3, pint.rt);
        statement.bindLong(4, pint.rd);
        // Slots 1 to 20 mirror bindToInsertStatement, so a change to one bind method must be made
        // to the other as well.
        if (pint.url != null) {
            statement.bindString(5, pint.url);
        } else {
            statement.bindString(5, "");
        }
        statement.bindLong(6, pint.my_vote);
        statement.bindLong(7, pint.rnd);
        statement.bindLong(8, pint.cached ? 1L : 0L);
        statement.bindLong(9, pint.visited ? 1L : 0L);
        statement.bindLong(10, pint.sort_hot ? 1L : 0L);
        statement.bindLong(11, pint.sort_new ? 1L : 0L);
        statement.bindLong(12, pint.sort_top ? 1L : 0L);
        statement.bindLong(13, pint.sort_rnd ? 1L : 0L);
        statement.bindLong(14, pint.cat_id);
        statement.bindLong(15, pint.media_type);
        statement.bindString(16, pint.title);
        statement.bindString(17, pint.descr);
        statement.bindLong(18, pint.width);
        statement.bindLong(19, pint.height);
        statement.bindString(20, pint.media_url);
        // Fills the WHERE `imgid`=? placeholder with the same key as slot 1.
        statement.bindLong(21, pint.imgid);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Pint pint) {
        // Each column is looked up by name, so the order of columns in the cursor does not matter;
        // the OrDefault getters fall back to a default when a column is absent or NULL.
        pint.imgid = flowCursor.getLongOrDefault("imgid");
        pint.rv = flowCursor.getIntOrDefault("rv");
        float rating = 0.0f;
        // rt is read by hand from the wrapped cursor: a missing column (index -1) or a NULL value
        // leaves 0.0f.
        int rtIndex = flowCursor.cursor.getColumnIndex("rt");
        if (rtIndex != -1 && !flowCursor.cursor.isNull(rtIndex)) {
            rating = flowCursor.cursor.getFloat(rtIndex);
        }
        pint.rt = rating;
        pint.rd = flowCursor.getLongOrDefault("rd");
        String url = "";
        // Same pattern as rt, with an empty string as the fallback.
        int urlIndex = flowCursor.cursor.getColumnIndex("url");
        if (urlIndex != -1 && !flowCursor.cursor.isNull(urlIndex)) {
            url = flowCursor.cursor.getString(urlIndex);
        }
        pint.url = url;
        pint.my_vote = flowCursor.getIntOrDefault("my_vote");
        pint.rnd = flowCursor.getIntOrDefault("rnd");
        // A missing or NULL flag column yields false; otherwise getBoolean turns the stored 1 or 0
        // into true or false. The five flags below follow the same pattern.
        int cachedIndex = flowCursor.getColumnIndex("cached");
        pint.cached = cachedIndex != -1 && !flowCursor.isNull(cachedIndex) ? flowCursor.getBoolean(cachedIndex) : false;
        int visitedIndex = flowCursor.getColumnIndex("visited");
        pint.visited = visitedIndex != -1 && !flowCursor.isNull(visitedIndex) ? flowCursor.getBoolean(visitedIndex) : false;
        int sortHotIndex = flowCursor.getColumnIndex("sort_hot");
        pint.sort_hot = sortHotIndex != -1 && !flowCursor.isNull(sortHotIndex) ? flowCursor.getBoolean(sortHotIndex) : false;
        int sortNewIndex = flowCursor.getColumnIndex("sort_new");
        pint.sort_new = sortNewIndex != -1 && !flowCursor.isNull(sortNewIndex) ? flowCursor.getBoolean(sortNewIndex) : false;
        int sortTopIndex = flowCursor.getColumnIndex("sort_top");
        pint.sort_top = sortTopIndex != -1 && !flowCursor.isNull(sortTopIndex) ? flowCursor.getBoolean(sortTopIndex) : false;
        int sortRndIndex = flowCursor.getColumnIndex("sort_rnd");
        pint.sort_rnd = sortRndIndex != -1 && !flowCursor.isNull(sortRndIndex) ? flowCursor.getBoolean(sortRndIndex) : false;
        pint.cat_id = flowCursor.getIntOrDefault("cat_id");
        pint.media_type = flowCursor.getIntOrDefault("media_type");
        // title, descr and media_url are read with getStringOrDefault rather than the explicit
        // empty-string fallback used for url.
        pint.title = flowCursor.getStringOrDefault("title");
        pint.descr = flowCursor.getStringOrDefault("descr");
        pint.width = flowCursor.getIntOrDefault("width");
        pint.height = flowCursor.getIntOrDefault("height");
        pint.media_url = flowCursor.getStringOrDefault("media_url");
    }

    /**
     * The row key is imgid alone. exists and the update key in slot 21 both depend on this.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Pint pint) {
        // The group holds a single equality on imgid; for a Pint with imgid 42 it matches
        // `imgid`=42.
        OperatorGroup group = new OperatorGroup();
        group.and(imgid.eq(pint.imgid));
        return group;
    }

    @Override
    public final boolean exists(Pint pint, DatabaseWrapper databaseWrapper) {
        // Runs a SELECT COUNT on each call; any count above 0 means a row with this imgid is
        // present, and since imgid is the primary key the count is at most 1.
        return SQLite.selectCountOf().from(Pint.class).where(getPrimaryConditionClause(pint)).longValue(databaseWrapper) > 0L;
    }
}
