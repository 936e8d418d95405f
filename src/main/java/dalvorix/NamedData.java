package dalvorix;

import org.w3c.dom.Element;

public final class NamedData {

    public final String data;
    public final String name;

    /**
     * Takes the first child node's value of the data and name elements. A null or empty name
     * throws IllegalArgumentException.
     */
    public NamedData(Element data) {
        this.data = XmlUtils.getChildElement(data, "data").getFirstChild().getNodeValue();
        this.name = XmlUtils.getChildElement(data, "name").getFirstChild().getNodeValue();
        if (this.name == null || this.name.length() < 1)
            throw new IllegalArgumentException();
    }
}
