package com.meldetro.libconn.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps Pint rows to and from the database. Bind slots 1 to 20 follow the order of
 * ALL_COLUMN_PROPERTIES, so adding or moving a column means changing that array, both bind methods
 * and loadFromCursor together.
 */
public final class Pint_Table extends ModelAdapter {
    public static final Property<Long> imgid = new Property<>("imgid");
    public static final Property<Float> rt;
    public static final Property<Long> rd;
    public static final Property<Integer> my_vote;
    public static final Property<Boolean> cached;
    public static final Property<Boolean> visited;
    public static final Property<Boolean> sort_hot;
    public static final Property<Boolean> sort_new;
    public static final Property<Integer> cat_id = new Property<>("cat_id");
    public static final Property<Integer> media_type = new Property<>("media_type");
    // The names the newer code reads, the same properties as the columns they name.
    public static final Property<Long> id = imgid;
    public static final Property<Float> rating_trend;
    public static final Property<Long> rating_date;
    public static final Property<Boolean> has_cached;
    public static final Property<Boolean> has_viewed;
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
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
        rating_trend = rt;
        rating_date = rd;
        has_cached = cached;
        has_viewed = visited;
        // The order here is the column order. It must match the slot numbers used in
        // bindToInsertStatement and bindToUpdateStatement, for example imgid at 1 and url at 5.
        ALL_COLUMN_PROPERTIES = new IProperty[]{imgid, rvProperty, rt, rd, urlProperty, my_vote, rndProperty, cached, visited, sort_hot, sort_new, new Property<>("sort_top"), new Property<>("sort_rnd"),
                cat_id, media_type, new Property<>("title"), new Property<>("descr"), new Property<>("width"), new Property<>("height"), new Property<>("media_url")};
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Pint`(`imgid` INTEGER, `rv` INTEGER, `rt` REAL, `rd` INTEGER, `url` TEXT, `my_vote` INTEGER, `rnd` INTEGER, `cached` INTEGER, `visited` INTEGER, `sort_hot` INTEGER, `sort_new` INTEGER, `sort_top` INTEGER, `sort_rnd` INTEGER, `cat_id` INTEGER, `media_type` INTEGER, `title` TEXT, `descr` TEXT, `width` INTEGER, `height` INTEGER, `media_url` TEXT, PRIMARY KEY(`imgid`))";
    }

    @Override
    public final Class<Pint> getModelClass() {
        return Pint.class;
    }

    @Override
    public final Object newInstance() {
        // Returns an empty Pint for loadFromCursor to fill in.
        return new Pint();
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Pint` SET `imgid`=?,`rv`=?,`rt`=?,`rd`=?,`url`=?,`my_vote`=?,`rnd`=?,`cached`=?,`visited`=?,`sort_hot`=?,`sort_new`=?,`sort_top`=?,`sort_rnd`=?,`cat_id`=?,`media_type`=?,`title`=?,`descr`=?,`width`=?,`height`=?,`media_url`=? WHERE `imgid`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `Pint`(`imgid`,`rv`,`rt`,`rd`,`url`,`my_vote`,`rnd`,`cached`,`visited`,`sort_hot`,`sort_new`,`sort_top`,`sort_rnd`,`cat_id`,`media_type`,`title`,`descr`,`width`,`height`,`media_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Pint`";
    }

    public Pint_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement inputMergerFactory, Object obj) {
        Pint pint = (Pint) obj;
        inputMergerFactory.bindLong(1, pint.imgid);
        inputMergerFactory.bindLong(2, pint.rv);
        // rt is a float widened to double, because the bind API has no float variant.
        inputMergerFactory.bindDouble(3, pint.rt);
        inputMergerFactory.bindLong(4, pint.rd);
        String str = pint.url;
        if (str != null) {
            inputMergerFactory.bindString(5, str);
        } else {
            inputMergerFactory.bindString(5, "");
        }
        inputMergerFactory.bindLong(6, pint.my_vote);
        inputMergerFactory.bindLong(7, pint.rnd);
        // Booleans are stored as 1 or 0. loadFromCursor reads them back with getBoolean.
        inputMergerFactory.bindLong(8, pint.cached ? 1L : 0L);
        inputMergerFactory.bindLong(9, pint.visited ? 1L : 0L);
        inputMergerFactory.bindLong(10, pint.sort_hot ? 1L : 0L);
        inputMergerFactory.bindLong(11, pint.sort_new ? 1L : 0L);
        inputMergerFactory.bindLong(12, pint.sort_top ? 1L : 0L);
        inputMergerFactory.bindLong(13, pint.sort_rnd ? 1L : 0L);
        inputMergerFactory.bindLong(14, pint.cat_id);
        inputMergerFactory.bindLong(15, pint.media_type);
        inputMergerFactory.bindString(16, pint.title);
        inputMergerFactory.bindString(17, pint.descr);
        inputMergerFactory.bindLong(18, pint.width);
        inputMergerFactory.bindLong(19, pint.height);
        inputMergerFactory.bindString(20, pint.media_url);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement inputMergerFactory, Object obj) {
        Pint pint = (Pint) obj;
        inputMergerFactory.bindLong(1, pint.imgid);
        inputMergerFactory.bindLong(2, pint.rv);
        inputMergerFactory.bindDouble(3, pint.rt);
        inputMergerFactory.bindLong(4, pint.rd);
        String str = pint.url;
        if (str != null) {
            inputMergerFactory.bindString(5, str);
        } else {
            inputMergerFactory.bindString(5, "");
        }
        inputMergerFactory.bindLong(6, pint.my_vote);
        inputMergerFactory.bindLong(7, pint.rnd);
        inputMergerFactory.bindLong(8, pint.cached ? 1L : 0L);
        inputMergerFactory.bindLong(9, pint.visited ? 1L : 0L);
        inputMergerFactory.bindLong(10, pint.sort_hot ? 1L : 0L);
        inputMergerFactory.bindLong(11, pint.sort_new ? 1L : 0L);
        inputMergerFactory.bindLong(12, pint.sort_top ? 1L : 0L);
        inputMergerFactory.bindLong(13, pint.sort_rnd ? 1L : 0L);
        inputMergerFactory.bindLong(14, pint.cat_id);
        inputMergerFactory.bindLong(15, pint.media_type);
        inputMergerFactory.bindString(16, pint.title);
        inputMergerFactory.bindString(17, pint.descr);
        inputMergerFactory.bindLong(18, pint.width);
        inputMergerFactory.bindLong(19, pint.height);
        inputMergerFactory.bindString(20, pint.media_url);
        // This is the key value, not a column value. It must stay last and equal imgid so that the
        // update hits the row found by getPrimaryConditionClause.
        inputMergerFactory.bindLong(21, pint.imgid);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Object obj) {
        boolean cachedValue;
        Pint pint = (Pint) obj;
        pint.imgid = flowCursor.getLongOrDefault("imgid");
        pint.rv = flowCursor.getIntOrDefault("rv");
        float rating = 0.0f;
        int columnIndex = flowCursor.cursor.getColumnIndex("rt");
        // An index of -1 means the column is absent from the query result. isNull covers a stored
        // SQL NULL.
        if (columnIndex != -1 && !flowCursor.cursor.isNull(columnIndex)) {
            rating = flowCursor.cursor.getFloat(columnIndex);
        }
        pint.rt = rating;
        pint.rd = flowCursor.getLongOrDefault("rd");
        // Defaults to an empty string so pint.url is never null after loading. This matches the
        // empty string written on insert for a null url.
        String str = "";
        int columnIndex2 = flowCursor.cursor.getColumnIndex("url");
        if (columnIndex2 != -1 && !flowCursor.cursor.isNull(columnIndex2)) {
            str = flowCursor.cursor.getString(columnIndex2);
        }
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        pint.url = str;
        pint.my_vote = flowCursor.getIntOrDefault("my_vote");
        pint.rnd = flowCursor.getIntOrDefault("rnd");
        int columnIndex3 = flowCursor.getColumnIndex("cached");
        if (columnIndex3 != -1 && !flowCursor.isNull(columnIndex3)) {
            cachedValue = flowCursor.getBoolean(columnIndex3);
        } else {
            cachedValue = false;
        }
        pint.cached = cachedValue;
        int columnIndex4 = flowCursor.getColumnIndex("visited");
        pint.visited = columnIndex4 != -1 && !flowCursor.isNull(columnIndex4) ? flowCursor.getBoolean(columnIndex4) : false;
        int columnIndex5 = flowCursor.getColumnIndex("sort_hot");
        pint.sort_hot = columnIndex5 != -1 && !flowCursor.isNull(columnIndex5) ? flowCursor.getBoolean(columnIndex5) : false;
        int columnIndex6 = flowCursor.getColumnIndex("sort_new");
        pint.sort_new = columnIndex6 != -1 && !flowCursor.isNull(columnIndex6) ? flowCursor.getBoolean(columnIndex6) : false;
        int columnIndex7 = flowCursor.getColumnIndex("sort_top");
        pint.sort_top = columnIndex7 != -1 && !flowCursor.isNull(columnIndex7) ? flowCursor.getBoolean(columnIndex7) : false;
        int columnIndex8 = flowCursor.getColumnIndex("sort_rnd");
        pint.sort_rnd = columnIndex8 != -1 && !flowCursor.isNull(columnIndex8) ? flowCursor.getBoolean(columnIndex8) : false;
        pint.cat_id = flowCursor.getIntOrDefault("cat_id");
        pint.media_type = flowCursor.getIntOrDefault("media_type");
        pint.title = flowCursor.getStringOrDefault("title");
        pint.descr = flowCursor.getStringOrDefault("descr");
        pint.width = flowCursor.getIntOrDefault("width");
        pint.height = flowCursor.getIntOrDefault("height");
        pint.media_url = flowCursor.getStringOrDefault("media_url");
    }

    /**
     * The row key is imgid alone. exists and the update key in slot 21 both depend on this.
     */
    public final OperatorGroup getPrimaryConditionClause(Pint pint) {
        OperatorGroup group = new OperatorGroup();
        group.and(imgid.eq(pint.imgid));
        return group;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Object obj) {
        return getPrimaryConditionClause((Pint) obj);
    }

    @Override
    public final boolean exists(Object obj, DatabaseWrapper databaseWrapper) {
        Pint pint = (Pint) obj;
        Select select = SQLite.selectCountOf();
        From from = new From<>(select, Pint.class);
        SQLOperator[] operators = {getPrimaryConditionClause(pint)};
        return new Where<>(from, operators).longValue(databaseWrapper) > 0L;
    }
}
