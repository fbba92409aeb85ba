// Stands in for DBFlow's ModelAdapter and its ModelSaver: a table's SQL and bindings, written by
// each table class, and the insert and update that use them.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final ModelSaver<T> modelSaver = new ModelSaver<>(this);

    /**
     * The definition is dropped here, whereas DBFlow's adapter uses it to look up the table's
     * config.
     */
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract T newInstance();

    public abstract String getTableName();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract String getCreationQuery();

    public abstract Class<T> getModelClass();

    public abstract String getUpdateStatementQuery();

    public abstract String getCompiledStatementQuery();

    /**
     * This gives no columns, whereas in DBFlow each table class returns all its column properties.
     */
    public IProperty<?>[] getAllColumnProperties() {
        return new IProperty<?>[0];
    }

    public ModelSaver<T> getModelSaver() {
        return modelSaver;
    }

    public boolean insert(T model, DatabaseWrapper wrapper) {
        return modelSaver.insert(model, wrapper) != -1;
    }

    /** Updates the model's row, found by its key; false when no row has that key. */
    public boolean update(T model) {
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(getModelClass()).compileStatement(getUpdateStatementQuery());
        try {
            return modelSaver.update(statement, model);
        } finally {
            statement.close();
        }
    }

    public static class ModelSaver<T> {
        private final ModelAdapter<T> adapter;

        ModelSaver(ModelAdapter<T> adapter) {
            this.adapter = adapter;
        }

        /** Returns the new row id, -1 on failure. */
        public long insert(T model, DatabaseWrapper wrapper) {
            DatabaseStatement statement = wrapper.compileStatement(adapter.getCompiledStatementQuery());
            try {
                return insert(statement, model);
            } finally {
                statement.close();
            }
        }

        /**
         * This only binds and runs; DBFlow's saver also sets the model's autoincrement id and
         * sends a change notification, and it notifies on update too.
         */
        public long insert(DatabaseStatement statement, T model) {
            adapter.bindToInsertStatement(statement, model);
            return statement.executeInsert();
        }

        public boolean update(DatabaseStatement statement, T model) {
            adapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
