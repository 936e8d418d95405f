/*
 * Parses a backup XML stream into a DOM document and wraps it in a DocumentSummary for the
 * restore. External general and parameter entities are switched off before parsing, and a factory
 * that rejects those features still parses. The stream is closed whether parsing succeeds or
 * fails, and any failure is printed and rethrown unchanged.
 */
package dalvorix;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads a backup file (the XML of FuelDatabase.exportToXml) for a restore; the XmlSource role
 * CompositeHelper kind 10 had.
 */
public final class BackupDocumentParser implements XmlSource {

    @Override
    public Summarizable parseXml(InputStream data) throws IOException, ParserConfigurationException, SAXException {
        try {
            try (InputStream in = data) {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Keep external entities from being resolved.
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                Document document = factory
                        .newDocumentBuilder()
                        .parse(in);
                return new DocumentSummary(document);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Java's precise rethrow lets this catch-all pass only the declared IO,
            // parser-configuration and SAX exceptions, since the try can throw nothing else
            // checked.
            throw e;
        }
    }
}
