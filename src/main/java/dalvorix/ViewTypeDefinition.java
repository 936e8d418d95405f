package dalvorix;

/**
 * A row type of a tree list: its view type id.
 */
public interface ViewTypeDefinition {

    int getStyle();
}
