package dalvorix;

import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * Writes content into a file stream; the result describes what was written.
 */
public interface ImageEncoder {
    InfoRecord writeTo(BufferedOutputStream output) throws IOException, ParserConfigurationException, TransformerException;
}
