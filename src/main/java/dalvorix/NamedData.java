/*
 * Reads a required name and an optional data string from the text of the "name" and "data" child
 * elements. An empty or missing name throws IllegalArgumentException.
 */
package dalvorix;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class NamedData {

    public final String data;
    public final String name;

    public NamedData(Element data) {
        this.data = firstChildValue(XmlUtils.getChildElement(data, "data"));
        this.name = firstChildValue(XmlUtils.getChildElement(data, "name"));
        if (this.name == null || this.name.length() < 1)
            throw new IllegalArgumentException();
    }

    /**
     * Returns the first child's node value (the text of a text node), or null when the element has
     * no children.
     */
    private static String firstChildValue(Element element) {
        Node child = element.getFirstChild();
        return child == null ? null : child.getNodeValue();
    }
}
