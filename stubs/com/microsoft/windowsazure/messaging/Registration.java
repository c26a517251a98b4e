// Stand-in for the Azure registration base class: keeps the registration id and a name, and
// has the XML helpers that subclasses use to write and read their own elements.
package com.microsoft.windowsazure.messaging;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Registration {

    private final String registrationId;
    private String name;

    Registration(String registrationId) {
        this.registrationId = registrationId;
    }

    /** Writes the subclass's own elements under root. */
    protected abstract void appendCustomPayload(Document doc, Element root);

    /** Reads the subclass's own elements from elem. */
    protected abstract void loadCustomXmlData(Element elem);

    /** Appends a child element called name with text value, unless value is null or blank. */
    protected void appendNodeWithValue(Document doc, Element root, String name, String value) {
        if (!Utils.isNullOrWhiteSpace(value)) {
            Element child = doc.createElement(name);
            child.appendChild(doc.createTextNode(value));
            root.appendChild(child);
        }
    }

    /** Returns the text of the first child element called name, or null if there is none. */
    protected String getNodeValue(Element elem, String name) {
        NodeList children = elem.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element
                    && (name.equals(child.getNodeName()) || name.equals(child.getLocalName()))) {
                return child.getTextContent();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
