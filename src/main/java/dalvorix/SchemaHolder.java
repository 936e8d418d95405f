/*
 * Builds one shared map-entry schema when the class loads, with string keys and message values
 * based on MapValueMessage's default instance.
 */
package dalvorix;

public abstract class SchemaHolder {
    public static final MapEntrySpec schema;

    static {
        FieldType fieldType = FieldType.STRING;
        FieldType fieldType2 = FieldType.MESSAGE;
        MapValueMessage valueMessage = MapValueMessage.getDefaultInstance();
        schema = new MapEntrySpec(fieldType, fieldType2, valueMessage);
    }
}
