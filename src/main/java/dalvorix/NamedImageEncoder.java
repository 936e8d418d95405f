package dalvorix;

/**
 * An encoder that writes a named file.
 */
public interface NamedImageEncoder extends ImageEncoder {
}
