package dalvorix;

import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * Writes the database as an XML backup into a stream.
 */
public interface XmlWriter {
    InfoRecord writeXml(BufferedOutputStream stream) throws IOException, ParserConfigurationException, TransformerException;
}
