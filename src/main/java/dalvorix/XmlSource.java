package dalvorix;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Parses an XML backup from a stream.
 */
public interface XmlSource {
    Summarizable parseXml(InputStream data) throws IOException, ParserConfigurationException, SAXException;
}
