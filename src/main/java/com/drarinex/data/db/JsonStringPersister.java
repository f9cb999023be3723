package com.drarinex.data.db;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

/**
 * Stores a value as JSON text in a STRING column. Null passes through unchanged both ways, and
 * text that does not parse reads back as null.
 */
abstract class JsonStringPersister<T> extends StringType {

    JsonStringPersister(Class<T> type) {
        super(SqlType.STRING, new Class<?>[]{type});
    }

    abstract String toJson(T value);

    abstract T fromJson(String json);

    @Override
    @SuppressWarnings("unchecked")
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        return javaObject == null ? null : toJson((T) javaObject);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        return sqlArg == null ? null : fromJson((String) sqlArg);
    }
}
